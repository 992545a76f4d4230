/*
 * Shows year, month and day NumberPickers in an AlertDialog, with limits that keep every date
 * after today out of reach. The start date comes from the fields, clamped into each wheel's range.
 * Changing the year or month recomputes the month and day limits. OK stores the picked date back
 * into the fields, so the next show starts there, and passes it to the listener as strings.
 */
package com.melvovia.siyue.widget.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog with year, month and day wheels up to today; OK reports the date as "yyyy", "MM" and
 * "dd" strings.
 */
public class DatePicker {
    private static final int START_YEAR = 1900;
    private final Activity activity;
    private int year = 1990;
    /**
     * The month is one-based, as the wheels show it.
     */
    private int month = 1;
    private int day = 1;
    private OnYearMonthDayPickListener listener;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Calendar today = Calendar.getInstance();
        final int thisYear = today.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the wheels.
        final int thisMonth = today.get(Calendar.MONTH) + 1;
        final NumberPicker yearWheel = wheel(START_YEAR, thisYear, year);
        final NumberPicker monthWheel = wheel(1, yearWheel.getValue() == thisYear ? thisMonth : 12, month);
        final NumberPicker dayWheel = wheel(1, lastDay(yearWheel.getValue(), monthWheel.getValue(), today), day);
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The month limit is set first because setMaxValue pulls a larger current value
                // down to the new maximum, and the day limit must use that adjusted month. For
                // example, moving the year to this year while month 12 is shown caps the month at
                // the current one before its days are counted.
                monthWheel.setMaxValue(yearWheel.getValue() == thisYear ? thisMonth : 12);
                dayWheel.setMaxValue(lastDay(yearWheel.getValue(), monthWheel.getValue(), today));
            }
        };
        yearWheel.setOnValueChangedListener(fixDays);
        monthWheel.setOnValueChangedListener(fixDays);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        row.addView(yearWheel, lp);
        row.addView(monthWheel, new LinearLayout.LayoutParams(lp));
        row.addView(dayWheel, new LinearLayout.LayoutParams(lp));
        new AlertDialog.Builder(activity)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        year = yearWheel.getValue();
                        month = monthWheel.getValue();
                        day = dayWheel.getValue();
                        if (listener != null) {
                            // Month and day are zero-padded to two digits, e.g. 3 becomes "03",
                            // with ASCII digits from Locale.US; the year is not padded.
                            listener.onDatePicked(String.valueOf(year), String.format(Locale.US, "%02d", month),
                                    String.format(Locale.US, "%02d", day));
                        }
                    }
                })
                .show();
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        // Clamps the start value into range, so for example day 31 in a 30-day month starts on 30.
        wheel.setValue(Math.max(min, Math.min(value, max)));
        return wheel;
    }

    private static int lastDay(int year, int month, Calendar today) {
        // In the current month the last day is today, so later days can't be picked.
        if (year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1) {
            return today.get(Calendar.DAY_OF_MONTH);
        }
        return daysOf(year, month);
    }

    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so only the set year and month count. The month is
        // made zero-based, and getActualMaximum gives, for example, 29 for February of a leap year
        // and 28 otherwise.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}

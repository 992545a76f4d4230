/*
 * Renders one month at a time as rows of seven TextViews, rebuilt from scratch on every month
 * change, and keeps the chosen days as string keys of the form "y.M.d". The setters only store
 * state. init picks the shown month and draws it. lastMonth and nextMonth redraw within the
 * start-end bounds and notify the pager listener. A tap on an enabled day toggles its key in
 * chosen and notifies the multi-choose listener. Incoming dates pass through
 * CalendarUtil.formatDataString so they match the keys each day cell builds.
 */
package com.melvovia.siyue.widget.calendarview.weiget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvovia.siyue.widget.calendarview.bean.DateBean;
import com.melvovia.siyue.widget.calendarview.listener.OnMultiChooseListener;
import com.melvovia.siyue.widget.calendarview.listener.OnPagerChangeListener;
import com.melvovia.siyue.widget.calendarview.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A month grid from which several days are chosen. It shows one month of the start-end range at a
 * time (lastMonth/nextMonth move it); only days inside the enabled range and not in the disabled
 * list can be chosen, and each day shows the mark the specify map gives it. Configure with the
 * setters, then call init().
 */
public class CalendarView extends LinearLayout {
    private static final int COLOR_CHECKED = 0xFFFF4F6B;
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_DISABLED = 0xFFCCCCCC;
    /**
     * These hold {year, month 1-12, day} arrays as parsed; moves store them normalised to day 1.
     */
    private int[] startMonth;
    private int[] endMonth;
    private int[] currentMonth;
    /**
     * Local midnight at the start of the first and last choosable days; null leaves that side
     * open.
     */
    private Calendar enableStart;
    private Calendar enableEnd;
    private Map<String, String> specifyMap = new HashMap<>();
    private final Set<String> disabled = new HashSet<>();
    /**
     * A list rather than a set, so getMultiDate can return days in the order they were chosen; the
     * contains check on toggle keeps duplicates out.
     */
    private final List<String> chosen = new ArrayList<>();
    private OnMultiChooseListener multiChooseListener;
    private OnPagerChangeListener pagerChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** First and last month shown, as "y.M". */
    public CalendarView setStartEndDate(String start, String end) {
        startMonth = CalendarUtil.parse(start);
        endMonth = CalendarUtil.parse(end);
        return this;
    }

    /** First and last day that can be chosen. */
    public CalendarView setDisableStartEndDate(String start, String end) {
        int[] s = CalendarUtil.parse(start);
        int[] e = CalendarUtil.parse(end);
        // An unparsable date gives null, which leaves that bound open.
        enableStart = s == null ? null : CalendarUtil.toCalendar(s);
        enableEnd = e == null ? null : CalendarUtil.toCalendar(e);
        return this;
    }

    /** Text shown under days, keyed by "y.M.d". */
    public CalendarView setSpecifyMap(Map<String, String> map) {
        // A null map is swapped for an empty one, so the lookup in dayView needs no null check.
        specifyMap = map == null ? new HashMap<String, String>() : map;
        return this;
    }

    /** The month shown first, as "y.M". */
    public CalendarView setInitDate(String date) {
        currentMonth = CalendarUtil.parse(date);
        return this;
    }

    /** Days chosen already. */
    public CalendarView setMultiDate(List<String> dates) {
        chosen.clear();
        if (dates != null) {
            for (String date : dates) {
                // Normalised to the cell key form, e.g. "2021-03-05" becomes "2021.3.5".
                chosen.add(CalendarUtil.formatDataString(date));
            }
        }
        return this;
    }

    /** Days that cannot be chosen. */
    public CalendarView setDisableDate(List<String> dates) {
        disabled.clear();
        if (dates != null) {
            for (String date : dates) {
                disabled.add(CalendarUtil.formatDataString(date));
            }
        }
        return this;
    }

    public void init() {
        // Without setInitDate the start month is shown, or today's month when no range was set.
        if (currentMonth == null) {
            currentMonth = startMonth != null ? startMonth : monthOf(Calendar.getInstance());
        }
        // init must come after the setters, because render reads currentMonth and the day sets.
        render();
    }

    public void setOnMultiChooseListener(OnMultiChooseListener listener) {
        multiChooseListener = listener;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    public void lastMonth() {
        moveMonth(-1);
    }

    public void nextMonth() {
        moveMonth(1);
    }

    /** The chosen days, in the order they were chosen. */
    public List<DateBean> getMultiDate() {
        List<DateBean> dates = new ArrayList<>();
        for (String key : chosen) {
            int[] d = CalendarUtil.parse(key);
            dates.add(new DateBean(d[0], d[1], d[2]));
        }
        return dates;
    }

    private void moveMonth(int delta) {
        if (currentMonth == null) {
            return;
        }
        // The lenient calendar rolls the month over: {2021,1} with delta -1 asks for month index
        // -1 and gives December 2020, while {2021,12} with +1 gives January 2022.
        Calendar target = CalendarUtil.toCalendar(new int[]{currentMonth[0], currentMonth[1] + delta, 1});
        // The target is compared with day 1 of the start and end months, so paging stops at those
        // months; a blocked move returns without redrawing or notifying.
        if ((delta < 0 && startMonth != null && target.before(CalendarUtil.toCalendar(new int[]{startMonth[0], startMonth[1], 1})))
                || (delta > 0 && endMonth != null && target.after(CalendarUtil.toCalendar(new int[]{endMonth[0], endMonth[1], 1})))) {
            return;
        }
        currentMonth = monthOf(target);
        render();
        if (pagerChangeListener != null) {
            pagerChangeListener.onPagerChanged(new int[]{currentMonth[0], currentMonth[1]});
        }
    }

    private static int[] monthOf(Calendar calendar) {
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1};
    }

    private void render() {
        removeAllViews();
        Calendar first = CalendarUtil.toCalendar(new int[]{currentMonth[0], currentMonth[1], 1});
        // Columns start on Sunday: a month whose first day is a Wednesday gives 4 - 1 = 3 blank
        // cells.
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        // Example: offset 3 and 31 days give 34 cells, with new rows at cells 0, 7, 14, 21 and 28,
        // so 5 rows; the last row holds 6 days.
        for (int cell = 0; cell < offset + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // Each row first gets seven equal-weight, one-pixel placeholders, so leading
                // blanks and a short last row keep the columns aligned.
                for (int i = 0; i < 7; i++) {
                    row.addView(new View(getContext()), new LayoutParams(0, 1, 1f));
                }
            }
            if (cell >= offset) {
                // The day cell takes the placeholder's column index, so the row keeps seven
                // children.
                row.removeViewAt(cell % 7);
                row.addView(dayView(cell - offset + 1), cell % 7, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }

    private View dayView(final int day) {
        final DateBean date = new DateBean(currentMonth[0], currentMonth[1], day);
        // The key is built without padding, the same way as formatDataString, so lookups in
        // chosen, disabled and specifyMap match.
        final String key = currentMonth[0] + "." + currentMonth[1] + "." + day;
        final TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        String mark = specifyMap.get(key);
        view.setText(mark == null ? String.valueOf(day) : day + "\n" + mark);
        final boolean enabled = isEnabled(key, date);
        // Disabled days get no click listener, and showChecked below relies on that.
        if (enabled) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = !chosen.contains(key);
                    if (checked) {
                        chosen.add(key);
                    } else {
                        chosen.remove(key);
                    }
                    showChecked(view, checked);
                    if (multiChooseListener != null) {
                        multiChooseListener.onMultiChoose(v, date, checked);
                    }
                }
            });
        }
        // This runs after the listener is set, because showChecked uses hasOnClickListeners to
        // colour unchecked cells: dark when enabled, grey when not. A chosen day shows as checked
        // even when it is disabled.
        showChecked(view, chosen.contains(key));
        return view;
    }

    private boolean isEnabled(String key, DateBean date) {
        // The disabled list takes priority over the date range.
        if (disabled.contains(key)) {
            return false;
        }
        long time = date.getTime();
        // Both ends are inclusive; since both sides are local midnights, the last enabled day
        // itself passes the <= test.
        return (enableStart == null || time >= enableStart.getTimeInMillis())
                && (enableEnd == null || time <= enableEnd.getTimeInMillis());
    }

    private static void showChecked(TextView view, boolean checked) {
        if (checked) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(COLOR_CHECKED);
            // 8 pixels, not scaled by screen density.
            bg.setCornerRadius(8);
            view.setBackground(bg);
            view.setTextColor(0xFFFFFFFF);
        } else {
            view.setBackground(null);
            view.setTextColor(view.hasOnClickListeners() ? COLOR_TEXT : COLOR_DISABLED);
        }
    }
}

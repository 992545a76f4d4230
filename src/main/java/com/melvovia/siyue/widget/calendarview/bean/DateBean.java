package com.melvovia.siyue.widget.calendarview.bean;

import java.util.Calendar;

/**
 * One day of the calendar.
 */
public class DateBean {
    private final int[] solar;

    public DateBean(int year, int month, int day) {
        solar = new int[]{year, month, day};
    }

    /** {year, month (1-12), day}. */
    public int[] getSolar() {
        return solar;
    }

    /** The day's start in milliseconds, local time. */
    public long getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(solar[0], solar[1] - 1, solar[2]);
        return calendar.getTimeInMillis();
    }
}

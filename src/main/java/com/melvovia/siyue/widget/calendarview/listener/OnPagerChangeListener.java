package com.melvovia.siyue.widget.calendarview.listener;

public interface OnPagerChangeListener {
    /** The calendar now shows the month {year, month (1-12)}. */
    void onPagerChanged(int[] date);
}

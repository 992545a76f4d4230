package com.melvovia.siyue.widget.calendarview.listener;

import android.view.View;

import com.melvovia.siyue.widget.calendarview.bean.DateBean;

public interface OnMultiChooseListener {
    /** A day was checked or unchecked. */
    void onMultiChoose(View view, DateBean date, boolean flag);
}

/*
 * Handles the system broadcast sent when system dialogs close, and reads its "reason" extra. Only
 * the home-key reason does anything: it tells the shared float window manager that home was
 * pressed. The recent-apps and lock reasons are matched but have empty branches.
 */
package com.melvovia.siyue.ui.trend.widget.float_view.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.shared.core.ui.trend.widget.floatview.FloatWindowManager;

public class HomeWatcherReceiver extends BroadcastReceiver {
    private static final String TAG = "HomeWatcherReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // The reason extra can be missing, so each comparison puts the constant first; a null
            // reason matches no branch and is ignored.
            String reason = intent.getStringExtra(REASON_KEY);
            if (HOME_KEY.equals(reason)) {
                //"用户短按home键"
                FloatWindowManager.getInstance().onHomeKeyPressed(context);
            } else if (RECENT_APPS.equals(reason)) {
                //用户长按home键
            } else if (LOCK.equals(reason)) {
                //手机锁屏
            }

        }
    }

    private static final String REASON_KEY = "reason";
    private static final String RECENT_APPS = "recentapps";
    private static final String HOME_KEY = "homekey";
    private static final String LOCK = "lock";
}

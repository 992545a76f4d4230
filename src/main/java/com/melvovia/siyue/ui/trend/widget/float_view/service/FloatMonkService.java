/*
 * Hosts the floating window for as long as the service lives, and does not support binding.
 * onCreate registers the service as the float window manager's show/hide handler, registers a
 * HomeWatcherReceiver for close-system-dialogs broadcasts, and then builds the float view. The
 * show and hide calls the manager makes pass straight to FloatWindowHelper. onDestroy removes the
 * view and unregisters the receiver.
 */
package com.melvovia.siyue.ui.trend.widget.float_view.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.melvovia.siyue.ui.trend.widget.float_view.receiver.HomeWatcherReceiver;

import app.shared.core.ui.trend.widget.floatview.FloatVisibility;
import app.shared.core.ui.trend.widget.floatview.FloatWindowHelper;
import app.shared.core.ui.trend.widget.floatview.FloatWindowManager;

public class FloatMonkService extends Service implements FloatVisibility {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private HomeWatcherReceiver homeWatcherReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before the float view exists, so a manager call to show or hide reaches this
        // service from the start.
        FloatWindowManager.getInstance().setFloatVisibility(this);
        homeWatcherReceiver = new HomeWatcherReceiver();
        //创建过滤器
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        //注册广播
        registerReceiver(homeWatcherReceiver, filter);

        initFloatView();

    }

    private void initFloatView() {
        FloatWindowHelper.createFloatView(this);//创建悬浮窗
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
       FloatWindowHelper.destroy();
        // The field is null only if onCreate did not get as far as creating the receiver, so this
        // check avoids unregistering something that was never registered.
        if (homeWatcherReceiver != null) {
            unregisterReceiver(homeWatcherReceiver);
        }
    }

    @Override
    public void show() {
        FloatWindowHelper.show();
    }

    @Override
    public void hide() {
        FloatWindowHelper.hide();
    }
}

// Stand-in for the NetEase NIM SDK (not served with these classes; its cloud can't be reached here).
// The services are kept in memory by NimCore.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    public static StatusBarNotificationConfig statusBarConfig;
    public static boolean notificationEnabled = true;
    static Context context;

    /** With a stored LoginInfo the client logs in again by itself. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NIMClient.context = context.getApplicationContext();
        if (options != null) statusBarConfig = options.statusBarNotificationConfig;
        if (info != null) NimCore.get().login(info, null);
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(NimCore.get());
    }

    public static StatusCode getStatus() {
        return NimCore.get().status;
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static void toggleRevokeMessageNotification(boolean on) {
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        statusBarConfig = config;
    }
}

// Stand-in for the NetEase NIM SDK (not served with these classes; its cloud can't be reached here).
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {
    /** Returns true when the app has handled the click itself. */
    boolean onNotificationClicked(Context context, Map<String, String> payload);

    /** Returns true when the app has cleared the notifications of that push type itself. */
    boolean cleanMixPushNotifications(int pushType);
}

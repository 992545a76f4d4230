// Stand-in for Umeng common's UMConfigure (com.umeng.umsdk:common 9.5.6 is served, but its classes carry
// no stack-map frames and fail Java 17's verifier under Robolectric). Keeps the settings it is given.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String appKey;
    public static String channel;
    public static boolean initialized;

    /** Allowed before the privacy consent: nothing is collected yet. */
    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        preInit(context, key, channelName);
        initialized = true;
    }
}

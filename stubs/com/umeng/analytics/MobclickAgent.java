// Stand-in for Umeng common's MobclickAgent (com.umeng.umsdk:common 9.5.6 is served, but its classes
// carry no stack-map frames and fail Java 17's verifier under Robolectric). Nothing reaches Umeng;
// the signed-in account and the page mode are kept.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO
    }

    public static PageMode pageMode = PageMode.AUTO;
    public static String provider;
    public static String account;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onProfileSignIn(String id) {
        onProfileSignIn("_adhoc", id);
    }

    public static void onProfileSignIn(String providerName, String id) {
        provider = providerName;
        account = id;
    }

    public static void onProfileSignOff() {
        provider = null;
        account = null;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

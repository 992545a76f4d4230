package com.melvovia.siyue.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.melvovia.siyue.app.MsApplication;

import java.util.Arrays;

/**
 * The app's keys and its video screenshots. The native library that held both can't be had, so
 * the keys are read from the manifest's meta-data (named after each method, empty when absent)
 * and a screenshot asked for is handed over as a blank frame of the call's video size.
 */
public class MsNativeUtils {
    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 360;
    private static MsNativeUtils instance;
    private IAgoraVideoListener listener;

    public static synchronized MsNativeUtils getInstance() {
        if (instance == null) {
            instance = new MsNativeUtils();
        }
        return instance;
    }

    /**
     * Frames asked for go to listener until unregisterVideoFrameObserver. nativeMode (the call screen passes the
     * negation of its face_java_mode setting) chose where the beauty filter ran on the frames; they pass unchanged
     * here.
     */
    public void registerVideoFrameObserver(IAgoraVideoListener listener, boolean nativeMode) {
        this.listener = listener;
    }

    public void unregisterVideoFrameObserver() {
        listener = null;
    }

    /** true asks for one frame of the local video; false cancels the request. */
    public void screenShotLocal(boolean shoot) {
        IAgoraVideoListener l = listener;
        if (shoot && l != null) {
            new Thread(() -> l.onLocalVideoFrameRgb(blankFrame(), FRAME_WIDTH, FRAME_HEIGHT, 0)).start();
        }
    }

    /** true asks for one frame of the remote video; false cancels the request. */
    public void screenShotRemote(boolean shoot) {
        IAgoraVideoListener l = listener;
        if (shoot && l != null) {
            new Thread(() -> l.onRemoteVideoFrameRgb(blankFrame(), FRAME_WIDTH, FRAME_HEIGHT, 0)).start();
        }
    }

    private static int[] blankFrame() {
        int[] frame = new int[FRAME_WIDTH * FRAME_HEIGHT];
        Arrays.fill(frame, 0xff000000);
        return frame;
    }

    public static String youmengAppKey() {
        return meta("youmengAppKey");
    }

    /** debug: the key of the test project. */
    public static String getAgoraKey(boolean debug) {
        return meta(debug ? "agoraKeyDebug" : "agoraKey");
    }

    public static String weChatAppid() {
        return meta("weChatAppid");
    }

    public static String weChatAppSecret() {
        return meta("weChatAppSecret");
    }

    public static String qqAppid() {
        return meta("qqAppid");
    }

    public static String qqAppKey() {
        return meta("qqAppKey");
    }

    public static String zhiChiAppKey() {
        return meta("zhiChiAppKey");
    }

    public static String tipsEr() {
        return meta("tipsEr");
    }

    private static String meta(String name) {
        try {
            MsApplication app = MsApplication.getInstance();
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            String value = data == null ? null : data.getString(name);
            return value == null ? "" : value;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }
}

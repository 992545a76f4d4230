/*
 * Sends messages to Android logcat at debug, info or error level. Every overload funnels into d,
 * info or e, the only methods that call android.util.Log, and the forms without a tag pass the
 * fixed TAG.
 */
package app.share;

import android.util.Log;

/**
 * Debug logger to logcat; the one-argument forms log under the app tag.
 */
public class LogUtils {
    /**
     * The tag shared by every one-argument overload, so their output can be filtered as one
     * stream.
     */
    private static final String TAG = "siyue";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null", so a message string is always
        // passed on.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        d(tag, msg);
    }

    public static void logMessage(String msg) {
        d(TAG, msg);
    }

    public static void print(String msg) {
        d(TAG, msg);
    }

    public static void print(String tag, String msg) {
        d(tag, msg);
    }

    public static void printTag(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(TAG, msg);
    }
}

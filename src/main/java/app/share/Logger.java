package app.share;

import android.util.Log;

/**
 * Error log to logcat.
 */
public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

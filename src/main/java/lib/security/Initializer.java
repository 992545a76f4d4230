package lib.security;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Device checks run at login: root, a repackaged app, Xposed.
 */
public class Initializer {
    private static final String PACKAGE = "com.melvovia.siyue";
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su"};

    /**
     * true when the device looks rooted; the findings then go to callback.
     */
    public static boolean checkEnvironment(Context context, SecurityCallback callback) {
        StringBuilder report = new StringBuilder();
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            report.append("build tags: ").append(Build.TAGS).append('\n');
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                report.append("su: ").append(path).append('\n');
            }
        }
        if (report.length() == 0) {
            return false;
        }
        report.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL);
        if (callback != null) {
            callback.onDeviceCheck(report.toString());
        }
        return true;
    }

    /**
     * true when the app runs under another package name than its own, that is, repackaged. A
     * non-null expected name is checked instead of the app's own.
     */
    public static boolean checkPackage(String packageName, String expected) {
        return !(expected != null ? expected : PACKAGE).equals(packageName);
    }

    /**
     * true when the Xposed framework is loaded in this process.
     */
    public static boolean isXposedEnabled() {
        try {
            ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            for (StackTraceElement element : new Throwable().getStackTrace()) {
                if (element.getClassName().startsWith("de.robv.android.xposed")) {
                    return true;
                }
            }
            return false;
        }
    }
}

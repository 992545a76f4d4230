package app.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvovia.siyue.app.MsApplication;

/**
 * Static access to the app's settings file "config" (the one SpHelper works on).
 */
public class PrefsUtil {

    private static SharedPreferences prefs() {
        return MsApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** True while the "image_load_disabled" setting is on: images are then not loaded. */
    public static boolean isImageLoadDisabled() {
        return prefs().getBoolean("image_load_disabled", false);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}

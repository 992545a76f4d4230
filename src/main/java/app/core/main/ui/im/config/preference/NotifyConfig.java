package app.core.main.ui.im.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.melvovia.siyue.app.MsApplication;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's IM notification settings, kept in the SharedPreferences file "nim_notify": whether
 * message notifications are on, ring and vibrate, and the status-bar notification config handed
 * to the IM SDK.
 */
public class NotifyConfig {
    private static final String KEY_ENABLED = "notification_enabled";
    private static final String KEY_RING = "ring";
    private static final String KEY_VIBRATE = "vibrate";
    private static final String KEY_STATUS_BAR = "status_bar_config";

    private static SharedPreferences prefs() {
        return MsApplication.getInstance().getSharedPreferences("nim_notify", Context.MODE_PRIVATE);
    }

    public static void setNotificationEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public static boolean isRingEnabled() {
        return prefs().getBoolean(KEY_RING, true);
    }

    public static void setRing(boolean ring) {
        prefs().edit().putBoolean(KEY_RING, ring).apply();
    }

    public static boolean isVibrate() {
        return prefs().getBoolean(KEY_VIBRATE, true);
    }

    public static void setVibrate(boolean vibrate) {
        prefs().edit().putBoolean(KEY_VIBRATE, vibrate).apply();
    }

    /** The stored status-bar config, or a new one with the stored ring and vibrate. */
    public static StatusBarNotificationConfig getStatusBarConfig() {
        String json = prefs().getString(KEY_STATUS_BAR, null);
        if (json != null) {
            return new Gson().fromJson(json, StatusBarNotificationConfig.class);
        }
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.ring = isRingEnabled();
        config.vibrate = isVibrate();
        return config;
    }

    public static void saveStatusBarConfig(StatusBarNotificationConfig config) {
        prefs().edit().putString(KEY_STATUS_BAR, new Gson().toJson(config)).apply();
    }
}

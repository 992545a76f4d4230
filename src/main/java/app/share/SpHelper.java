package app.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: the SharedPreferences file "config" (the one the screens that read
 * it directly also open). Every instance works on that same file; writes are applied at once
 * in memory and saved in the background.
 */
public class SpHelper {
    private static final String NAME = "config";
    private final SharedPreferences sp;

    public SpHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SpHelper getInstance(Context context) {
        return new SpHelper(context);
    }

    public static SpHelper with(Context context) {
        return getInstance(context);
    }

    public static SpHelper of(Context context) {
        return getInstance(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public Boolean get(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** The int stored under key, or 0. */
    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}

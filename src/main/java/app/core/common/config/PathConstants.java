package app.core.common.config;

import android.os.Environment;

/**
 * Paths on the device's shared storage.
 */
public class PathConstants {
    /** The root of the shared external storage, without a trailing separator. */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
}

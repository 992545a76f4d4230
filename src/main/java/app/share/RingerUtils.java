/*
 * Reads the device's current ringer mode through AudioManager.
 */
package app.share;

import android.content.Context;
import android.media.AudioManager;

/**
 * The phone's ringer setting.
 */
public class RingerUtils {

    /** AudioManager.RINGER_MODE_NORMAL, _VIBRATE or _SILENT. */
    public static int getRingerMode(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // When no AudioManager is available, the result falls back to RINGER_MODE_NORMAL.
        return audio == null ? AudioManager.RINGER_MODE_NORMAL : audio.getRingerMode();
    }
}

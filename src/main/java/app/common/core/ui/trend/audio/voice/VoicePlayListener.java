package app.common.core.ui.trend.audio.voice;

import android.net.Uri;

/**
 * What VoicePlayerManager tells about the voice clip it plays.
 */
public interface VoicePlayListener {
    /** uri starts playing: the listener stops its other audio. */
    void onAudioStop(Uri uri);

    /** uri was stopped before its end. */
    void onAudioPlayEnd(Uri uri);

    /** uri was played to its end. */
    void onAudioPlayFinish(Uri uri);
}

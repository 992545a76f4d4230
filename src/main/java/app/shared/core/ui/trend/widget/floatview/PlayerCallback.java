package app.shared.core.ui.trend.widget.floatview;

import com.melvovia.siyue.module.bean.AudioData;

/**
 * What the audio player service tells the floating audio bar.
 */
public interface PlayerCallback {
    /** audioData is playing, at position ms of duration ms. */
    void onPlay(AudioData audioData, long position, long duration);

    /** The playback position moved to position ms. */
    void seekTo(long position);

    void onStop(AudioData audioData);

    void onPause(AudioData audioData);
}

package app.base.core.ui.trend.widget.audio;

/**
 * What the audio player service tells the trend audio view about the track it plays.
 */
public interface PlayerCallback {
    /** Download/buffer progress, 0 to 100. */
    void onLoadProgress(float percent);

    /** Playback started; duration in ms. */
    void onStart(long duration);

    void onContinuePlay();

    /** Playback position in ms. */
    void onProgress(long playPosition);

    void onStop();

    void onPause();

    void onBuffering();

    /** The track was played to its end. */
    void onSuccess();

    /** The position the view shows, in ms. */
    long getCurrentPosition();

    /** Waveform or FFT data of what is playing, for the visualizer. */
    void onVisualizerData(byte[] fft, boolean isData);
}

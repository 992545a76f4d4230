package app.common.core.ui.trend.audio.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.share.FileUtils;

/**
 * Records a voice message from the microphone as raw PCM (16 kHz, 16-bit big-endian as the
 * recording screens write it for the encoder, mono) into the record folder, for the caller to
 * encode. Hold to record: pauseRecording marks the take as about to be cancelled and leaves the
 * pause out of it, resumeRecording goes on, and stopRecording either hands the file to the
 * listener or, while paused, throws the take away.
 */
public class VoiceRecorder {
    private static final int SAMPLE_RATE = 16000;
    private static final VoiceRecorder INSTANCE = new VoiceRecorder();

    /** Told, on the main thread, of each finished take: its file and its length in seconds. */
    public interface VoiceRecordListener {
        void onVoiceRecorded(String audioPath, int audioSize);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VoiceRecordListener recordListener;
    private volatile Take take;

    public static VoiceRecorder getInstance() {
        return INSTANCE;
    }

    public void setRecordListener(VoiceRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * Starts a take, named name + the start time, keeping rootView's screen on while it lasts;
     * a take under way is thrown away.
     */
    public void startRecording(View rootView, String name) {
        cancel();
        File file = new File(FileUtils.getRecordDir(), name + System.currentTimeMillis() + ".pcm");
        Take newTake = new Take(file, rootView);
        take = newTake;
        rootView.setKeepScreenOn(true);
        new Thread(newTake, "voice-recorder").start();
    }

    public void pauseRecording() {
        Take current = take;
        if (current != null) {
            current.paused = true;
        }
    }

    public void resumeRecording() {
        Take current = take;
        if (current != null) {
            current.paused = false;
        }
    }

    /** Ends the take: the listener gets it, unless it was paused (then it is thrown away). */
    public void stopRecording() {
        Take current = take;
        take = null;
        if (current != null) {
            current.finish(!current.paused);
        }
    }

    /** Throws away any take under way and forgets the listener. */
    public void release() {
        cancel();
        recordListener = null;
    }

    private void cancel() {
        Take current = take;
        take = null;
        if (current != null) {
            current.finish(false);
        }
    }

    private class Take implements Runnable {
        final File file;
        final View rootView;
        volatile boolean paused;
        volatile boolean running = true;
        volatile boolean keep;
        long samples;

        Take(File file, View rootView) {
            this.file = file;
            this.rootView = rootView;
        }

        void finish(boolean keep) {
            this.keep = keep;
            running = false;
        }

        @Override
        public void run() {
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 2048);
            AudioRecord record = null;
            boolean ok = false;
            try (OutputStream out = new FileOutputStream(file)) {
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                record.startRecording();
                byte[] buffer = new byte[bufferSize];
                while (running) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n > 0 && !paused) {
                        // The microphone gives the device's byte order (little-endian).
                        for (int i = 0; i + 1 < n; i += 2) {
                            byte low = buffer[i];
                            buffer[i] = buffer[i + 1];
                            buffer[i + 1] = low;
                        }
                        out.write(buffer, 0, n);
                        samples += n / 2;
                    }
                }
                ok = true;
            } catch (IOException | RuntimeException e) {
                ok = false;
            } finally {
                if (record != null) {
                    record.release();
                }
            }
            final boolean deliver = ok && keep && samples > 0;
            if (!deliver) {
                file.delete();
            }
            final int seconds = (int) Math.max(1, Math.round(samples / (double) SAMPLE_RATE));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Take current = take;
                    if (current == null || current.rootView != rootView) {
                        rootView.setKeepScreenOn(false);
                    }
                    if (deliver && recordListener != null) {
                        recordListener.onVoiceRecorded(file.getAbsolutePath(), seconds);
                    }
                }
            });
        }
    }
}

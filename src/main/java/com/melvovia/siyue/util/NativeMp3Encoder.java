package com.melvovia.siyue.util;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a recording (16-bit PCM) into the file that is uploaded. A plain stand-in: the native MP3
 * encoder (LAME) can't be had here, so the recording is written out as it is. Once the file is
 * written, the screen that made the encoder hears it on the main thread, through the callback of
 * its listener type.
 */
public class NativeMp3Encoder {
    /** The trend detail's voice review: posted when encoded. */
    public interface EncodeListener {
        void submitReviewWithVoice();
    }

    /** The audio recording screens: one of the two hooks is used. */
    public interface EncodeCallback {
        default void onEncodeFinished() {
        }

        default void publishAudio() {
        }
    }

    public interface Callback {
        void onEncodeFinished();
    }

    private final Runnable finished;
    private boolean ready;

    public NativeMp3Encoder(EncodeListener listener) {
        finished = listener::submitReviewWithVoice;
    }

    public NativeMp3Encoder(EncodeCallback callback) {
        finished = () -> {
            callback.onEncodeFinished();
            callback.publishAudio();
        };
    }

    public NativeMp3Encoder(Callback callback) {
        finished = callback::onEncodeFinished;
    }

    public void initGlobalObject() {
    }

    /** mode, sample rate (Hz), bit rate (kbps), channels and sample size of the PCM input. */
    public void initEncoder(int mode, int sampleRate, int bitRate, int channels, int pcmFormat) {
        ready = true;
    }

    /** 0 when the output is written, -1 otherwise. */
    public int encodeFile(String sourcePath, String targetPath) {
        if (!ready) {
            return -1;
        }
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(targetPath)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            return -1;
        }
        new Handler(Looper.getMainLooper()).post(finished);
        return 0;
    }

    public void destroyEncoder() {
        ready = false;
    }

    public void destroyGlobalObject() {
    }
}

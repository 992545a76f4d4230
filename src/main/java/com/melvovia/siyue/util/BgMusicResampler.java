package com.melvovia.siyue.util;

import java.util.LinkedList;

/**
 * Turns the background music the decoder gives (stereo frames at the track's rate) into chunks in
 * the microphone's format (mono at its rate), so that the recorders mix each microphone chunk with
 * a background chunk of the same length and time: a frame's two channels are averaged, and frames
 * are kept at the microphone's rate.
 */
public class BgMusicResampler {
    private final int micRate;
    private short[] chunk;
    private int filled;
    /** Grows by the microphone's rate for each frame; each track rate's worth gives one sample. */
    private int phase;

    public BgMusicResampler(int micRate, int chunkSize) {
        this.micRate = micRate;
        this.chunk = new short[chunkSize];
    }

    /** Takes size samples of stereo frames at trackRate, adding each chunk filled to queue. */
    public void add(short[] stereo, int size, int trackRate, LinkedList<short[]> queue) {
        for (int i = 0; i + 1 < size; i += 2) {
            for (phase += micRate; phase >= trackRate; phase -= trackRate) {
                chunk[filled++] = (short) ((stereo[i] + stereo[i + 1]) / 2);
                if (filled == chunk.length) {
                    synchronized (queue) {
                        queue.add(chunk);
                    }
                    chunk = new short[chunk.length];
                    filled = 0;
                }
            }
        }
    }
}

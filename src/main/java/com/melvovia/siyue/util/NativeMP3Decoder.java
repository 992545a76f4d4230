package com.melvovia.siyue.util;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Decodes a music file into 16-bit PCM for the background track of a recording, with the
 * platform's decoder.
 */
public class NativeMP3Decoder {
    private MediaExtractor extractor;
    private MediaCodec codec;
    private int sampleRate = 44100;
    private int channels = 2;
    private short[] pending = new short[0];
    private int pendingPos;
    private boolean inputDone, outputDone;

    /** Opens path at startMs; 0 when it can be decoded, -1 otherwise. */
    public int initAudioPlayer(String path, int startMs) {
        closeAudioFile();
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    codec = MediaCodec.createDecoderByType(mime);
                    codec.configure(format, null, null, 0);
                    codec.start();
                    extractor.seekTo(startMs * 1000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    return 0;
                }
            }
        } catch (Exception e) {
            // not a file the platform can decode
        }
        closeAudioFile();
        return -1;
    }

    /** Samples a second over all channels: 88200 for 44.1 kHz stereo. */
    public int getAudioSamplerate() {
        return sampleRate * channels;
    }

    /** Fills buffer with up to size samples; the count given, 0 at the end of the file. */
    public int getAudioBuf(short[] buffer, int size) {
        int n = 0;
        while (n < size && codec != null) {
            if (pendingPos < pending.length) {
                int count = Math.min(size - n, pending.length - pendingPos);
                System.arraycopy(pending, pendingPos, buffer, n, count);
                pendingPos += count;
                n += count;
            } else if (outputDone || !decode()) {
                break;
            }
        }
        return n;
    }

    private boolean decode() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (int tries = 0; tries < 100; tries++) {
            if (!inputDone) {
                int in = codec.dequeueInputBuffer(10000);
                if (in >= 0) {
                    int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                    if (size < 0) {
                        codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            int out = codec.dequeueOutputBuffer(info, 10000);
            if (out >= 0) {
                ByteBuffer bytes = codec.getOutputBuffer(out);
                bytes.position(info.offset);
                bytes.limit(info.offset + info.size);
                pending = new short[info.size / 2];
                bytes.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pending);
                pendingPos = 0;
                codec.releaseOutputBuffer(out, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputDone = true;
                }
                return pending.length > 0 || !outputDone;
            }
        }
        return false;
    }

    /** Starts the file over from its beginning. */
    public void rePlayAudioFile() {
        if (codec == null) {
            return;
        }
        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        codec.flush();
        inputDone = false;
        outputDone = false;
        pending = new short[0];
        pendingPos = 0;
    }

    public void closeAudioFile() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        pending = new short[0];
        pendingPos = 0;
        inputDone = false;
        outputDone = false;
    }
}

package com.melvovia.siyue.util;

import android.os.Handler;
import android.os.Looper;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Turns a recording (headerless 16-bit big-endian PCM, as the recording screens write it) into an
 * MP3 file with jump3r, a pure-Java port of the LAME encoder (de.sciss:jump3r), in place of the
 * native one. The encoding runs on a thread of its own; once the file is written, the screen that
 * made the encoder hears it on the main thread, through the callback of its listener type.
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

    /** PCM samples per channel read and encoded at a time. */
    private static final int CHUNK_SAMPLES = 4096;

    private final Runnable finished;
    private boolean ready;
    private int mode;
    private int sampleRate;
    private int bitRate;
    private int channels;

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

    /**
     * mode (LAME's: 0 stereo, 1 joint stereo, 2 dual channel, 3 mono; one channel is always
     * encoded as mono), sample rate (Hz) of the PCM input and of the MP3, bit rate (kbps),
     * channels and sample size (bytes, 2) of the PCM input.
     */
    public void initEncoder(int mode, int sampleRate, int bitRate, int channels, int pcmFormat) {
        this.mode = mode;
        this.sampleRate = sampleRate;
        this.bitRate = bitRate;
        this.channels = channels;
        ready = true;
    }

    /** 0 when the encoding of the file is under way, -1 otherwise. */
    public int encodeFile(String sourcePath, String targetPath) {
        if (!ready) {
            return -1;
        }
        InputStream in;
        try {
            in = new BufferedInputStream(new FileInputStream(sourcePath));
        } catch (IOException e) {
            return -1;
        }
        new Thread(() -> {
            if (encode(in, targetPath)) {
                new Handler(Looper.getMainLooper()).post(finished);
            }
        }, "mp3-encoder").start();
        return 0;
    }

    /** A new LAME context per file, so that no state of one file reaches the next. */
    private boolean encode(InputStream source, String targetPath) {
        Lame lame = new Lame();
        GainAnalysis gainAnalysis = new GainAnalysis();
        BitStream bitStream = new BitStream();
        Presets presets = new Presets();
        QuantizePVT quantizePvt = new QuantizePVT();
        Quantize quantize = new Quantize();
        VBRTag vbrTag = new VBRTag();
        Version version = new Version();
        ID3Tag id3Tag = new ID3Tag();
        Reservoir reservoir = new Reservoir();
        Takehiro takehiro = new Takehiro();
        MPGLib mpgLib = new MPGLib();
        lame.setModules(gainAnalysis, bitStream, presets, quantizePvt, quantize, vbrTag, version, id3Tag, mpgLib);
        bitStream.setModules(gainAnalysis, mpgLib, version, vbrTag);
        id3Tag.setModules(bitStream, version);
        presets.setModules(lame);
        quantize.setModules(bitStream, reservoir, quantizePvt, takehiro);
        quantizePvt.setModules(takehiro, reservoir, lame.enc.psy);
        reservoir.setModules(bitStream);
        takehiro.setModules(quantizePvt);
        vbrTag.setModules(lame, bitStream, version);

        LameGlobalFlags flags = lame.lame_init();
        id3Tag.id3tag_init(flags);
        flags.write_id3tag_automatic = false;
        flags.num_channels = channels;
        flags.in_samplerate = sampleRate;
        flags.out_samplerate = sampleRate;
        flags.brate = bitRate;
        flags.mode = MPEGMode.values()[mode];
        try (InputStream in = source; RandomAccessFile out = new RandomAccessFile(targetPath, "rw")) {
            if (lame.lame_init_params(flags) < 0) {
                return false;
            }
            out.setLength(0);
            byte[] pcm = new byte[CHUNK_SAMPLES * channels * 2];
            int[][] samples = new int[channels][CHUNK_SAMPLES];
            byte[] mp3 = new byte[CHUNK_SAMPLES * 5 / 4 + 7200];
            int read;
            do {
                read = 0;
                for (int n; read < pcm.length && (n = in.read(pcm, read, pcm.length - read)) > 0; ) {
                    read += n;
                }
                int count = read / (channels * 2);
                for (int i = 0; i < count; i++) {
                    for (int c = 0; c < channels; c++) {
                        int at = (i * channels + c) * 2;
                        // LAME takes samples at full int scale: the 16 bits (high byte first) go
                        // to the top.
                        samples[c][i] = pcm[at] << 24 | (pcm[at + 1] & 0xff) << 16;
                    }
                }
                int written = lame.lame_encode_buffer_int(flags, samples[0], samples[channels - 1], count, mp3, 0, mp3.length);
                if (written < 0) {
                    return false;
                }
                out.write(mp3, 0, written);
            } while (read == pcm.length);
            out.write(mp3, 0, lame.lame_encode_flush(flags, mp3, 0, mp3.length));
            // The first frame was kept for the tag that tells players the number of frames. It is
            // written here, as VBRTag.putVbrTag writes it 10 bytes in, past an ID3 tag this file
            // does not have.
            if (flags.bWriteVbrTag) {
                byte[] tag = new byte[VBRTag.MAXFRAMESIZE];
                int size = vbrTag.getLameTagFrame(flags, tag);
                out.seek(0);
                out.write(tag, 0, Math.max(size, 0));
            }
            lame.lame_close(flags);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void destroyEncoder() {
        ready = false;
    }

    public void destroyGlobalObject() {
    }
}

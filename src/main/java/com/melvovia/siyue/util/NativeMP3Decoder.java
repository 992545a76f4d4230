package com.melvovia.siyue.util;

import de.sciss.jump3r.mp3.MP3Data;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an MP3 file into 16-bit stereo PCM (a mono file given on both channels) for the
 * background track of a recording, with jump3r's port of LAME's decoder (mpglib).
 */
public class NativeMP3Decoder {
    private final MPGLib mpg = new MPGLib();
    private MPGLib.mpstr_tag stream;
    private MP3Data header;
    private InputStream in;
    private String path;
    private int sampleRate = 44100;
    private final short[] left = new short[1152], right = new short[1152];
    private short[] pending = new short[0];
    private int pendingPos;

    public NativeMP3Decoder() {
        Interface face = new Interface();
        Common common = new Common();
        mpg.setModules(face, common);
        face.setModules(new VBRTag(), common);
    }

    /** Opens path at startMs; 0 when it can be decoded, -1 otherwise. */
    public int initAudioPlayer(String path, int startMs) {
        closeAudioFile();
        try {
            in = new BufferedInputStream(new FileInputStream(path));
        } catch (IOException e) {
            return -1;
        }
        this.path = path;
        stream = mpg.hip_decode_init();
        header = new MP3Data();
        if (!decode()) {
            closeAudioFile();
            return -1;
        }
        sampleRate = header.samplerate;
        short[] skipped = new short[4096];
        for (long skip = (long) startMs * getAudioSamplerate() / 1000; skip > 0; ) {
            int n = getAudioBuf(skipped, (int) Math.min(skip, skipped.length));
            if (n == 0) {
                break;
            }
            skip -= n;
        }
        return 0;
    }

    /** Samples a second over both channels: 88200 for 44.1 kHz. */
    public int getAudioSamplerate() {
        return sampleRate * 2;
    }

    /** Fills buffer with up to size samples; the count given, 0 at the end of the file. */
    public int getAudioBuf(short[] buffer, int size) {
        int n = 0;
        while (n < size && stream != null) {
            if (pendingPos < pending.length) {
                int count = Math.min(size - n, pending.length - pendingPos);
                System.arraycopy(pending, pendingPos, buffer, n, count);
                pendingPos += count;
                n += count;
            } else if (!decode()) {
                break;
            }
        }
        return n;
    }

    /** Decodes the next frame into pending; false at the end of the file or at a broken frame. */
    private boolean decode() {
        try {
            byte[] chunk = new byte[0];
            int read = 0, samples;
            // With no new bytes the decoder gives a frame it already holds; 0 asks for more bytes.
            while ((samples = mpg.hip_decode1_headers(stream, chunk, read, left, right, header)) == 0) {
                chunk = new byte[4096];
                read = in.read(chunk);
                if (read <= 0) {
                    return false;
                }
            }
            if (samples < 0) {
                return false;
            }
            pending = new short[samples * 2];
            for (int i = 0; i < samples; i++) {
                pending[2 * i] = left[i];
                pending[2 * i + 1] = header.stereo == 2 ? right[i] : left[i];
            }
            pendingPos = 0;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Starts the file over from its beginning. */
    public void rePlayAudioFile() {
        if (stream != null) {
            initAudioPlayer(path, 0);
        }
    }

    public void closeAudioFile() {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                // closed anyway
            }
            in = null;
        }
        if (stream != null) {
            mpg.hip_decode_exit(stream);
            stream = null;
        }
        pending = new short[0];
        pendingPos = 0;
    }
}

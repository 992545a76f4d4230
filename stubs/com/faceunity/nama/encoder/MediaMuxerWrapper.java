// Stand-in for the FaceUnity beauty module (com.faceunity.nama, not served; its renderer is native): frames
// pass through unchanged.
package com.faceunity.nama.encoder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Nothing is encoded: the output file is made and the encoders are told of each step. */
public class MediaMuxerWrapper {
    private final File output;
    private final List<MediaEncoder> encoders = new ArrayList<>();

    public MediaMuxerWrapper(String path) throws IOException {
        output = new File(path);
    }

    void addEncoder(MediaEncoder encoder) {
        encoders.add(encoder);
    }

    public void prepare() throws IOException {
        output.getParentFile().mkdirs();
        output.createNewFile();
        for (MediaEncoder e : encoders) e.listener.onPrepared(e);
    }

    public void startRecording() {
    }

    public void stopRecording() {
        for (MediaEncoder e : encoders) e.listener.onStopped(e);
    }
}

// Stand-in for the FaceUnity beauty module (com.faceunity.nama, not served; its renderer is native): frames
// pass through unchanged.
package com.faceunity.nama.encoder;

import android.opengl.EGLContext;

public class MediaVideoEncoder extends MediaEncoder {
    private final int width, height;
    private EGLContext eglContext;
    private int frames;

    public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height) {
        super(muxer, listener);
        this.width = width;
        this.height = height;
    }

    public void setEglContext(EGLContext context) {
        eglContext = context;
    }

    public boolean frameAvailableSoon(int texId, float[] texMatrix, float[] mvpMatrix) {
        frames++;
        return true;
    }
}

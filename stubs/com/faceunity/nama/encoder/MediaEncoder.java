// Stand-in for the FaceUnity beauty module (com.faceunity.nama, not served; its renderer is native): frames
// pass through unchanged.
package com.faceunity.nama.encoder;

public abstract class MediaEncoder {
    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }

    protected final MediaMuxerWrapper muxer;
    protected final MediaEncoderListener listener;

    protected MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        this.muxer = muxer;
        this.listener = listener;
        muxer.addEncoder(this);
    }
}

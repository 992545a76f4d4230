// Stand-in for Agora's video capture module (io.agora.capture, not served): there is no camera here, so
// starting capture answers with a first frame and stopping it with a closed camera.
package io.agora.capture.video.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.agora.capture.framework.modules.processors.IPreprocessor;

public class CameraVideoManager {
    private final IPreprocessor preprocessor;
    private final Handler main = new Handler(Looper.getMainLooper());
    private VideoCapture.VideoCaptureStateListener listener;
    private int width = 640, height = 480, frameRate = 15, facing, mirror;
    private View localPreview;
    private boolean capturing;

    public CameraVideoManager(Context context, IPreprocessor preprocessor) {
        this.preprocessor = preprocessor;
        if (preprocessor != null) preprocessor.initPreprocessor();
    }

    public IPreprocessor getPreprocessor() {
        return preprocessor;
    }

    public void setCameraStateListener(VideoCapture.VideoCaptureStateListener listener) {
        this.listener = listener;
    }

    public void setPictureSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setLocalPreviewMirror(int mirror) {
        this.mirror = mirror;
    }

    public void setLocalPreview(View view) {
        localPreview = view;
    }

    public void startCapture() {
        if (capturing) return;
        capturing = true;
        VideoModule.instance().channels.add(this);
        main.post(() -> {
            if (listener != null) listener.onFirstCapturedFrame(width, height);
        });
    }

    public void stopCapture() {
        if (!capturing) return;
        capturing = false;
        VideoModule.instance().channels.remove(this);
        main.post(() -> {
            if (listener != null) listener.onCameraClosed();
        });
    }

    /** The camera closes and opens again facing the other way. */
    public void switchCamera() {
        facing = 1 - facing;
        if (!capturing) return;
        main.post(() -> {
            if (listener == null) return;
            listener.onCameraClosed();
            listener.onFirstCapturedFrame(width, height);
        });
    }
}

// Stand-in for Agora's video capture module (io.agora.capture, not served): there is no camera here, so
// starting capture answers with a first frame and stopping it with a closed camera.
package io.agora.capture.video.camera;

public class VideoCapture {
    public interface VideoCaptureStateListener {
        void onFirstCapturedFrame(int width, int height);

        void onCameraCaptureError(int error, String message);

        void onCameraClosed();
    }
}

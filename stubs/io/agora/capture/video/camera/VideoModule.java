// Stand-in for Agora's video capture module (io.agora.capture, not served): there is no camera here, so
// starting capture answers with a first frame and stopping it with a closed camera.
package io.agora.capture.video.camera;

import java.util.ArrayList;
import java.util.List;

public class VideoModule {
    private static final VideoModule INSTANCE = new VideoModule();
    final List<CameraVideoManager> channels = new ArrayList<>();

    public static VideoModule instance() {
        return INSTANCE;
    }

    public void stopAllChannels() {
        for (CameraVideoManager m : new ArrayList<>(channels)) m.stopCapture();
    }
}

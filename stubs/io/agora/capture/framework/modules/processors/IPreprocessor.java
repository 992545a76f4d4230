// Stand-in for Agora's video capture module (io.agora.capture, not served): there is no camera here, so
// starting capture answers with a first frame and stopping it with a closed camera.
package io.agora.capture.framework.modules.processors;

public interface IPreprocessor {
    void initPreprocessor();

    void enablePreProcess(boolean enabled);

    void releasePreprocessor();
}

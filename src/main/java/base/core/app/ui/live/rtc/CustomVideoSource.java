package base.core.app.ui.live.rtc;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;

/**
 * The RTC engine's video source: the frames of the app's own camera capture (with beauty) instead
 * of the engine's camera. The consumer is what the capture hands its frames to.
 */
public class CustomVideoSource implements IVideoSource {
    public static final int BUFFER_TYPE_BYTE_ARRAY = 1;
    private IVideoFrameConsumer consumer;
    private boolean started;

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        this.consumer = consumer;
        return true;
    }

    @Override
    public boolean onStart() {
        started = true;
        return true;
    }

    @Override
    public void onStop() {
        started = false;
    }

    @Override
    public void onDispose() {
        consumer = null;
    }

    @Override
    public int getBufferType() {
        return BUFFER_TYPE_BYTE_ARRAY;
    }

    /** The consumer while the engine runs this source, else null. */
    public IVideoFrameConsumer getConsumer() {
        return started ? consumer : null;
    }
}

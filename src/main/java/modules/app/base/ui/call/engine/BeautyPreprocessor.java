/*
 * Wraps one FaceUnity renderer for the capture pipeline. The pipeline calls initPreprocessor and
 * releasePreprocessor around the renderer's surface life. enablePreProcess only records a flag,
 * which isEnabled reports back.
 */
package modules.app.base.ui.call.engine;

import android.content.Context;

import com.faceunity.nama.FURenderer;

import io.agora.capture.framework.modules.processors.IPreprocessor;

/**
 * The camera capture's pre-processor: while enabled, frames go through the FaceUnity renderer
 * before they are sent.
 */
public class BeautyPreprocessor implements IPreprocessor {
    private final FURenderer renderer;
    private boolean enabled;

    public BeautyPreprocessor(Context context) {
        renderer = new FURenderer.Builder(context)
                .setMaxFaces(1)
                .setInputTextureType(1)
                .build();
    }

    /**
     * Exposed so that callers reach the same renderer instance that the pipeline's surface
     * callbacks create and destroy.
     */
    public FURenderer getRenderer() {
        return renderer;
    }

    @Override
    public void initPreprocessor() {
        renderer.onSurfaceCreated();
    }

    @Override
    public void enablePreProcess(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void releasePreprocessor() {
        renderer.onSurfaceDestroyed();
    }
}

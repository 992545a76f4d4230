// Stand-in for the FaceUnity beauty module (com.faceunity.nama, not served; its renderer is native): frames
// pass through unchanged.
package com.faceunity.nama.renderer;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.faceunity.nama.gles.core.GlUtil;
import com.faceunity.nama.utils.CameraUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL view's renderer. No camera opens here and no GL thread draws, so while resumed the renderer itself
 * draws a frame without camera input every FRAME_MS on the main thread, as a camera's preview would ask for.
 */
public class BaseCameraRenderer implements GLSurfaceView.Renderer {
    private static final long FRAME_MS = 100;
    private final Handler frames = new Handler(Looper.getMainLooper());
    private boolean surfaceCreated;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!surfaceCreated) {
                surfaceCreated = true;
                onSurfaceCreated(null, null);
                onSurfaceChanged(null, cameraHeight, cameraWidth);
            }
            onDrawFrame(null);
            frames.postDelayed(this, FRAME_MS);
        }
    };
    public static boolean ENABLE_DRAW_LANDMARKS = false;
    protected final GLSurfaceView surfaceView;
    protected final OnRendererStatusListener listener;
    protected int cameraFacing = 1;
    protected int cameraWidth = 1280, cameraHeight = 720;
    protected float[][] landmarks;

    public BaseCameraRenderer(GLSurfaceView surfaceView, OnRendererStatusListener listener) {
        this.surfaceView = surfaceView;
        this.listener = listener;
    }

    public void onResume() {
        surfaceView.onResume();
        frames.removeCallbacks(frame);
        frames.postDelayed(frame, FRAME_MS);
    }

    public void onPause() {
        frames.removeCallbacks(frame);
        surfaceCreated = false;
        surfaceView.onPause();
        listener.onSurfaceDestroy();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        listener.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        listener.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        listener.onDrawFrame(null, 0, cameraWidth, cameraHeight, GlUtil.IDENTITY_MATRIX, GlUtil.IDENTITY_MATRIX, System.nanoTime());
    }

    public void switchCamera() {
        cameraFacing = 1 - cameraFacing;
        listener.onCameraChanged(cameraFacing, CameraUtils.getCameraOrientation(cameraFacing));
    }

    public void handleFocus(float rawX, float rawY, int areaSize) {
    }

    public int getCameraWidth() {
        return cameraWidth;
    }

    public int getCameraHeight() {
        return cameraHeight;
    }

    public void setLandmarksDataArray(float[][] landmarks) {
        this.landmarks = landmarks;
    }
}

// Stand-in for the FaceUnity beauty module (com.faceunity.nama, not served; its renderer is native): frames
// pass through unchanged.
package com.faceunity.nama;

import android.content.Context;

public class FURenderer {
    private static boolean setUp;
    private int maxFaces = 1, inputOrientation, inputTextureType, cameraFacing;

    public static void setup(Context context) {
        setUp = true;
    }

    public void onSurfaceCreated() {
    }

    public void onSurfaceDestroyed() {
    }

    /** Runs the task at once: there is no GL thread of the renderer's own. */
    public void queueEvent(Runnable task) {
        task.run();
    }

    public void onCameraChanged(int cameraFacing, int cameraOrientation) {
        this.cameraFacing = cameraFacing;
        inputOrientation = cameraOrientation;
    }

    /** The beautified texture: the input one, unchanged. */
    public int onDrawFrameDualInput(byte[] image, int textureId, int width, int height) {
        return textureId;
    }

    /** No face tracker runs here. */
    public int getTrackedFaceCount() {
        return 0;
    }

    public void getLandmarksData(int faceId, float[] landmarks) {
    }

    public static class Builder {
        private final FURenderer renderer = new FURenderer();

        public Builder(Context context) {
        }

        public Builder setMaxFaces(int maxFaces) {
            renderer.maxFaces = maxFaces;
            return this;
        }

        public Builder setInputImageOrientation(int orientation) {
            renderer.inputOrientation = orientation;
            return this;
        }

        public Builder setInputTextureType(int type) {
            renderer.inputTextureType = type;
            return this;
        }

        public FURenderer build() {
            return renderer;
        }
    }
}

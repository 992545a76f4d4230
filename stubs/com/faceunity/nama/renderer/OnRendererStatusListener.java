// Stand-in for the FaceUnity beauty module (com.faceunity.nama, not served; its renderer is native): frames
// pass through unchanged.
package com.faceunity.nama.renderer;

public interface OnRendererStatusListener {
    void onSurfaceCreated();

    void onSurfaceChanged(int viewWidth, int viewHeight);

    int onDrawFrame(byte[] nv21, int texId, int width, int height, float[] mvpMatrix, float[] texMatrix, long timeStamp);

    void onSurfaceDestroy();

    void onCameraChanged(int cameraFacing, int cameraOrientation);
}

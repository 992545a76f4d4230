// Stand-in for the FaceUnity beauty module (com.faceunity.nama, not served; its renderer is native): frames
// pass through unchanged.
package com.faceunity.nama.renderer;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class Camera1Renderer extends BaseCameraRenderer {
    public Camera1Renderer(Activity activity, GLSurfaceView surfaceView, OnRendererStatusListener listener) {
        super(surfaceView, listener);
    }
}

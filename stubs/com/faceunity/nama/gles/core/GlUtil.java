// Stand-in for the FaceUnity beauty module (com.faceunity.nama, not served; its renderer is native): frames
// pass through unchanged.
package com.faceunity.nama.gles.core;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.Matrix;

public class GlUtil {
    public static final float[] IDENTITY_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    public static int getSupportGlVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x30000 ? 3 : 2;
    }
}

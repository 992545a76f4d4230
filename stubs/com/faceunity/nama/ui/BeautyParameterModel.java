// Stand-in for the FaceUnity beauty module (com.faceunity.nama, not served; its renderer is native): frames
// pass through unchanged.
package com.faceunity.nama.ui;

import com.faceunity.nama.entity.BeautyParams;

public class BeautyParameterModel {
    private static final BeautyParams LOCAL = new BeautyParams();

    /** The beauty settings in use, which the app saves and restores. */
    public static BeautyParams getLocalParams() {
        return LOCAL;
    }
}

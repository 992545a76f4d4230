// Stand-in for the FaceUnity beauty module (com.faceunity.nama, not served; its renderer is native): frames
// pass through unchanged.
package com.faceunity.nama.utils;

import android.graphics.Bitmap;

public class BitmapUtil {
    public interface OnReadBitmapListener {
        void onReadBitmapListener(Bitmap bitmap);
    }

    /** No GL texture can be read back here: the frame comes as a blank bitmap of its size. */
    public static void glReadBitmap(int texId, float[] texMatrix, float[] mvpMatrix, int width, int height,
                                    OnReadBitmapListener listener, boolean isOes) {
        listener.onReadBitmapListener(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888));
    }
}

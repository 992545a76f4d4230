package com.melvovia.siyue.util;

/**
 * Hears the video frames MsNativeUtils hands over when a screenshot of the local or the remote
 * video is asked for: pixels as ARGB ints, row by row.
 */
public interface IAgoraVideoListener {
    void onLocalVideoFrameRgb(int[] buffer, int width, int height, int rotation);

    void onRemoteVideoFrameRgb(int[] buffer, int width, int height, int rotation);
}

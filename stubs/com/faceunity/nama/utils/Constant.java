// Stand-in for the FaceUnity beauty module (com.faceunity.nama, not served; its renderer is native): frames
// pass through unchanged.
package com.faceunity.nama.utils;

public class Constant {
    public static final long NANO_IN_ONE_MILLI_SECOND = 1000000L;
}

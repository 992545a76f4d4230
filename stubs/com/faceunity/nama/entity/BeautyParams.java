// Stand-in for the FaceUnity beauty module (com.faceunity.nama, not served; its renderer is native): frames
// pass through unchanged.
package com.faceunity.nama.entity;

public class BeautyParams {
    public int filterPosition;
    public float filterLevel = 0.4f;
    public int makeupPosition;
    public float makeupLevel = 0.7f;

    public void setFilter(int filterPosition, float filterLevel, int makeupPosition, float makeupLevel) {
        this.filterPosition = filterPosition;
        this.filterLevel = filterLevel;
        this.makeupPosition = makeupPosition;
        this.makeupLevel = makeupLevel;
    }
}

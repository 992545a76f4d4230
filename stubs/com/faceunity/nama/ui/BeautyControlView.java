// Stand-in for the FaceUnity beauty module (com.faceunity.nama, not served; its renderer is native): frames
// pass through unchanged.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.faceunity.nama.entity.BeautyParams;

public class BeautyControlView extends FrameLayout {
    public int mFilterPositionSelect;
    public int mCurrentMakeUpPos;
    public float mCurrentMakeUpLevel = 0.7f;
    private float filterLevel = 0.4f;

    public BeautyControlView(Context context) {
        this(context, null);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getCurrentFilterLevel() {
        return filterLevel;
    }

    public void setLocalParam(BeautyParams params) {
        mFilterPositionSelect = params.filterPosition;
        filterLevel = params.filterLevel;
        mCurrentMakeUpPos = params.makeupPosition;
        mCurrentMakeUpLevel = params.makeupLevel;
    }

    public void hideBottomLayoutAnimator() {
        setVisibility(GONE);
    }
}

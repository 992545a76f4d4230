// Stand-in for the FaceUnity beauty module (com.faceunity.nama, not served; its renderer is native): frames
// pass through unchanged.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.faceunity.nama.FURenderer;

/** The beauty panel: a BeautyControlView driving the renderer. */
public class FaceUnityView extends FrameLayout {
    public BeautyControlView beautyControlView;
    private FURenderer renderer;
    private int makeUpPos;
    private float makeUpLevel;

    public FaceUnityView(Context context) {
        this(context, null);
    }

    public FaceUnityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        beautyControlView = new BeautyControlView(context);
        addView(beautyControlView);
        // Starts at the makeup the panel shows, so that what it shows is what a screen saves.
        setMakeUpParams(beautyControlView.mCurrentMakeUpPos, beautyControlView.mCurrentMakeUpLevel);
    }

    public void setModuleManager(FURenderer renderer) {
        this.renderer = renderer;
    }

    public void setMakeUpParams(int position, float level) {
        makeUpPos = position;
        makeUpLevel = level;
        beautyControlView.mCurrentMakeUpPos = position;
        beautyControlView.mCurrentMakeUpLevel = level;
    }

    public int getSelMakeUpPos() {
        return makeUpPos;
    }

    public float getMakeLevel() {
        return makeUpLevel;
    }
}

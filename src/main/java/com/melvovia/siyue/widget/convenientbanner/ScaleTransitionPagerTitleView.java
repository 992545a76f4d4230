/*
 * Page-indicator title that adds a scale effect to the inherited color transition. The pager calls
 * onEnter and onLeave with a 0–1 percent, and the title's size changes linearly between mMinScale
 * and full size.
 */
package com.melvovia.siyue.widget.convenientbanner;

import android.content.Context;

import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 描述 ：自定义缩放渐变标题
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {    // 进入
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows from mMinScale to 1. For example, with 0.75 and enterPercent 0.5 the scale is 0.75
        // + 0.25 × 0.5 = 0.875.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {   // 离开
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirrors onEnter: leavePercent 0 keeps 1.0, and leavePercent 1 shrinks the title to
        // mMinScale.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}

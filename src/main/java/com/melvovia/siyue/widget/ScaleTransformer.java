package com.melvovia.siyue.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner page transformer: the centred page is full size and pages beside it shrink.
 */
public class ScaleTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}

/*
 * Hosts one IPagerNavigator and relays the pager's scroll, selection and state events to it.
 * Setting a navigator replaces the frame's children with it if it is a View. The navigator is told
 * it is attached only after it has been added. Every relay method does nothing while no navigator
 * is set.
 */
package com.melvovia.siyue.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvovia.siyue.widget.magicindicator.abs.IPagerNavigator;

/**
 * Tab indicator that follows a pager: the pager's listener forwards its events here and they go
 * on to the navigator shown inside.
 */
public class MagicIndicator extends FrameLayout {
    /**
     * The only navigator receiving events; null until setNavigator is called.
     */
    private IPagerNavigator mNavigator;

    public MagicIndicator(Context context) {
        this(context, null);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Without a fixed height in its layout the indicator takes a tab bar's height, 44dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exact height from the parent is kept; wrap_content or an unspecified height is
        // replaced by the fixed one.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = (int) (44 * getResources().getDisplayMetrics().density);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same navigator again keeps its view and skips the attach call.
        if (mNavigator == navigator) {
            return;
        }
        // Drops every child, including the previous navigator's view, before the new one goes in.
        removeAllViews();
        mNavigator = navigator;
        // A navigator that is not a View still receives events but shows nothing.
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (navigator != null) {
            // Called after the view is added, so the navigator can lay out or rebuild inside this
            // frame.
            navigator.onAttachToMagicIndicator();
        }
    }

    public IPagerNavigator getNavigator() {
        return mNavigator;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }
}

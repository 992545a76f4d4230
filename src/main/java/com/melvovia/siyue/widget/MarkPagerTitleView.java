/*
 * Tab title container that holds one IPagerTitleView plus a small red dot at its top end.
 * Selection and scroll callbacks from the indicator are forwarded to the held title, and
 * refreshDot only toggles the dot's visibility.
 */
package com.melvovia.siyue.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Wraps a tab title and shows a small red dot at its top right corner when refreshDot(true).
 */
public class MarkPagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView mTitleView;
    private final View mDot;

    public MarkPagerTitleView(Context context) {
        super(context);
        // The dot is 6 dp across and starts hidden.
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF3B30);
        mDot = new View(context);
        mDot.setBackground(dot);
        mDot.setVisibility(GONE);
        addView(mDot, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public void addPagerTitleView(IPagerTitleView titleView) {
        // Any earlier title view is removed, so the container holds at most one title.
        if (mTitleView instanceof View) {
            removeView((View) mTitleView);
        }
        mTitleView = titleView;
        if (titleView instanceof View) {
            // Inserted at index 0 so the dot, added later, draws on top of it. A title that is not
            // a View still gets the callbacks but is never shown.
            addView((View) titleView, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    public void refreshDot(boolean show) {
        mDot.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Before a title is set, callbacks are ignored.
        if (mTitleView != null) {
            mTitleView.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mTitleView != null) {
            mTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mTitleView != null) {
            mTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mTitleView != null) {
            mTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }
}

/*
 * Builds a row of title views from an adapter, with the adapter's indicator drawn in a frame
 * stacked over them. It rebuilds everything whenever the adapter is set or notifies a change, the
 * adjust mode changes, or it is attached to a MagicIndicator. The selected index survives each
 * rebuild. Scroll events tell the page being left and the next page how far the move has gone, and
 * pass the position to the indicator. Outside adjust mode the row also scrolls so that the
 * interpolated centre of the two titles sits at the pivot.
 */
package com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.melvovia.siyue.widget.magicindicator.abs.IPagerNavigator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles from a CommonNavigatorAdapter with its indicator drawn over them. In adjust mode
 * the titles share the width; otherwise the row scrolls so that the selected title sits at the
 * scroll pivot.
 */
public class CommonNavigator extends HorizontalScrollView implements IPagerNavigator {
    /**
     * Holds the title views in adapter order; exposed through getTitleContainer.
     */
    private final LinearLayout mTitleContainer;
    /**
     * Stacked over the title row so the indicator draws on top of the titles.
     */
    private final FrameLayout mIndicatorContainer;
    /**
     * Only titles that are Views are kept here, so every element can be cast back to
     * IPagerTitleView.
     */
    private final List<View> mTitleViews = new ArrayList<>();
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    /**
     * Fraction of the visible width where the selected title's centre is placed: 0.5 is the
     * centre, 0 the left edge.
     */
    private float mScrollPivotX = 0.5f;
    private boolean mAdjustMode;
    /**
     * Last selected page, reapplied to titles and indicator by each rebuild.
     */
    private int mSelectedIndex;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer = new FrameLayout(context);
        content.addView(mTitleContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(mIndicatorContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Wrap-content width lets the content grow past the visible width, so the row can scroll.
        addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter != null) {
            // The old adapter's observer is cleared, so a later notifyDataSetChanged on it no
            // longer rebuilds this navigator.
            mAdapter.setObserver(null);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setObserver(new Runnable() {
                @Override
                public void run() {
                    build();
                }
            });
        }
        // Builds at once, including with a null adapter, which just empties the row.
        build();
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        // Fill-viewport stretches the content to the visible width, so the weighted titles share
        // it.
        setFillViewport(adjustMode);
        // Title layout params depend on the mode, so the views are rebuilt.
        build();
    }

    /**
     * Titles passed over in a jump of several pages take their left state either way, as every
     * title but the current and the next one does; kept for its callers.
     */
    public void setSkimOver(boolean skimOver) {
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    private void build() {
        // Clears the views, the list and the indicator before recreating them, so nothing from the
        // previous adapter remains.
        mTitleContainer.removeAllViews();
        mIndicatorContainer.removeAllViews();
        mTitleViews.clear();
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        Context context = getContext();
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            // A title that is not a View is skipped and left out of mTitleViews.
            if (!(title instanceof View)) {
                continue;
            }
            View view = (View) title;
            // Adjust mode gives every title weight 1 and zero width, so all get equal shares.
            // Otherwise each title takes its own width.
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTitleContainer.addView(view, lp);
            mTitleViews.add(view);
            // Titles come up already selected or deselected to match the stored index.
            if (i == mSelectedIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        // May be null, in which case scroll and selection go only to the titles.
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mTitleViews);
            // If the new data has fewer titles than the stored index, the indicator gets no
            // selection until the next one arrives.
            if (mSelectedIndex < mTitleViews.size()) {
                mIndicator.onPageSelected(mSelectedIndex);
            }
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        build();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Each title is updated for every scroll event. For example, position 2 with offset 0.3
        // gives onLeave(0.3) to title 2, onEnter(0.3) to title 3, and a full onLeave(1.0) to all
        // the others.
        int count = mTitleViews.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleViews.get(i);
            if (i == position) {
                title.onLeave(i, count, positionOffset, true);
            } else if (i == position + 1) {
                title.onEnter(i, count, positionOffset, true);
            } else {
                title.onLeave(i, count, 1.0f, true);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // Adjust mode never scrolls, because the titles already fit the visible width.
        if (!mAdjustMode && position >= 0 && position < count) {
            View current = mTitleViews.get(position);
            float target;
            if (positionOffset > 0 && position + 1 < count) {
                View next = mTitleViews.get(position + 1);
                // Blends the left edges and widths of the two titles. For example, current left
                // 300 and width 80, next left 380 and width 120, with offset 0.5, give left 340
                // and width 100, so the target centre is 390.
                target = current.getLeft() + (next.getLeft() - current.getLeft()) * positionOffset;
                target += (current.getWidth() + (next.getWidth() - current.getWidth()) * positionOffset) / 2f;
            } else {
                target = current.getLeft() + current.getWidth() / 2f;
            }
            // Puts the target under the pivot. With a 400px width and pivot 0.5, the target 390
            // gives scrollTo(190).
            scrollTo((int) (target - getWidth() * mScrollPivotX), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored so that a later rebuild restores this selection.
        mSelectedIndex = position;
        int count = mTitleViews.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleViews.get(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the indicator is told of state changes; the titles react to scroll and selection
        // alone.
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}

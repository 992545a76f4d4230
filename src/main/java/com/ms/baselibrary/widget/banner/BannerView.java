/*
 * Hosts a full-size ViewPager whose pages come from the provider, plus a self-reposting task that
 * advances the pager every TURN_INTERVAL milliseconds while the view is attached to a window.
 * setViewProvider stores the provider and rebuilds the adapter. notifyDataChanged installs a fresh
 * adapter each time, so the pager recreates every page from the provider.
 */
package com.ms.baselibrary.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.ui.scroll.ViewProvider;

/**
 * A banner that shows the pages of its ViewProvider and moves to the next one every few seconds,
 * wrapping at the end; notifyDataChanged rebuilds the pages after the provider's data changed.
 */
public class BannerView extends FrameLayout {
    /**
     * Delay in milliseconds between automatic page turns.
     */
    private static final long TURN_INTERVAL = 4000;
    private final ViewPager mViewPager;
    private ViewProvider mProvider;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one page nothing moves, but the task still reposts itself, so turning
            // starts once more pages exist.
            int count = mProvider == null ? 0 : mProvider.getCount();
            if (count > 1) {
                // Wraps to the first page: with 3 pages, the item after index 2 is (2+1)%3 = 0.
                // That jump is made without smooth scrolling, so it does not animate back across
                // every page.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                mViewPager.setCurrentItem(next, next != 0);
            }
            postDelayed(this, TURN_INTERVAL);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewProvider(ViewProvider provider) {
        mProvider = provider;
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Read live from the provider, so a null provider yields an empty pager.
                return mProvider == null ? 0 : mProvider.getCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // No recycled view is passed, so each page is built anew; this is reached only
                // when getCount is above zero, that is, with a provider set.
                View view = mProvider.getView(position, null);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears any earlier pending post so repeated attaches never stack two turn loops.
        removeCallbacks(mTurnTask);
        postDelayed(mTurnTask, TURN_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop while detached, so the posted runnable no longer steps the pager.
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }
}

/*
 * Stacks a ViewPager and a row of dots in a FrameLayout, with the dots overlaid at the bottom.
 * setPages copies the items and installs a fresh adapter that asks the creator for a new Holder
 * for each page, then rebuilds the dots; a page-change listener keeps the dots on the selected
 * page. Automatic turning is a Runnable that reposts itself on this view's queue and is governed
 * by mTurning: startTurning arms it, stopTurning and detaching remove it, and reattaching re-arms
 * it when turning is on.
 */
package com.melvovia.siyue.widget.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melvovia.siyue.widget.convenientbanner.holder.CBViewHolderCreator;
import com.melvovia.siyue.widget.convenientbanner.holder.Holder;
import com.melvovia.siyue.widget.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner that pages through its items, each drawn by a Holder from the creator, with a row of
 * page dots; startTurning moves to the next page at a fixed interval, wrapping at the end.
 */
public class ConvenientBanner<T> extends LinearLayout {
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    private final List<T> mDatas = new ArrayList<>();
    private final List<ImageView> mDots = new ArrayList<>();
    private CBViewHolderCreator<? extends Holder<T>> mCreator;
    private OnItemClickListener mOnItemClickListener;
    private int[] mIndicatorRes;
    /**
     * The delay in milliseconds between turns, passed to postDelayed.
     */
    private long mTurningTime;
    /**
     * The requested state; it survives a detach so that onAttachedToWindow can resume turning.
     */
    private boolean mTurning;
    private boolean mHasVideo;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            // No turn happens with zero or one item, or while the video cover (page 0) shows with
            // hasVideo set. The task still reposts below, so turning resumes once the user leaves
            // page 0.
            if (mTurning && count > 1 && !(mHasVideo && mViewPager.getCurrentItem() == 0)) {
                // Wraps around: with 3 items, from page 2 the next page is (2 + 1) % 3 = 0.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // The wrap to page 0 jumps without animation instead of scrolling back across
                // every page; forward steps animate.
                mViewPager.setCurrentItem(next, next != 0);
            }
            // Reposts only while turning is on, so stopTurning between runs ends the chain.
            if (mTurning) {
                postDelayed(this, mTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout content = new FrameLayout(context);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager = new ViewPager(context);
        content.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mIndicatorContainer.setPadding(pad, pad, pad, pad);
        content.addView(mIndicatorContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Keeps the dots in step with both swipes and automatic turns.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshDots(position);
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> datas) {
        mCreator = holderCreator;
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // A new adapter on each call makes the ViewPager rebuild its pages from the new list.
        mViewPager.setAdapter(new BannerPagerAdapter());
        // The dots are rebuilt because the item count may have changed.
        buildDots();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    /** Drawables of the dots: [0] for the other pages, [1] for the current one. */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorRes) {
        mIndicatorRes = pageIndicatorRes;
        buildDots();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        int horizontal = align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        // The cast holds because the constructor added the container with FrameLayout params; a
        // null align falls through to centred.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIndicatorContainer.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | horizontal;
        mIndicatorContainer.setLayoutParams(lp);
        return this;
    }

    /** The first page is a video cover: automatic turning waits while it shows. */
    public ConvenientBanner<T> hasVideo(boolean hasVideo) {
        mHasVideo = hasVideo;
        return this;
    }

    public ConvenientBanner<T> setPageTransformer(ViewPager.PageTransformer transformer) {
        // true draws pages in reverse order, as ViewPager expects for transformers that overlap
        // pages.
        mViewPager.setPageTransformer(true, transformer);
        return this;
    }

    public ConvenientBanner<T> startTurning(long turningTime) {
        // Pending runs are cleared first, so repeated calls don't start a second chain of turns.
        stopTurning();
        mTurning = true;
        mTurningTime = turningTime;
        postDelayed(mTurnTask, turningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurnTask);
    }

    public boolean isTurning() {
        return mTurning;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Callbacks are removed but mTurning is kept, so a later attach can resume.
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            // Removing before posting avoids two pending runs after repeated attaches.
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mTurningTime);
        }
    }

    private void buildDots() {
        mIndicatorContainer.removeAllViews();
        mDots.clear();
        // There are no dots with fewer than two drawables or fewer than two items; mDots is then
        // empty and refreshDots does nothing.
        if (mIndicatorRes == null || mIndicatorRes.length < 2 || mDatas.size() < 2) {
            return;
        }
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            mIndicatorContainer.addView(dot, lp);
            mDots.add(dot);
        }
        // The current page is marked right away, without waiting for a page change.
        refreshDots(mViewPager.getCurrentItem());
    }

    private void refreshDots(int current) {
        for (int i = 0; i < mDots.size(); i++) {
            // Drawable [1] marks the current page and [0] marks the others.
            mDots.get(i).setImageResource(mIndicatorRes[i == current ? 1 : 0]);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Each instantiated page gets a new holder; holders are not reused.
            Holder<T> holder = mCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, mDatas.get(position));
            // position is captured per page, so a click reports that page's index into the data.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            // The page view itself is the key object, which isViewFromObject compares by identity.
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

/*
 * Turns a jump in selection, with no pager drag, into the same event sequence a pager would send
 * to a MagicIndicator. It sends a selection, then settling, then a stream of scroll positions from
 * the old index to the new one, then idle once the animation reaches its end. Only the last
 * selected index is kept between calls, and a running animation is cancelled before a new one
 * starts.
 */
package com.melvovia.siyue.widget.magicindicator;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

/**
 * Drives a MagicIndicator when the selection changes without a pager drag: handlePageSelected
 * animates the indicator from the last selected index to the new one.
 */
public class FragmentContainerHelper {
    private final MagicIndicator mIndicator;
    /**
     * Starts at 0, so the first call is treated as a move away from page 0.
     */
    private int mLastSelectedIndex;
    /**
     * Animation length in milliseconds; changes apply to the next call, not to one already
     * running.
     */
    private int mDuration = 150;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private ValueAnimator mAnimator;

    public FragmentContainerHelper(MagicIndicator indicator) {
        mIndicator = indicator;
    }

    public void handlePageSelected(int selectedIndex) {
        // Selecting the current index again sends no events and starts no animation.
        if (mLastSelectedIndex == selectedIndex) {
            return;
        }
        if (mAnimator != null) {
            // Cancelled first so two animators never feed competing positions to the indicator.
            mAnimator.cancel();
        }
        final int from = mLastSelectedIndex;
        mLastSelectedIndex = selectedIndex;
        // Selection and the settling state are sent before any scroll position, matching a pager
        // that settles onto a page.
        mIndicator.onPageSelected(selectedIndex);
        mIndicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        // Animates a float index. For example, from 0 to 3 the value passes through 1.4, 2.7 and
        // so on.
        mAnimator = ValueAnimator.ofFloat(from, selectedIndex);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Splits the value into a page and a fraction: 1.4 gives position 1 and offset
                // 0.4.
                int position = (int) value;
                float offset = value - position;
                // A cast truncates toward zero, so for a negative value the page is stepped down
                // and the offset brought back into 0–1. For example, -0.3 gives position -1 and
                // offset 0.7.
                if (value < 0) {
                    position--;
                    offset += 1.0f;
                }
                mIndicator.onPageScrolled(position, offset, 0);
                // The last frame also reports the idle state, closing the sequence a pager would
                // end with.
                if (animation.getAnimatedFraction() >= 1f) {
                    mIndicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
                }
            }
        });
        mAnimator.start();
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        // Null restores the default accelerate-decelerate curve, so the animator never gets a null
        // interpolator.
        mInterpolator = interpolator == null ? new AccelerateDecelerateInterpolator() : interpolator;
    }
}

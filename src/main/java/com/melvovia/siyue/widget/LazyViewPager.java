package com.melvovia.siyue.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The tab pager of the main screens. Its pages load their data themselves when first shown
 * (the fragments' lazyLoad), so the pager itself is a plain ViewPager.
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Page listener with empty callbacks; override the ones needed. */
    public static class SimpleOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    }
}

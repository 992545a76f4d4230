/*
 * Builds a five-tab pager of OrderTapeFragment pages titled from tabTitles, with a MagicIndicator
 * title strip linked to a LazyViewPager. lazyLoad wires the pager adapter, the navigator, the
 * divider spacing and the page listener, then clears needInit, and ensureInitialized lets callers
 * run that setup on demand. Pages are created by position and stored in fragmentCache. The pager
 * adapter and the page-change listener share that cache, so selecting a page calls lazyLoad5 on
 * the same instance the pager shows.
 */
package com.melvovia.siyue.ui.mine.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.order.fragment.OrderTapeFragment;
import com.melvovia.siyue.widget.LazyViewPager;
import com.melvovia.siyue.widget.magicindicator.FragmentContainerHelper;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.UIUtil;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import app.share.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 功能描述：心币兑换记录
 **/
public class NoteExchangeCoinFragment extends SimpleFragment {
    /**
     * Stays true until lazyLoad has finished wiring the pager, and ensureInitialized checks it.
     */
    private boolean needInit = true;

    @BindView(R.id.comment_tab)
    public MagicIndicator mCommentTab;

    @BindView(R.id.order_viewpager)
    public LazyViewPager mOrderViewpager;

    public static Integer[] tabIndexes = new Integer[]{0,1,2, 3, 4} ;
    /**
     * The order fixes each tab's position, and that position is the value passed to
     * OrderTapeFragment.newInstance.
     */
    public static String[] tabTitles = new String[]{"全部", "私信", "群发", "心币兑换", "系统赠送"} ;

    /**
     * Maps a tab position to its page. getTabFragment and instantiateItem both fill it.
     */
    public SparseArray<SimpleFragment> fragmentCache = new SparseArray<>();
    private ArrayList<String> tabTitleList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_note_exchange_coin;
    }

    @Override
    public void lazyLoad() {
        tabTitleList = new ArrayList<>(Arrays.asList(tabTitles));

        // The offscreen limit equals the tab count, which is 5, so every page stays alive once it
        // has been created.
        mOrderViewpager.setOffscreenPageLimit(tabTitleList.size());
        mOrderViewpager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

        final CommonNavigator navigator = new CommonNavigator(context);
        navigator.setSkimOver(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the indicator at the fixed 30dp width set below instead of
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(DensityUtils.dp2px(2));
                indicator.setColors(getResources().getColor(R.color.main_red));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.main_text_black));
                titleView.setSelectedColor(getResources().getColor(R.color.main_red));
                titleView.setText(tabTitleList.get(index));
                titleView.setTextSize(14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moving the pager also fires onPageSelected, which animates the indicator
                        // and loads the page.
                        mOrderViewpager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

        });
        mCommentTab.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // new ColorDrawable() has no color, so the divider is transparent and only adds an 8dp gap
        // between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(context, 8);
            }
        });
        // Drives the indicator's movement with an overshoot tension of 2.0 over 300 ms.
        final FragmentContainerHelper containerHelper = new FragmentContainerHelper(mCommentTab);
        containerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        containerHelper.setDuration(300);
        mOrderViewpager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                containerHelper.handlePageSelected(position);
                ((OrderTapeFragment) getTabFragment(position)).lazyLoad5();
            }
        });
        needInit = false;
    }

    /**
     * Returns -1 before the pager view has been bound.
     */
    public int getCurrentTabPosition() {
        if (mOrderViewpager != null) {
            return mOrderViewpager.getCurrentItem();
        }
        return -1;
    }


    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public SimpleFragment getItem(int i) {
            // The FragmentManager calls this only for positions it has no fragment for. It goes
            // through the cache so the listener and the pager share one instance.
            return getTabFragment(i);
        }

        @Override
        public int getCount() {
            return tabTitleList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore, the FragmentManager may reattach an existing fragment without
            // calling getItem. Recording it here keeps the cache pointing at the page actually
            // shown.
            Object item = super.instantiateItem(container, position);
            fragmentCache.put(position, (SimpleFragment) item);
            return item;
        }
    }

    private SimpleFragment getTabFragment(int position) {
        // SparseArray.get returns null for a position that has never been stored.
        SimpleFragment fragment = fragmentCache.get(position);
        if (fragment != null) {
            return fragment;
        }

        // The position doubles as the page's type index.
        fragment = OrderTapeFragment.newInstance(position);
        fragmentCache.put(position, fragment);

        return fragment;
    }

    public void ensureInitialized() {
        // Runs lazyLoad only when it has not finished yet. The views must already be bound,
        // because lazyLoad uses them.
        if (needInit) {
            lazyLoad();
        }
    }
}

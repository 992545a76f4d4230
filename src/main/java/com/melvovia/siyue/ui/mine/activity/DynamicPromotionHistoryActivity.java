/*
 * Shows the promotion purchase history as tabs, one PromoteHistoryFragment per position, paged by
 * a LazyViewPager under a MagicIndicator tab strip. initData turns an optional "index" extra into
 * a starting tab, builds the tabs through setupTabs, then selects that tab after a 500 ms delay.
 * Fragments are made on first request by createFragment and cached by position in the fragments
 * array, which the pager adapter, the page-change listener and onResume all read. Selecting a page
 * moves the indicator and calls setupAdapter on that page's fragment; resuming calls
 * notifyDataSetChanged on the current one.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.mine.fragment.PromoteHistoryFragment;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class DynamicPromotionHistoryActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.comment_tab)
    public MagicIndicator mCommentTab;
    @BindView(R.id.order_viewpager)
    public LazyViewPager mOrderViewpager;

    public static final String INDEX_ALL = "";
    public static final String INDEX_CIRCLE = "1";
    public static final String INDEX_PERSON = "2";
    /**
     * INDEX_VALUES and TAB_TITLES run in parallel: the extra value at position i of INDEX_VALUES
     * selects the tab titled at position i of TAB_TITLES.
     */
    public static String[] INDEX_VALUES = {INDEX_ALL, INDEX_CIRCLE, INDEX_PERSON};
    public static String[] TAB_TITLES = {"全部", "同城动态", "同城的人"};
    @BindView(R.id.top_audio_view)
    public AudioTopView mTopAudioView;

    /**
     * Cache of page fragments keyed by tab position; it is filled only through createFragment, so
     * each position holds at most one instance.
     */
    public SparseArray<SimpleFragment> fragments = new SparseArray<>();
    private ArrayList<String> tabList;
    /**
     * Left at the int default 0, the first tab, unless a usable "index" extra replaces it.
     */
    private int initialIndex;

    /**
     * Launches with no "index" extra, so the screen opens on the first tab.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DynamicPromotionHistoryActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_pro_history;
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.tx_buy_ad_history);
        tabList = new ArrayList<>();
        String index = getIntent().getStringExtra("index");
        tabList = new ArrayList<>(Arrays.asList(TAB_TITLES));
        if (!TextUtils.isEmpty(index)) {
            try {
                // parseInt acts only as a numeric check: a non-numeric extra throws here and
                // leaves initialIndex at 0, while a numeric one is then replaced by its position
                // in INDEX_VALUES, e.g. "2" gives 2, the third tab.
                initialIndex = Integer.parseInt(index);
                // The tab position is the position of the extra among INDEX_VALUES
                initialIndex = Arrays.asList(INDEX_VALUES).indexOf(index);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        setupTabs();
        // The chosen tab is applied 500 ms later on the main thread instead of right after
        // setupTabs; the subscription goes to addDisposable together with the other subscriptions
        // of this screen.
        addDisposable(Observable.just(1).delay(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                mOrderViewpager.setCurrentItem(initialIndex);
            }
        }));
    }


    private void setupTabs() {
        // The offscreen limit equals the tab count, 3 with the current titles.
        mOrderViewpager.setOffscreenPageLimit(tabList.size());
        mOrderViewpager.setAdapter(new PromotionPagerAdapter(getSupportFragmentManager()));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY with a 30 dp line width gives a fixed-width underline, 2 dp high,
                // in the selected-title color.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(DensityUtils.dp2px(2));
                indicator.setColors(getResources().getColor(R.color.main_red));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_text_black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_red));
                simplePagerTitleView.setText(tabList.get(index));
                simplePagerTitleView.setTextSize(14);
                // Tapping a title pages the pager; the pager's listener then moves the indicator
                // through the helper.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOrderViewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        mCommentTab.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable built with no color is transparent, so this divider only adds an 8 dp
        // gap between neighbouring titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(activity, 8);
            }
        });
        // The helper animates the indicator with an overshooting interpolator of tension 2.0 over
        // 300 ms.
        final FragmentContainerHelper helper = new FragmentContainerHelper(mCommentTab);
        helper.setInterpolator(new OvershootInterpolator(2.0f));
        helper.setDuration(300);
        mOrderViewpager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                helper.handlePageSelected(position);
                // The cast holds because createFragment only ever creates PromoteHistoryFragment
                // instances; if the position is not cached yet, this call creates and caches it.
                PromoteHistoryFragment fragment = (PromoteHistoryFragment) createFragment(position);
                fragment.setupAdapter();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTopAudioView != null) {
            mTopAudioView.attachToPlayer();
        }
        // The current page's fragment may not be cached yet, so null is checked before refreshing
        // it.
        PromoteHistoryFragment fragment = (PromoteHistoryFragment) fragments.get(mOrderViewpager.getCurrentItem());
        if (fragment != null) {
            fragment.notifyDataSetChanged();
        }
    }

    /**
     * Pages come from the same cache as the listener, so the adapter and the activity share one
     * fragment per position.
     */
    public class PromotionPagerAdapter extends FragmentPagerAdapter {

        public PromotionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public SimpleFragment getItem(int position) {
            return createFragment(position);
        }

        @Override
        public int getCount() {
            return tabList.size();
        }
    }

    /**
     * Returns the cached fragment for a position, or creates one with newInstance(position) and
     * stores it first, so repeated calls for position 1 return the same object.
     */
    private SimpleFragment createFragment(int position) {
        SimpleFragment simpleFragment = fragments.get(position);
        if (simpleFragment != null) {
            return simpleFragment;
        }
        simpleFragment = PromoteHistoryFragment.newInstance(position);
        fragments.put(position, simpleFragment);
        return simpleFragment;
    }

    /**
     * Exposes the pager's current position, which is also the tab index used as the cache key.
     */
    public int getCurrentIndex() {
        return mOrderViewpager.getCurrentItem();
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

}

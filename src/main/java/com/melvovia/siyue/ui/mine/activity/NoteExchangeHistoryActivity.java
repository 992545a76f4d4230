/*
 * Hosts a two-page history screen whose pages are a coin-exchange fragment and a product-exchange
 * fragment, with a tab strip kept in sync with the pager. initData builds both fragments and the
 * pager adapter, then wires the navigator and the page listener. Tapping a tab moves the pager.
 * Pager scroll and selection events are forwarded to the indicator, recorded in currentPosition
 * and used to trigger each page's loading. getCurrentIndex reads that recorded position to answer
 * the CurrentIndexProvider query.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.adapter.RecommendPagerAdapter;
import com.melvovia.siyue.ui.mine.fragment.NoteExchangeCoinFragment;
import com.melvovia.siyue.ui.mine.fragment.NoteExchangeProductFragment;
import com.melvovia.siyue.widget.LazyViewPager;
import com.melvovia.siyue.widget.convenientbanner.ScaleTransitionPagerTitleView;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.UIUtil;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.ui.order.host.CurrentIndexProvider;
import app.share.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class NoteExchangeHistoryActivity extends SimpleActivity implements CurrentIndexProvider {
    @BindView(R.id.sw_main_top)
    public MagicIndicator mMagicIndicator;
    @BindView(R.id.trend_viewpager)
    public LazyViewPager mTrendViewpager;

    /**
     * The order here fixes page positions: index 0 is the coin fragment and index 1 the product
     * fragment, which the switches in onPageSelected and getCurrentIndex rely on.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private String[] titles;
    /**
     * Stays 0 until onPageSelected runs, so before any page change the coin page counts as
     * current.
     */
    private int currentPosition;
    private NoteExchangeCoinFragment coinFragment;
    private NoteExchangeProductFragment productFragment;

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_note;
    }

    /**
     * Must run after the views are bound, because it dereferences mTrendViewpager and
     * mMagicIndicator directly.
     */
    @Override
    public void initData() {
        coinFragment = new NoteExchangeCoinFragment();
        productFragment = new NoteExchangeProductFragment();

        fragments.add(coinFragment);
        fragments.add(productFragment);
        // The length of this resource array drives the tab count, the pager adapter titles and the
        // offscreen limit.
        titles = activity.getResources().getStringArray(R.array.note_title);
        RecommendPagerAdapter recommendPagerAdapter = new RecommendPagerAdapter(getSupportFragmentManager(), titles, fragments);
        mTrendViewpager.setAdapter(recommendPagerAdapter);
        // Setting the limit to the title count keeps every page alive once created, so switching
        // tabs does not destroy fragment state.
        mTrendViewpager.setOffscreenPageLimit(titles.length);

        CommonNavigator commonNavigator = new CommonNavigator(activity);
        // Pivot 0.65 makes the navigator scroll so the selected tab sits a little right of centre
        // instead of exactly in the middle.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 10dp width set below, not the
                // width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // Different start and end interpolators make the underline's two ends move at
                // different speeds during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.main_text_black));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[position]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setPadding(3);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_text_black));
                simplePagerTitleView.setSelectTypeBold(true);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_text_black));
                // The click only changes the pager item; the indicator is then updated through the
                // page change listener below, not directly.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTrendViewpager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Forwarding all three callbacks keeps the indicator's animation and selection in step
        // with the pager, whether a page changes by swipe or by tab tap.
        mTrendViewpager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
                currentPosition = position;
                LogUtils.debug("SkinActivity","position = "+position);
                // Page 0 calls ensureInitialized and page 1 calls lazyLoad3, so loading is
                // triggered by selection; any other position does nothing.
                switch (position) {
                    case 0:
                        coinFragment.ensureInitialized();
                        break;
                    case 1:
                        productFragment.lazyLoad3();
                        break;
                }
            }
        });
    }

    @Override
    public int getCurrentIndex() {
        int index = -1;
        switch (currentPosition) {
            case 0:
                index = coinFragment.getCurrentTabPosition();
                break;
        }
        return index;
    }
}

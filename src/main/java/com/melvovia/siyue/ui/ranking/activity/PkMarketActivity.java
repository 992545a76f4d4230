/*
 * Hosts the PK market screen: a three-page pager with a tab indicator, plus return and rules
 * buttons in the title bar. start() opens it and stores a launch timestamp in SpHelper so that
 * repeat taps are dropped. initData builds the pages, then the navigator, then a page listener,
 * and only then selects the requested page. The page listener keeps the indicator in step with the
 * pager and calls lazyLoad on each page as it is selected. The rules button fetches the challenge
 * index and opens its rules URL in a web view.
 */
package com.melvovia.siyue.ui.ranking.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.ChallengeIndexBean;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.main.adapter.RecommendPagerAdapter;
import com.melvovia.siyue.ui.ranking.fragment.PkFragment;
import com.melvovia.siyue.ui.ranking.fragment.PkGradeFragment;
import com.melvovia.siyue.widget.LazyViewPager;
import com.melvovia.siyue.widget.convenientbanner.ScaleTransitionPagerTitleView;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.UIUtil;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.data.remote.observer.HttpObserver;
import app.share.SpHelper;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PkMarketActivity extends SimpleActivity {

    public static final String TAG = "PkMarketActivity";

    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.vp_container)
    public LazyViewPager mVpContainer;
    @BindView(R.id.pk_indicator)
    public MagicIndicator mPkIndicator;
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    private ArrayList<Fragment> fragments;
    private List<String> titles;

    /**
     * Opens the screen at the given page index, recording each real launch under the "pk_market"
     * key.
     */
    public static void start(Context context, int index) {
        long currentTimeMillis = System.currentTimeMillis();
        SpHelper spHelper = SpHelper.getInstance(context);
        long longValue = spHelper.getLong("pk_market", 0L);
        // temp is the time since the last recorded launch. For example, a stamp of 10,000 ms and a
        // current time of 11,500 gives 1,500, which is not above 2,000, so nothing opens. Because
        // the check uses Math.abs, a clock that reads earlier than the stamp by 2 seconds or less
        // is blocked too.
        long temp = currentTimeMillis - longValue;
        // ignore repeated launches within 2 seconds
        if (longValue == 0) {
            Intent intent = new Intent(context, PkMarketActivity.class);
            intent.putExtra("index", index);
            spHelper.putLong("pk_market", currentTimeMillis);
            context.startActivity(intent);
        } else if (Math.abs(temp) > 2000) {
            Intent intent = new Intent(context, PkMarketActivity.class);
            intent.putExtra("index", index);
            spHelper.putLong("pk_market", currentTimeMillis);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pk_market;
    }

    @Override
    public void initData() {
        // The index may arrive as a digit string such as "2", which is parsed. Otherwise the int
        // extra is read, which start() writes, with 0 as the default.
        int index;
        Intent intent = getIntent();
        String indexStr = intent.getStringExtra("index");
        if (!TextUtils.isEmpty(indexStr) && TextUtils.isDigitsOnly(indexStr)) {
            index = Integer.parseInt(indexStr);
        } else {
            index = intent.getIntExtra("index", 0);
        }
        // The page order (PkFragment 0, PkFragment 1, PkGradeFragment) is relied on by the casts
        // in onPageSelected. Reordering the pages here means changing those casts as well.
        Fragment rankFragment = PkFragment.newInstance(0);
        Fragment allTimeFragment = PkFragment.newInstance(1);
        Fragment winFragment = new PkGradeFragment();
        fragments = new ArrayList<>();
        fragments.add(rankFragment);
        fragments.add(allTimeFragment);
        fragments.add(winFragment);
        // The title array needs one entry per fragment, because the navigator's count comes from
        // titles while the pager's count comes from the adapter.
        String[] stringArray = activity.getResources().getStringArray(R.array.pk_titles);
        titles = Arrays.asList(stringArray);
        RecommendPagerAdapter adapter = new RecommendPagerAdapter(getSupportFragmentManager(), stringArray, fragments);
        mVpContainer.setAdapter(adapter);
        // The off-screen limit is set to the page count, so all three fragments stay alive once
        // they are created.
        mVpContainer.setOffscreenPageLimit(adapter.getCount());
        CommonNavigator navigator = new CommonNavigator(activity);
        // The pivot sets where the selected tab settles horizontally when the tab strip scrolls.
        navigator.setScrollPivotX(0.65f);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The indicator is a fixed 10dp by 3dp white bar with rounded ends. It accelerates
                // as it leaves a tab and decelerates as it arrives at the next.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.WHITE);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Normal and selected colours are both white, so the selected tab differs only by
                // being bold and by the scale transition.
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextSize(16);
                titleView.setPadding(3);
                titleView.setNormalColor(getResources().getColor(R.color.white));
                titleView.setSelectTypeBold(true);
                titleView.setSelectedColor(getResources().getColor(R.color.white));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index here is the tab position captured when the view is built, so
                        // tapping a tab selects the matching pager page.
                        mVpContainer.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        mPkIndicator.setNavigator(navigator);
        // Each pager callback is forwarded to the MagicIndicator. Without this, the tab underline
        // would not follow swipes.
        mVpContainer.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mPkIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mPkIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mPkIndicator.onPageSelected(position);
                // Pages 0 and 1 are PkFragment and any later page is PkGradeFragment. Each is
                // asked to lazyLoad when it becomes selected.
                if (position < 2) {
                    PkFragment lazyLoad = (PkFragment) fragments.get(position);
                    if (lazyLoad != null) {
                        lazyLoad.lazyLoad();
                    }
                } else {
                    PkGradeFragment lazyLoad = (PkGradeFragment) fragments.get(position);
                    if (lazyLoad != null) {
                        lazyLoad.lazyLoad();
                    }
                }
            }
        });
        // The starting page is selected last, after the adapter, the navigator and the listener
        // are all in place.
        mVpContainer.setCurrentItem(index);
    }

    /**
     * Returns 0 when the pager is not bound.
     */
    public int getCurrentPageIndex() {
        if (mVpContainer != null) {
            return mVpContainer.getCurrentItem();
        }
        return 0;
    }

    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                // Requests the challenge index and opens WebViewActivity with its pkPlayRulerUrl.
                // The subscription is registered through addDisposable.
                addDisposable(apiService.getChallengeIndex()
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<ChallengeIndexBean>() {
                            @Override
                            public void onNext(ChallengeIndexBean t) {
                                Intent intent = new Intent(activity, WebViewActivity.class);
                                intent.putExtra("url", t.pkPlayRulerUrl);
                                launchActivity(intent);
                            }
                        })
                );
                break;
        }
    }
}

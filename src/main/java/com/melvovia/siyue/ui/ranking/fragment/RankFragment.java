/*
 * Shows four ranking pages in a lazily loaded pager under a tab strip, with a PK show view and a
 * notice banner that are filled from two network requests. lazyLoad builds the pages, adapter,
 * navigator and page listener, picks the first tab, then fetches the PK data. The fetch runs again
 * when the fragment is unhidden or restarted, and animations are cancelled when it is hidden,
 * stopped or destroyed. mFragments is indexed by pager position and shared by the listener and
 * getCurrentSubIndex. mChallengeNoticeBoard is written by the notice response and read by the
 * notice click.
 */
package com.melvovia.siyue.ui.ranking.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.ChallengeIndexBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.PkNoticeBean;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.main.adapter.RecommendPagerAdapter;
import com.melvovia.siyue.ui.ranking.PkShowAniView;
import com.melvovia.siyue.ui.ranking.activity.PkMarketActivity;
import com.melvovia.siyue.ui.setting.activity.SecrecySettingActivity;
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
import app.share.LogUtils;
import app.share.SystemUtils;
import app.share.TrendRemarkNames;
import app.share.rx.RxSchedulers;
import app.util.statusbar.StatusBarUtils;

import java.util.ArrayList;

/**
 * 排行榜
 */
public class RankFragment extends SimpleFragment {

    public static final String TAG             = "RankFragment";
    private             String[]                                   mTitles;
    /**
     * Pages in pager order, added only in lazyLoad; onPageSelected and getCurrentSubIndex look
     * them up by position and cast each one to RankIndexFragment.
     */
    private             ArrayList<Fragment>                        mFragments            = new ArrayList<>();
    /**
     * Latest notice that had a non-empty message; onPkNoticeClicked reads its challengeStatus and
     * sets it back to null only after the clear request succeeds.
     */
    private PkNoticeBean.ChallengeNoticeBoardBean mChallengeNoticeBoard;
    /**
     * Stays null until lazyLoad runs, so clicks and onHiddenChanged depend on lazyLoad having run
     * first.
     */
    public MainActivity mActivity;
    @BindView(R.id.sw_main_top)
    public MagicIndicator mMagicIndicator;
    @BindView(R.id.rank_vp_container)
    public LazyViewPager mRankVpContainer;
    @BindView(R.id.layout_rank_container)
    public FrameLayout mFlRankContainer;
    @BindView(R.id.rl_title_container)
    public RelativeLayout mRlTitleContainer;
    @BindView(R.id.pk_view)
    public PkShowAniView mPkItemView;
    @BindView(R.id.tv_pk_notice)
    public TextView mTvPkNotice;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_rank;
    }


    @Override
    public void lazyLoad() {
        // The cast throws ClassCastException if the host context is not a MainActivity.
        mActivity = (MainActivity) context;
        // Arguments 0 to 3 are added in order, so each page's argument matches its pager position.
        RankIndexFragment rankDayFragment = RankIndexFragment.newInstance(0);
        RankIndexFragment rankWeekFragment = RankIndexFragment.newInstance(1);
        RankIndexFragment rankMonthFragment = RankIndexFragment.newInstance(2);
        RankIndexFragment rankTotalFragment = RankIndexFragment.newInstance(3);
        mFragments.add(rankDayFragment);
        mFragments.add(rankWeekFragment);
        mFragments.add(rankMonthFragment);
        mFragments.add(rankTotalFragment);

        adjustStatusBar();
        // The title array's length drives the adapter, the off-screen limit and the navigator
        // count, while onPageSelected indexes mFragments by the same position, so the array has to
        // line up with the four pages.
        mTitles = mActivity.getResources().getStringArray(R.array.tabRankTitle);
        RecommendPagerAdapter mViewPagerAdapter = new RecommendPagerAdapter(getChildFragmentManager(), mTitles, mFragments);
        mRankVpContainer.setAdapter(mViewPagerAdapter);
        int count = mTitles.length;
        mRankVpContainer.setOffscreenPageLimit(count);

        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the fixed 10dp line width set below apply.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.main_text_black));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mTitles[position]);
                colorTransitionPagerTitleView.setTextSize(20);
                colorTransitionPagerTitleView.setPadding(3);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.main_text_black));
                colorTransitionPagerTitleView.setSelectTypeBold(true);
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.main_text_black));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRankVpContainer.setCurrentItem(position);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // All three pager callbacks are forwarded so the tab strip follows swipes; without this
        // the indicator would not move.
        mRankVpContainer.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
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
                // Each selection calls lazyLoad on the chosen page again, not only the first time
                // that page is shown.
                RankIndexFragment fragment = (RankIndexFragment) mFragments.get(position);
                fragment.lazyLoad();
            }
        });
        // A null customerInfo is treated like any sex other than "1": "1" starts on page 0, while
        // "2" or null starts on page 2.
        String sex = MsApplication.customerInfo != null ? MsApplication.customerInfo.sex : null;
        if ("1".equals(sex)) {
            mRankVpContainer.setCurrentItem(0);
        } else {
            mRankVpContainer.setCurrentItem(2);
        }
        // Runs after the pager is built, so the PK views are filled once the page is set up.
        requestPkData();
    }

    /**
     * Returns 0 when the pager has not been bound yet.
     */
    public int getCurrentTabIndex() {
        if (mRankVpContainer == null) {
            return 0;
        }
        return mRankVpContainer.getCurrentItem();
    }

    /**
     * Unlike getCurrentTabIndex this has no null guard, and it needs mFragments to have been
     * filled by lazyLoad; it returns the selected page's period, not its position.
     */
    public int getCurrentSubIndex() {
        RankIndexFragment fragment = (RankIndexFragment) mFragments.get(mRankVpContainer.getCurrentItem());
        return fragment.getRankPeriod();
    }

    /**
     * Sends two independent requests, each registered through addDisposable. This is called from
     * lazyLoad, onHiddenChanged and onStart, so it can run many times.
     */
    private void requestPkData() {
        addDisposable(apiService.getChallengeIndex().compose(RxSchedulers.applyIoMain())
                .compose(RxSchedulers.applyMain())
                .map(TrendRemarkNames.challengeIndexRemarks())
                .subscribeWith(new HttpObserver<ChallengeIndexBean>() {
                    @Override
                    public void onNext(ChallengeIndexBean result) {
                        if (result != null) {
                            // The price is stored whenever a result arrives, even when the
                            // challenge list is empty.
                            MsApplication.lastAccount = result.challengePrice;
                        }
                        // The PK show is updated only when the list has entries; otherwise it
                        // keeps whatever it showed before.
                        if (result != null && result.challengeIndexList != null && result.challengeIndexList.size() > 0) {
                            mPkItemView.setData(result.challengeIndexList, result.showTime1, result.showTime2);
                        }
                    }
                }));
        addDisposable(apiService.getChallengeNoticeBoard().compose(RxSchedulers.applyIoMain())
                .compose(RxSchedulers.applyMain()).subscribeWith(new HttpObserver<PkNoticeBean>() {
                    @Override
                    public void onNext(PkNoticeBean result) {
                        // The banner is shown only for a non-empty message; a null board or empty
                        // text hides it.
                        if (result != null && result.challengeNoticeBoard != null && !TextUtils.isEmpty(result.challengeNoticeBoard.message)) {
                            mTvPkNotice.setVisibility(View.VISIBLE);
                            mTvPkNotice.setText(result.challengeNoticeBoard.message);
                            mChallengeNoticeBoard=result.challengeNoticeBoard;
                        } else {
                            mTvPkNotice.setVisibility(View.GONE);
                        }

                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-guarded because destruction can happen before the view was bound.
        if (mPkItemView != null) {
            mPkItemView.cancelAnims();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.log(TAG, "hidden = " + hidden);
        // When the fragment becomes visible again, the status bar is restyled and the data fetched
        // again; the notification check runs only when certification is "1". Hiding it stops the
        // PK animations.
        if (!hidden) {
            adjustStatusBar();
            requestPkData();
            if (MsApplication.customerInfo != null && "1".equals(MsApplication.customerInfo.certification)) {
                SystemUtils.checkNotificationEnabled(mActivity, false);
            }
        } else {
            if (mPkItemView != null) {
                mPkItemView.cancelAnims();
            }
        }
    }

    private void adjustStatusBar() {
        // Applies only above KitKat (API 19).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setStatusBarColor(activity, 0, mRlTitleContainer);
            SystemUtils.setLightStatusBar(activity.getWindow(), true);
        }
    }

    @OnClick(R.id.btn_pk)
    public void onPkClicked() {
        // The PK button always opens the market on index 0.
        PkMarketActivity.start(mActivity,0);
    }

    @OnClick(R.id.tv_pk_notice)
    public void onPkNoticeClicked() {
        // The tab index comes from the status. For example, 3 opens index 3, 1 opens 1, and 2 or
        // any other value opens 0. A status of -1 returns without sending a request and leaves the
        // banner as it is.
        if(mChallengeNoticeBoard!=null){
            int index = 0;
            switch (mChallengeNoticeBoard.challengeStatus){
                case 3:
                    index=3;
                    break;
                case 1:
                    index=1;
                    break;
                case 2:
                    break;
                case -1:
                    return;
                    default:
                        break;
            }
            // The switch reassigns index, so it is copied to a final local that the observer can
            // capture.
            int finalIndex = index;
            // The market opens, the banner hides and the stored notice is dropped only after the
            // clear request reports success.
            addDisposable(apiService.clearChallengeNoticeBoard()
                    .compose(RxSchedulers.applyIoMain()).subscribeWith(new HttpObserver<HttpResponse<Object>>() {
                @Override
                public void onNext(HttpResponse<Object> result) {
                    PkMarketActivity.start(mActivity,finalIndex);
                    mTvPkNotice.setVisibility(View.GONE);
                    mChallengeNoticeBoard=null;
                }
            }));

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A PK show that onStop cancelled mid-step is still shown; it plays again from its first
        // unplayed challenge, as after onHiddenChanged.
        if (mPkItemView != null && mPkItemView.getVisibility() == View.VISIBLE && !isHidden()) {
            requestPkData();
        }
    }

    @Override
    public void onStop() {
        // Animations stop on every stop; onStart fetches the data again if the PK view is still
        // visible.
        super.onStop();
        if (mPkItemView != null) {
            mPkItemView.cancelAnims();
        }
    }

    @OnClick(R.id.layout_rank_container)
    public void onViewClicked() {
        // A click anywhere on the rank container opens SecrecySettingActivity.
        mActivity.startActivity(new Intent(mActivity, SecrecySettingActivity.class));
    }
}

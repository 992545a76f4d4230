/*
 * Shows the PK score leaderboard for one of three periods (day, week or month, picked with radio
 * buttons), together with the user's own rank and win and loss counts. lazyLoad builds the list
 * once, when the host activity is on page 2, and forces a first request. The last response for
 * each period is kept in its own field. Switching periods reuses a cached response that has rows,
 * while swipe refresh always requests again. A response is stored under the period it was
 * requested for and is shown only if that period is still selected.
 */
package com.melvovia.siyue.ui.ranking.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.ChallengeRankListBean;
import com.melvovia.siyue.module.bean.PkRankItem;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.ranking.activity.PkMarketActivity;
import com.melvovia.siyue.ui.ranking.adapter.PkRankAdapter;

import app.data.remote.observer.HttpObserver;
import app.share.TrendRemarkNames;
import app.share.rx.RxSchedulers;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: PkGradeFragment
 * @Description: PK积分
 */
public class PkGradeFragment extends SimpleFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {


    public static final String TAG = "PkGradeFragment";

    /**
     * Period codes held in mType and set by the radio buttons. They choose both the endpoint and
     * the cache field.
     */
    private static final int TYPE_DAY = 0;

    private static final int TYPE_WEEK = 1;

    private static final int TYPE_MONTH = 2;

    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;
    @BindView(R.id.pk_rank_recycler)
    public RecyclerView mRecyclerPk;
    @BindView(R.id.rank_rg)
    public RadioGroup mRankRg;
    @BindView(R.id.rank_my_rank)
    public TextView mRankMyRank;
    @BindView(R.id.rank_my_grade)
    public TextView mRankMyGrade;
    @BindView(R.id.rank_rb_day)
    public RadioButton mRankRbDay;
    @BindView(R.id.rank_rb_week)
    public RadioButton mRankRbWeek;
    @BindView(R.id.rank_rb_month)
    public RadioButton mRankRbMonth;


    private PkMarketActivity mPkMarketActivity;
    private List<PkRankItem> mItems = new ArrayList<>();
    private PkRankAdapter mAdapter;
    /**
     * The selected period, which starts as TYPE_DAY because an int field defaults to 0.
     */
    private int mType;
    /**
     * Last response for each period; null until that period has loaded once.
     */
    private ChallengeRankListBean mDayBean;
    private ChallengeRankListBean mWeekBean;
    private ChallengeRankListBean mMonthBean;
    private View mEmptyView;


    /**
     * noCache true forces a request, while false reuses the selected period's cached response when
     * it has rows. Example: tapping week after it loaded five rows binds them at once, but tapping
     * it when the cached list was empty requests again.
     */
    private void loadRank(boolean noCache) {
        boolean isDataEmpty = isCurrentBeanEmpty();
        // The spinner is shown only when there is nothing cached to display.
        if (isDataEmpty) {
            mSwLayout.setRefreshing(true);
        }
        // Starts as the day endpoint, so an unknown mType still has a request to make.
        Flowable challengeRankListBeanFlowable = apiService.getChallengeDayRank();
        switch (mType) {
            case TYPE_DAY:
                challengeRankListBeanFlowable = apiService.getChallengeDayRank();
                break;
            case TYPE_WEEK:
                challengeRankListBeanFlowable = apiService.getChallengeWeekRank();
                break;
            case TYPE_MONTH:
                challengeRankListBeanFlowable = apiService.getChallengeMonthRank();
                break;
            default:
                break;
        }
        ChallengeRankListBean currentBean = getCurrentBean();
        // 已有缓存且不强制刷新时直接使用缓存
        if (!isDataEmpty && !noCache) {
            bindRankData(currentBean);
        } else {
            // Captured so the response is filed under the period it was requested for, even if the
            // user switches periods before it arrives.
            final int requestType = mType;
            addDisposable((Disposable) challengeRankListBeanFlowable
                    .compose(RxSchedulers.ioMainTransformerWithLoading())
                    .compose(RxSchedulers.handleResponse())
                    .map(TrendRemarkNames.challengeRankRemarks())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new HttpObserver<ChallengeRankListBean>(context, true, false) {
                        @Override
                        public void onNext(ChallengeRankListBean challengeRankListBean) {
                            // Stored under the tab the request was made for.
                            int selectedType = mType;
                            mType = requestType;
                            cacheBeanForType(PkGradeFragment.this, challengeRankListBean);
                            mType = selectedType;
                            if (selectedType == requestType) {
                                applyRankData(PkGradeFragment.this, challengeRankListBean);
                            }
                            // The spinner is cleared whether or not the response was shown.
                            mSwLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            mSwLayout.setRefreshing(false);
                        }
                    }));
        }
    }

    /**
     * Updates the user's rank and score text, then the list. With no rows, the list is cleared and
     * the empty view is shown.
     */
    private void bindRankData(ChallengeRankListBean bean) {
        if (bean == null || bean.challengeRankList == null || bean.challengeRankList.size() <= 0) {
            mRankMyRank.setText(getString(R.string.my_rank, bean.mySelfRank));
            mRankMyGrade.setText(getString(R.string.pk_grade, bean.mySelfWinNum, bean.mySelfLoseNum));
            mAdapter.setNewData(new ArrayList<PkRankItem>());
            mAdapter.setEmptyView(mEmptyView);
            return;
        }
        mRankMyRank.setText(getString(R.string.my_rank, bean.mySelfRank));
        mRankMyGrade.setText(getString(R.string.pk_grade, bean.mySelfWinNum, bean.mySelfLoseNum));
        mAdapter.setNewData(bean.challengeRankList);
    }

    private void cacheBean(ChallengeRankListBean bean) {
        switch (mType) {
            case TYPE_DAY:
                mDayBean = bean;
                break;
            case TYPE_WEEK:
                mWeekBean = bean;
                break;
            case TYPE_MONTH:
                mMonthBean = bean;
                break;
            default:
                break;
        }
    }

    /**
     * An unknown mType falls back to the day cache.
     */
    private ChallengeRankListBean getCurrentBean() {
        switch (mType) {
            case TYPE_DAY:
                return mDayBean;
            case TYPE_WEEK:
                return mWeekBean;
            case TYPE_MONTH:
                return mMonthBean;
            default:
                break;
        }
        return mDayBean;
    }

    /**
     * True when the selected period has no response or no rows; an unknown mType counts as empty.
     */
    private boolean isCurrentBeanEmpty() {
        switch (mType) {
            case TYPE_DAY:
                return mDayBean == null || mDayBean.challengeRankList == null || mDayBean.challengeRankList.size() == 0;
            case TYPE_WEEK:
                return mWeekBean == null || mWeekBean.challengeRankList == null || mWeekBean.challengeRankList.size() == 0;
            case TYPE_MONTH:
                return mMonthBean == null || mMonthBean.challengeRankList == null || mMonthBean.challengeRankList.size() == 0;
            default:
                break;
        }
        return true;
    }


    @Override
    public void lazyLoad() {
        if (mPkMarketActivity == null) {
            return;
        }
        if (mAdapter != null) {
            return;
        }
        // Setup runs only while the host reports page 2 as current, and only once, because
        // mAdapter is set afterwards.
        if (mPkMarketActivity.getCurrentPageIndex() != 2) {
            return;
        }

        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mRecyclerPk.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mAdapter = new PkRankAdapter(context, mItems);
        mAdapter.setOnItemClickListener(this);

        mEmptyView = getLayoutInflater().inflate(R.layout.layout_pk_empty, (ViewGroup) mRecyclerPk.getParent(), false);
        mRecyclerPk.setAdapter(mAdapter);
        // The first load always makes a request.
        loadRank(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pk_grade;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context must be a PkMarketActivity, or this cast throws ClassCastException.
        mPkMarketActivity = (PkMarketActivity) context;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PkRankItem pkRankItem = (PkRankItem) adapter.getItem(position);
        // Rows with no item or no customer id open nothing.
        if (pkRankItem == null || TextUtils.isEmpty(pkRankItem.customerId)) {
            return;
        }
        CustomerInfoActivity.start(context, pkRankItem.customerId, false);
    }

    @Override
    public void onRefresh() {
        // Swipe refresh bypasses the cache for the selected period.
        loadRank(true);
    }

    @OnClick({R.id.rank_rb_day, R.id.rank_rb_week, R.id.rank_rb_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rank_rb_day:
                mType = TYPE_DAY;
                loadRank(false);
                break;
            case R.id.rank_rb_week:
                mType = TYPE_WEEK;
                loadRank(false);
                break;
            case R.id.rank_rb_month:
                mType = TYPE_MONTH;
                loadRank(false);
                break;
            default:
                break;
        }
    }

    /**
     * Static wrappers that let the anonymous observer call the private cache and bind methods.
     */
    public static void cacheBeanForType(PkGradeFragment fragment, ChallengeRankListBean challengeRankListBean) {
        fragment.cacheBean(challengeRankListBean);
    }

    public static void applyRankData(PkGradeFragment fragment, ChallengeRankListBean fragmentChallengeRankListBean) {
        fragment.bindRankData(fragmentChallengeRankListBean);
    }
}

/*
 * Shows a wish ranking for a day, week or month period, fetched from the API. The top three
 * entries appear on a podium and the rest in a scrolling list. The radio group sets `period` and
 * requests that period's ranking, and pull-to-refresh repeats the request for the current
 * `period`. A response reaches showRankResult only while its period still equals `period`, so a
 * late reply for a tab the user has already left is dropped. showRankResult splits the entries
 * into topRankList and restRankList, then updateTopThree redraws the podium and the adapter is
 * notified. Pull-to-refresh is enabled only while the app bar is fully expanded and the list shows
 * its first item; the scroll listener and onOffsetChanged each check this from shared fields.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.module.bean.WishRankBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.mine.adapter.WishRankAdapter;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.LoadingStatusLayout;
import com.google.android.material.appbar.AppBarLayout;

import app.data.remote.observer.HttpObserver;
import app.share.TrendRemarkNames;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * des:心愿榜
 */
public class WishRankActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener,
        AppBarLayout.OnOffsetChangedListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rank_rg)
    public RadioGroup mRankRg;
    /**
     * Built over restRankList, so the list shows whatever that list holds after
     * notifyDataSetChanged.
     */
    private WishRankAdapter rankAdapter;

    @BindView(R.id.iv_top1)
    public ImageView mIvTop1;
    @BindView(R.id.tv_top1_name)
    public TextView mTvTop1Name;
    @BindView(R.id.tv_top2_name)
    public TextView mTvTop2Name;
    @BindView(R.id.tv_top3_name)
    public TextView mTvTop3Name;
    @BindView(R.id.iv_top2)
    public ImageView mIvTop2;
    @BindView(R.id.iv_top3)
    public ImageView mIvTop3;
    @BindView(R.id.tv_my_wish)
    public TextView mTvMyWishNum;
    @BindView(R.id.rank_my_rank)
    public TextView mTvMyRank;
    @BindView(R.id.load_view)
    public LoadingStatusLayout mLoadingStatusLayout;

    /**
     * Holds at most three entries, the podium. The click handlers and updateTopThree choose what
     * to do by its size.
     */
    public List<WishRankBean.WishRankListBean> topRankList;
    /**
     * The same instance is handed to rankAdapter, so it must be cleared and refilled in place,
     * never reassigned, or the adapter keeps showing the old entries.
     */
    private List<WishRankBean.WishRankListBean> restRankList;
    @BindView(R.id.rcv_list)
    public RecyclerView mRcvList;
    @BindView(R.id.appbar)
    public AppBarLayout mAppbar;

    private LinearLayoutManager layoutManager;
    /**
     * Written by the scroll listener and read by onOffsetChanged.
     */
    private int firstVisiblePosition;
    /**
     * Written by onOffsetChanged and read by the scroll listener. Each handler needs the other's
     * latest value to decide whether refresh is allowed.
     */
    private int verticalOffset;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.tv_tag1)
    public TextView mTvTag1;
    @BindView(R.id.tv_tag2)
    public TextView mTvTag2;
    @BindView(R.id.tv_tag3)
    public TextView mTvTag3;
    /**
     * These are final ints set from constant expressions, which makes them constant variables, so
     * they can serve as switch case labels below.
     */
    public final int periodDay = 0;
    public final int periodWeek = 1;
    public final int periodMonth = 2;
    /**
     * Starts at day so that it matches the requestDayRank call made in initData.
     */
    public int period = periodDay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wish_rank_list;
    }

    @Override
    public void initData() {
        mTvTitle.setText("心愿榜");
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mAppbar.addOnOffsetChangedListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        // Both lists must exist before the adapter is built, because the adapter keeps the
        // restRankList reference.
        restRankList = new ArrayList();
        topRankList = new ArrayList();
        rankAdapter = new WishRankAdapter(restRankList);
        layoutManager = new LinearLayoutManager(this);
        mRcvList.setLayoutManager(layoutManager);
        mRcvList.setAdapter(rankAdapter);
        mRcvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (layoutManager != null) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    // For example, with the bar expanded (offset 0) and item 0 visible, refresh is
                    // enabled. After scrolling so that item 2 is first, it is disabled, so a
                    // downward drag scrolls the list back instead of starting a refresh.
                    if (verticalOffset >= 0 && firstVisiblePosition <= 0) {
                        mSwipeLayout.setEnabled(true);
                    } else {
                        mSwipeLayout.setEnabled(false);
                    }

                } else {
                    // Without a layout manager, only the app bar offset decides.
                    if (verticalOffset >= 0) {
                        mSwipeLayout.setEnabled(true);
                    } else {
                        mSwipeLayout.setEnabled(false);
                    }
                }
            }
        });

        // First load. No radio button change has fired yet, so the day ranking is requested
        // directly.
        requestDayRank();

        mRankRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the three buttons leaves period unchanged, but the request below
                // still repeats the current period.
                switch (checkedId) {
                    case R.id.rank_rb_day:
                        period = periodDay;
                        break;
                    case R.id.rank_rb_week:
                        period = periodWeek;
                        break;
                    case R.id.rank_rb_month:
                        period = periodMonth;
                        break;
                }
                // Each change starts a new request. A reply still in flight for the previous
                // period is ignored by the period check in its onNext.
                requestRankByPeriod();
            }
        });

        rankAdapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.iv_return, R.id.layout_top1, R.id.layout_top2, R.id.layout_top3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.layout_top1:
                // The size checks keep a tap on an empty podium slot from indexing past the list.
                // Because the list holds at most three entries, `== 3` works the same as `> 2`.
                if (topRankList.size() > 0)
                    CustomerInfoActivity.start(activity, topRankList.get(0).customerCommonViewDto.customerId, false);
                break;
            case R.id.layout_top2:
                if (topRankList.size() > 1)
                    CustomerInfoActivity.start(activity, topRankList.get(1).customerCommonViewDto.customerId, false);
                break;
            case R.id.layout_top3:
                if (topRankList.size() == 3)
                    CustomerInfoActivity.start(activity, topRankList.get(2).customerCommonViewDto.customerId, false);
                break;
        }
    }

    /**
     * Both lists are cleared before the code is checked. On a nonzero code the podium and list
     * therefore end up empty, and the toast is the only feedback.
     */
    private void showRankResult(HttpResponse<WishRankBean> wishRankBeanHttpResponse) {
        mSwipeLayout.setRefreshing(false);
        topRankList.clear();
        restRankList.clear();
        if (wishRankBeanHttpResponse.getCode() == 0) {
            WishRankBean wishRankBean = wishRankBeanHttpResponse.getData();
            //设置我的排名
            if (!"0".equals(wishRankBean.myRanking) && !TextUtils.isEmpty(wishRankBean.myRanking))
                mTvMyRank.setText(String.format(getString(R.string.tx_rank_x), wishRankBean.myRanking));
            else
                mTvMyRank.setText("未上榜");
            //设置我的心愿数量
            if (!TextUtils.isEmpty(wishRankBean.myRanking))
                mTvMyWishNum.setText(wishRankBean.myWishAchieveNumber + " 次");
            List<WishRankBean.WishRankListBean> list = wishRankBean.wishRankingList;
            //设置心愿榜
            if (list != null && list.size() > 0) {
                // Split example: five entries give three on the podium and two in the list. Two
                // entries both go on the podium and the list stays empty.
                if (list.size() < 4) {
                    topRankList.addAll(list);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (i < 3)
                            topRankList.add(list.get(i));
                        else
                            restRankList.add(list.get(i));
                    }
                }
                mLoadingStatusLayout.setSuccess();
            } else {
                // An empty or missing list switches the layout to its failed state with 无记录... (no
                // record).
                mLoadingStatusLayout.setLoadingFailed("无记录...");
            }
        } else {
            // On a nonzero code only a toast is shown, and the loading layout keeps its current
            // state.
            ToastUtils.show(wishRankBeanHttpResponse.getMessage());
        }
        // Runs on every path, so the podium is always reset to match topRankList, even when it is
        // empty.
        updateTopThree();
        rankAdapter.notifyDataSetChanged();
    }

    /**
     * 请求日心愿榜
     */
    private void requestDayRank() {
        // The spinner is started here and stopped in showRankResult or onError. A reply dropped by
        // the period check leaves it to the newer request.
        mSwipeLayout.setRefreshing(true);
        addDisposable(apiService.getWishDayRank()
                .compose(RxSchedulers.ioToMain())
                .map(TrendRemarkNames.wishRankRemarks())
                .subscribeWith(new HttpObserver<HttpResponse<WishRankBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // On error the spinner stops and the lists keep their previous contents.
                        super.onError(e);
                        mSwipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(HttpResponse<WishRankBean> wishRankBeanHttpResponse) {
                        // Delivers only while day is still selected, so switching tabs quickly
                        // cannot overwrite the newer period's data.
                        if (period == periodDay)
                            showRankResult(wishRankBeanHttpResponse);
                    }
                }));
    }

    /**
     * 请求周心愿榜
     */
    private void requestWeekRank() {
        // Same flow as requestDayRank, but for the week ranking, checked against periodWeek.
        mSwipeLayout.setRefreshing(true);
        addDisposable(apiService.getWishWeekRank()
                .compose(RxSchedulers.ioToMain())
                .map(TrendRemarkNames.wishRankRemarks())
                .subscribeWith(new HttpObserver<HttpResponse<WishRankBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mSwipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(HttpResponse<WishRankBean> wishRankBeanHttpResponse) {
                        if (period == periodWeek)
                            showRankResult(wishRankBeanHttpResponse);
                    }
                }));
    }

    /**
     * 请求月心愿榜
     */
    private void requestMonthRank() {
        // Same flow as requestDayRank, but for the month ranking, checked against periodMonth.
        mSwipeLayout.setRefreshing(true);
        addDisposable(apiService.getWishMonthRank()
                .compose(RxSchedulers.ioToMain())
                .map(TrendRemarkNames.wishRankRemarks())
                .subscribeWith(new HttpObserver<HttpResponse<WishRankBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mSwipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(HttpResponse<WishRankBean> wishRankBeanHttpResponse) {
                        if (period == periodMonth)
                            showRankResult(wishRankBeanHttpResponse);
                    }
                }));
    }

    //根据日/周/月 选择榜单
    private void requestRankByPeriod() {
        // Same dispatch as onRefresh.
        switch (period) {
            case periodDay:
                requestDayRank();
                break;
            case periodWeek:
                requestWeekRank();
                break;
            case periodMonth:
                requestMonthRank();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        try {
            // The position indexes restRankList directly, because the adapter is backed by it. Any
            // exception, such as an out-of-range index or a null customerCommonViewDto, is printed
            // and the tap ignored.
            CustomerInfoActivity.start(activity, restRankList.get(position).customerCommonViewDto.customerId, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The AppBarLayout offset is 0 when the bar is fully expanded and negative as it
        // collapses, so `i >= 0` means fully expanded.
        verticalOffset = i;

        if (layoutManager != null) {

            if (i >= 0 && firstVisiblePosition <= 0) {
                mSwipeLayout.setEnabled(true);
            } else {
                mSwipeLayout.setEnabled(false);
            }
        } else {
            if (i >= 0) {
                mSwipeLayout.setEnabled(true);
            } else {
                mSwipeLayout.setEnabled(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reloads whichever period is selected. The period check in onNext still applies.
        switch (period) {
            case periodDay: {
                requestDayRank();
                break;
            }

            case periodWeek: {
                requestWeekRank();
                break;
            }

            case periodMonth: {
                requestMonthRank();
                break;
            }
        }
    }

    /**
     * Every slot is first reset to the default avatar, an empty name, rank colour and a hidden
     * tag. Slots beyond the list size therefore stay blank after a shorter result.
     */
    private void updateTopThree() {
        //头像
        mIvTop1.setImageResource(R.drawable.ic_girl);
        mIvTop2.setImageResource(R.drawable.ic_girl);
        mIvTop3.setImageResource(R.drawable.ic_girl);
        //名字
        mTvTop1Name.setText("");
        mTvTop2Name.setText("");
        mTvTop3Name.setText("");
        //名字样式
        applyTopNameStyle(null, mTvTop1Name, R.color.rank_top1_tv);
        applyTopNameStyle(null, mTvTop2Name, R.color.rank_top2_tv);
        applyTopNameStyle(null, mTvTop3Name, R.color.rank_top3_tv);
        //标签
        mTvTag1.setVisibility(View.GONE);
        mTvTag2.setVisibility(View.GONE);
        mTvTag3.setVisibility(View.GONE);

        // An exception, for example from a null customerCommonViewDto, stops the remaining slot
        // updates and is only printed, which can leave the podium partly filled.
        try {
            // Only sizes 1 to 3 are handled. Size 0 keeps the reset defaults.
            if (topRankList.size() == 1) {
                WishRankBean.CustomerInfoEntity customerInfoEntity1 = topRankList.get(0).customerCommonViewDto;
                //名字
                mTvTop1Name.setText(customerInfoEntity1.nickName);
                //头像
                ImageLoader.loadCircle(activity, customerInfoEntity1.photo, mIvTop1);
                //名字样式
                applyTopNameStyle(customerInfoEntity1, mTvTop1Name, R.color.rank_top1_tv);
                //标签
                LabelCustomer labelCustomer = customerInfoEntity1.labelCustomerResDto;

                // A tag is shown only when a label exists, its labelStatus is not 3 and its name
                // is non-empty. The same test is repeated for each slot below.
                if (null != labelCustomer && labelCustomer.labelStatus != 3 && !TextUtils.isEmpty(labelCustomer.labelName)) {
                    mTvTag1.setVisibility(View.VISIBLE);
                    mTvTag1.setText(customerInfoEntity1.labelCustomerResDto.labelName);
                } else {
                    mTvTag1.setVisibility(View.GONE);
                }
            } else if (topRankList.size() == 2) {
                WishRankBean.CustomerInfoEntity customerInfoEntity1 = topRankList.get(0).customerCommonViewDto;
                WishRankBean.CustomerInfoEntity customerInfoEntity2 = topRankList.get(1).customerCommonViewDto;
                //名字
                mTvTop1Name.setText(customerInfoEntity1.nickName);
                mTvTop2Name.setText(customerInfoEntity2.nickName);
                //名字样式
                applyTopNameStyle(customerInfoEntity1, mTvTop1Name, R.color.rank_top1_tv);
                applyTopNameStyle(customerInfoEntity2, mTvTop2Name, R.color.rank_top2_tv);
                //头像
                ImageLoader.loadCircle(activity, customerInfoEntity1.photo, mIvTop1);
                ImageLoader.loadCircle(activity, customerInfoEntity2.photo, mIvTop2);
                //标签
                LabelCustomer labelCustomer = customerInfoEntity1.labelCustomerResDto;

                if (null != labelCustomer && labelCustomer.labelStatus != 3 && !TextUtils.isEmpty(labelCustomer.labelName)) {
                    mTvTag1.setVisibility(View.VISIBLE);
                    mTvTag1.setText(customerInfoEntity1.labelCustomerResDto.labelName);
                } else {
                    mTvTag1.setVisibility(View.GONE);
                }

                LabelCustomer labelCustomer2 = customerInfoEntity2.labelCustomerResDto;

                if (null != labelCustomer2 && labelCustomer2.labelStatus != 3 && !TextUtils.isEmpty(labelCustomer2.labelName)) {
                    mTvTag2.setVisibility(View.VISIBLE);
                    mTvTag2.setText(customerInfoEntity2.labelCustomerResDto.labelName);
                } else {
                    mTvTag2.setVisibility(View.GONE);
                }
            } else if (topRankList.size() == 3) {
                WishRankBean.CustomerInfoEntity customerInfoEntity1 = topRankList.get(0).customerCommonViewDto;
                WishRankBean.CustomerInfoEntity customerInfoEntity2 = topRankList.get(1).customerCommonViewDto;
                WishRankBean.CustomerInfoEntity customerInfoEntity3 = topRankList.get(2).customerCommonViewDto;
                //名字样式
                applyTopNameStyle(customerInfoEntity1, mTvTop1Name, R.color.rank_top1_tv);
                applyTopNameStyle(customerInfoEntity2, mTvTop2Name, R.color.rank_top2_tv);
                applyTopNameStyle(customerInfoEntity3, mTvTop3Name, R.color.rank_top3_tv);
                //名字
                mTvTop1Name.setText(customerInfoEntity1.nickName);
                mTvTop2Name.setText(customerInfoEntity2.nickName);
                mTvTop3Name.setText(customerInfoEntity3.nickName);
                //头像
                ImageLoader.loadCircle(activity, customerInfoEntity1.photo, mIvTop1);
                ImageLoader.loadCircle(activity, customerInfoEntity2.photo, mIvTop2);
                ImageLoader.loadCircle(activity, customerInfoEntity3.photo, mIvTop3);
                //标签
                LabelCustomer labelCustomer = customerInfoEntity1.labelCustomerResDto;

                if (null != labelCustomer && labelCustomer.labelStatus != 3 && !TextUtils.isEmpty(labelCustomer.labelName)) {
                    mTvTag1.setVisibility(View.VISIBLE);
                    mTvTag1.setText(customerInfoEntity1.labelCustomerResDto.labelName);
                } else {
                    mTvTag1.setVisibility(View.GONE);
                }

                LabelCustomer labelCustomer2 = customerInfoEntity2.labelCustomerResDto;

                if (null != labelCustomer2 && labelCustomer2.labelStatus != 3 && !TextUtils.isEmpty(labelCustomer2.labelName)) {
                    mTvTag2.setVisibility(View.VISIBLE);
                    mTvTag2.setText(customerInfoEntity2.labelCustomerResDto.labelName);
                } else {
                    mTvTag2.setVisibility(View.GONE);
                }

                LabelCustomer labelCustomer3 = customerInfoEntity3.labelCustomerResDto;

                if (null != labelCustomer3 && labelCustomer3.labelStatus != 3 && !TextUtils.isEmpty(labelCustomer3.labelName)) {
                    mTvTag3.setVisibility(View.VISIBLE);
                    mTvTag3.setText(customerInfoEntity3.labelCustomerResDto.labelName);
                } else {
                    mTvTag3.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用TOP榜单Name的式样
     *
     * @param customerInfo 用户信息
     * @param textView     控件
     * @param color        颜色
     */
    private void applyTopNameStyle(WishRankBean.CustomerInfoEntity customerInfo, TextView textView, int color) {
        // vipStatus "1" applies the VIP style for vipGrade and ignores the colour argument. A null
        // customerInfo, as passed during the reset, always gets the plain rank colour.
        if (customerInfo != null && "1".equals(customerInfo.vipStatus)) {
            VipUtils.setVipNameStyle(activity, textView, customerInfo.vipGrade);
        } else {
            VipUtils.setNameColor(activity, textView, color);
        }
    }
}

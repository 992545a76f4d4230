/*
 * Shows one ranking board, whose category is fixed by the "type" argument, with day, week and
 * month tabs. One of the requestRankKind methods fetches a board of customer ids and scores for
 * the selected period and caches it per period. loadMoreRankInfo then fetches profile details for
 * slices of pageSize ids and attaches them to the board's entries. showRankNum splits each board
 * into a top-three header and an adapter list. The adapter asks for further slices through
 * onGroupChanged, and swipe-to-refresh is enabled only while the app bar is fully expanded and the
 * list is at its top.
 */
package com.melvovia.siyue.ui.ranking.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.module.bean.RankIdBean;
import com.melvovia.siyue.module.bean.RankInfoBean;
import com.melvovia.siyue.module.bean.RankInfoList;
import com.melvovia.siyue.module.bean.RankNumBean;
import com.melvovia.siyue.module.bean.ReqRankInfoBody;
import com.melvovia.siyue.module.bean.Top3List;
import com.melvovia.siyue.module.db.MarkName;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.ranking.adapter.MainRankAdapter;
import com.melvovia.siyue.util.VipUtils;
import com.google.android.material.appbar.AppBarLayout;

import app.data.remote.observer.HttpObserver;
import app.db.DbManager;
import app.share.LogUtils;
import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 功能：(主页-排行)
 */

public class RankIndexFragment extends SimpleFragment implements SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener, MainRankAdapter.OnGroupChangeListener {
    public static final String TAG = "RankIndexFragment";
    /**
     * Views bound by ButterKnife: three top-three slots (avatar, name, tag, background), the
     * period radio buttons with their selection bars, the list, the "my rank" summary, and the app
     * bar and refresh layout.
     */
    @BindView(R.id.tv_top1_name)
    public TextView mTvTop1Name;
    @BindView(R.id.iv_top1)
    public ImageView mIvTop1;
    @BindView(R.id.iv_top1_bg)
    public GifImageView mIvTop1Bg;
    @BindView(R.id.ic_pk_status_1)
    public ImageView mIcPkStatus1;
    @BindView(R.id.layout_top1)
    public LinearLayout mLayoutTop1;
    @BindView(R.id.fl_top1)
    public FrameLayout mFlTop1;
    @BindView(R.id.bg_sel_1)
    public View mBgSel1;
    @BindView(R.id.rank_rb_day)
    public RadioButton mRankRbDay;
    @BindView(R.id.tv_top2_name)
    public TextView mTvTop2Name;
    @BindView(R.id.iv_top2)
    public ImageView mIvTop2;
    @BindView(R.id.iv_top2_bg)
    public ImageView mIvTop2Bg;
    @BindView(R.id.ic_pk_status_2)
    public ImageView mIcPkStatus2;
    @BindView(R.id.layout_top2)
    public LinearLayout mLayoutTop2;
    @BindView(R.id.fl_top2)
    public FrameLayout mFlTop2;
    @BindView(R.id.bg_sel_2)
    public View mBgSel2;
    @BindView(R.id.rank_rb_week)
    public RadioButton mRankRbWeek;
    @BindView(R.id.tv_top3_name)
    public TextView mTvTop3Name;
    @BindView(R.id.iv_top3)
    public ImageView mIvTop3;
    @BindView(R.id.iv_top3_bg)
    public ImageView mIvTop3Bg;
    @BindView(R.id.ic_pk_status_3)
    public ImageView mIcPkStatus3;
    @BindView(R.id.layout_top3)
    public LinearLayout mLayoutTop3;
    @BindView(R.id.fl_top3)
    public FrameLayout mFlTop3;
    @BindView(R.id.bg_sel_3)
    public View mBgSel3;
    @BindView(R.id.rank_rb_month)
    public RadioButton mRankRbMonth;
    @BindView(R.id.rank_rg)
    public RadioGroup mRankRg;
    @BindView(R.id.rcv_list)
    public RecyclerView mRecyclerRank;
    @BindView(R.id.tv_rank_type)
    public TextView mRankMyType;
    @BindView(R.id.tv_my_coin)
    public TextView mRankMyCoin;
    @BindView(R.id.rank_my_rank)
    public TextView mRankMyRank;
    @BindView(R.id.appbar)
    public AppBarLayout mAppbar;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout mSwView;
    @BindView(R.id.tv_tag1)
    public TextView mTvTag1;
    @BindView(R.id.tv_tag2)
    public TextView mTvTag2;
    @BindView(R.id.tv_tag3)
    public TextView mTvTag3;
    /**
     * 排行榜类别 ： 0消费心币 1礼物总值 2守护符数量 3心币总额
     */
    private int rankType = 0;
    //排行榜时间段
    private static final int PERIOD_DAY = 1;
    private static final int PERIOD_WEEK = 2;
    private static final int PERIOD_MONTH = 3;
    private int rankPeriod = PERIOD_DAY;
    /**
     * One cached board per period, filled by setRankNum; null until that period's board has been
     * fetched, which makes isCurrentRankNumEmpty true.
     */
    private RankNumBean dayRankNum, weekRankNum, monthRankNum;
    private MainActivity mainActivity;
    private MainRankAdapter rankAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Rebuilt on every showRankNum; the top-three click listeners read this field at click time,
     * so they always act on the board drawn last.
     */
    private Top3List top3;
    /**
     * Latest AppBarLayout offset: 0 when fully expanded, negative while collapsing; read with
     * firstVisiblePosition to gate swipe-to-refresh.
     */
    private int appBarOffset;
    private int firstVisiblePosition;//第一个可见的Item的位置

    /**
     * Index of the next slice of pageSize ids whose details are to be fetched; set to 0 once the
     * whole board has been fetched.
     */
    public int page = 0;
    public int pageSize = 20; //每页请求的排行榜数量

    /**
     * Fetches details for the next slice of the current board's ids and redraws when they arrive.
     * With 45 ids and pageSize 20, successive calls fetch ids 0-19 (page becomes 1), 20-39 (page
     * 2) and 40-44 (toIndex clamped to 45, page 3); the next call finds start 60 >= 45, redraws
     * and resets page.
     */
    private void loadMoreRankInfo() {
        RankNumBean rankNum = getCurrentRankNum();
        if (rankNum == null) return;
        List<RankIdBean> rankIds = rankNum.rankIngCustomerIdAndScoreList;
        if (rankIds == null) return;
        List<String> ids = new ArrayList<>();
        int start = page * pageSize;
        int rankSize = rankIds.size();
        // Nothing is left to fetch, including the case of an empty board (start 0, size 0), which
        // is drawn here because no request will draw it.
        if (rankSize <= start) {
            if (getCurrentRankNum() == rankNum) {
                showRankNum(rankNum);
            }
            page = 0; //全部数据加载完毕，页码恢复初始值
            return;
        }
        // page is advanced before the request, so a second call made before the reply asks for the
        // following slice, not the same one.
        int toIndex = (++page) * pageSize;
        if (toIndex > rankSize) {
            toIndex = rankSize;
        }
        // Reached only when pageSize is zero or negative, because toIndex is otherwise above start
        // at this point.
        if (start >= toIndex) {
            page = 0;
            return;
        }
        for (int i = start; i < toIndex; i++) {
            ids.add(rankIds.get(i).customerId);
        }
        // rankNum is captured so the reply fills the board it was asked for, even if the user has
        // switched period meanwhile.
        addDisposable(apiService.getRankingByCustomerIds(new ReqRankInfoBody(ids))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<RankInfoList>() {

                    @Override
                    public void onNext(RankInfoList bean) {
                        // Walks every entry of the board, not just this slice; entries outside the
                        // slice find no match and keep the details they already had.
                        List<RankIdBean> rankIds = rankNum.rankIngCustomerIdAndScoreList;
                        if (bean != null && bean.rankingListDtos != null) {
                            List<RankInfoBean> rankInfoList = bean.rankingListDtos;
                            for (RankIdBean temp : rankIds) {
                                if (rankInfoList.size() > 0) {
                                    for (RankInfoBean rankInfoBean : bean.rankingListDtos) {
                                        if (temp.customerId.equals(rankInfoBean.customerId)) {//找到customerId对应的RankInfoBean
                                            // A locally stored mark name for the customer replaces
                                            // the nickname the server sent.
                                            MarkName markName = DbManager.getInstance().getMarkName(temp.customerId);
                                            if (markName != null) {
                                                rankInfoBean.nickName = markName.remark;
                                            }
                                            temp.rankInfoBean = rankInfoBean;
                                            // Removing the matched bean shrinks the search for the
                                            // following entries; the break right after it ends the
                                            // loop over this list before its iterator is used
                                            // again.
                                            rankInfoList.remove(rankInfoBean);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Compared by identity: a new board for the same period, or a different
                        // period, means this reply must not redraw the screen, though the details
                        // are still kept on the old board.
                        RankNumBean currentRankNum = getCurrentRankNum();
                        if (currentRankNum == rankNum) {//如果当前排行榜依旧为请求排行榜，进行更新
                            showRankNum(rankNum);
                        }
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        // Steps page back to the failed slice so it is asked for again on the next
                        // load. A failed first slice still shows the board; a later slice's rows
                        // are already shown, and redrawing them would ask for it again at once.
                        page--;
                        // start is the slice's first index, so only a failed first slice redraws
                        // here.
                        if (start == 0 && getCurrentRankNum() == rankNum) {
                            showRankNum(rankNum);
                        }
                    }
                }));
    }

    /**
     * Maps rankPeriod to its cached board; an unknown period falls back to the day board.
     */
    private RankNumBean getCurrentRankNum() {
        switch (rankPeriod) {
            case PERIOD_DAY:
                return dayRankNum;
            case PERIOD_WEEK:
                return weekRankNum;
            case PERIOD_MONTH:
                return monthRankNum;
            default:
                return dayRankNum;
        }
    }

    /**
     * True when the selected period has no cached board yet; an unknown period counts as empty.
     */
    private boolean isCurrentRankNumEmpty() {
        switch (rankPeriod) {
            case PERIOD_DAY:
                return dayRankNum == null;
            case PERIOD_WEEK:
                return weekRankNum == null;
            case PERIOD_MONTH:
                return monthRankNum == null;
            default:
                return true;
        }
    }

    //类别0：消费心币
    private void requestRankKind0(boolean refresh) {
        // The spinner is shown only when there is nothing to display; a user refresh already shows
        // the swipe layout's own indicator.
        boolean empty = isCurrentRankNumEmpty();
        if (empty) mSwView.setRefreshing(true);
        RankNumBean bean = getCurrentRankNum();
        if (!empty && !refresh) {
            //不刷新就用本地数据
            showRankNum(bean);
            return;
        }
        // The period is captured so a reply for a period that is no longer selected can be
        // recognised in onNext.
        final int period = rankPeriod;
        addDisposable(apiService.getConsumptionRankingPage(String.valueOf(rankPeriod))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<RankNumBean>(context, true, false) {

                    @Override
                    public void onNext(RankNumBean bean) {
                        // A board for a period no longer selected is dropped; that period is
                        // asked for again when selected. page is then reset so the first 20
                        // ids' details are fetched.
                        mSwView.setRefreshing(false);
                        if (period != rankPeriod) return;
                        setRankNum(bean);
                        page = 0;
                        loadMoreRankInfo();
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        mSwView.setRefreshing(false);
                    }
                }));
    }

    //类别1：礼物总值
    private void requestRankKind1(boolean refresh) {
        // Same flow as requestRankKind0, for the gift total board: cached data is reused unless
        // refresh is true, and a reply is cached and expanded only if its period is still
        // selected.
        boolean empty = isCurrentRankNumEmpty();
        if (empty) mSwView.setRefreshing(true);
        RankNumBean bean = getCurrentRankNum();
        if (!empty && !refresh) {
            //不刷新就用本地数据
            showRankNum(bean);
            return;
        }
        final int period = rankPeriod;
        addDisposable(apiService.getGiftRankingPage(String.valueOf(rankPeriod))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<RankNumBean>(context, true, false) {

                    @Override
                    public void onNext(RankNumBean bean) {
                        // page is reset before loading so the first slice of ids is fetched for
                        // the new board.
                        mSwView.setRefreshing(false);
                        if (period != rankPeriod) return;
                        setRankNum(bean);
                        page = 0;
                        loadMoreRankInfo();
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        mSwView.setRefreshing(false);
                    }
                }));
    }

    //类别2：守护符数量
    private void requestRankKind2(boolean refresh) {
        // Same flow as requestRankKind0, for the guardian charm count board.
        boolean empty = isCurrentRankNumEmpty();
        if (empty) mSwView.setRefreshing(true);
        RankNumBean bean = getCurrentRankNum();
        if (!empty && !refresh) {
            //不刷新就用本地数据
            showRankNum(bean);
            return;
        }
        final int period = rankPeriod;
        addDisposable(apiService.getWatchRankingPage(String.valueOf(rankPeriod))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<RankNumBean>(context, true, false) {

                    @Override
                    public void onNext(RankNumBean bean) {
                        // A reply for a period that is no longer selected is dropped and not
                        // cached.
                        mSwView.setRefreshing(false);
                        if (period != rankPeriod) return;
                        setRankNum(bean);
                        page = 0;
                        loadMoreRankInfo();
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        mSwView.setRefreshing(false);
                    }
                }));
    }

    //类别3：心币总额
    private void requestRankKind3(boolean refresh) {
        // Same flow as requestRankKind0, for the total coin board; in this category only the day
        // and week periods can be selected.
        boolean empty = isCurrentRankNumEmpty();
        if (empty) mSwView.setRefreshing(true);
        RankNumBean bean = getCurrentRankNum();
        if (!empty && !refresh) {
            //不刷新就用本地数据
            showRankNum(bean);
            return;
        }
        final int period = rankPeriod;
        addDisposable(apiService.getWealthRankingPage(String.valueOf(rankPeriod))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<RankNumBean>(context, true, false) {

                    @Override
                    public void onNext(RankNumBean bean) {
                        // The spinner is cleared before the period check so it stops even when the
                        // reply is discarded.
                        mSwView.setRefreshing(false);
                        if (period != rankPeriod) return;
                        setRankNum(bean);
                        page = 0;
                        loadMoreRankInfo();
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        mSwView.setRefreshing(false);
                    }
                }));
    }

    /**
     * The "type" key is read back in onCreate as rankType, so instances must be made here to carry
     * their category.
     */
    public static RankIndexFragment newInstance(int type) {
        RankIndexFragment fragment = new RankIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Draws a board: the first three entries go to the header, the rest to the list, followed by
     * the user's own rank and score. Any exception, for example a null board or id list, is
     * printed and the rest of the redraw is skipped.
     */
    private void showRankNum(RankNumBean bean) {
        try {
            top3 = new Top3List();
            List<RankIdBean> others = new ArrayList<>();
            others.addAll(bean.rankIngCustomerIdAndScoreList);
            // Takes up to three entries from the head of a copy of the list. With two entries,
            // firstData and secData are set, thirdData stays null and the list is left empty. A
            // null entry at the head stops the filling, and it stays in the list.
            for (int i = 0; i < 3; i++) {
                if (others.size() > 0 && others.get(0) != null) {
                    if (i == 0) {
                        top3.firstData = others.get(0);
                    } else if (i == 1) {
                        top3.secData = others.get(0);
                    } else {
                        top3.thirdData = others.get(0);
                    }
                    others.remove(0);
                }
            }
            // The adapter and every click listener are created on the first draw only; later draws
            // only swap in the new list.
            if (rankAdapter == null) {
                layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                mRecyclerRank.setLayoutManager(layoutManager);
                rankAdapter = new MainRankAdapter(R.layout.item_main_rank, others, rankType);
                rankAdapter.setOnGroupChangeListener(this);
                if (others.size() == 0) {
                    rankAdapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
                }
                mRecyclerRank.setAdapter(rankAdapter);
                rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The adapter holds the entries after the top three, so position 0 is the
                        // fourth-ranked customer.
                        RankIdBean rankIdBean = (RankIdBean) adapter.getData().get(position);
                        if (rankIdBean == null) return;
                        CustomerInfoActivity.start(context, rankIdBean.customerId, false);
                    }
                });
                mIvTop1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A top-three avatar opens the profile only after that entry's details
                        // have loaded.
                        if (top3.firstData == null || top3.firstData.rankInfoBean == null) return;
                        if (TextUtils.isEmpty((top3.firstData.customerId))) {
                            return;
                        }
                        CustomerInfoActivity.start(context, top3.firstData.customerId, false);
                    }
                });
                mIvTop2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (top3.secData == null || top3.secData.rankInfoBean == null) return;
                        if (TextUtils.isEmpty((top3.secData.customerId))) {
                            return;
                        }
                        CustomerInfoActivity.start(context, top3.secData.customerId, false);
                    }
                });
                mIvTop3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (top3.thirdData == null || top3.thirdData.rankInfoBean == null) return;
                        if (TextUtils.isEmpty((top3.thirdData.customerId))) {
                            return;
                        }
                        CustomerInfoActivity.start(context, top3.thirdData.customerId, false);
                    }
                });
            } else {
                // The empty view is set only when this board has no entries beyond the top three.
                if (others.size() == 0)
                    rankAdapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
                rankAdapter.setNewData(others);
            }
            //排行榜--我的数据
            int myRank = bean.myRanking;
            double myCoin = bean.myCoin;
            // A rank of 0 is shown with the after100 string instead of a number.
            if (myRank == 0) {
                mRankMyRank.setText(getString(R.string.after100));
            } else {
                mRankMyRank.setText(myRank + "名");
            }
            String content = StringUtils.formatCoin(myCoin);
            mRankMyCoin.setText(content);

            //根据不同类型显示不同文字
            switch (rankType) {
                case 0:
                    mRankMyType.setText("消费心币: ");
                    break;
                case 1:
                    mRankMyType.setText("礼物总值: ");
                    break;
                case 2:
                    mRankMyType.setText("守护符数量: ");
                    // Guardian charms are counted items, so the formatted coin text is replaced.
                    // 9999.7 shows as 9999 because intValue truncates; 25000 shows as
                    // formatDouble(2.5) followed by 万.
                    String countText = myCoin < 10000 ? String.valueOf(new Double(myCoin).intValue()) : StringUtils.formatDouble(myCoin / 10000d) + "万";
                    mRankMyCoin.setText(countText + "个");
                    break;
                case 3:
                    mRankMyType.setText("心币总额: ");
                    break;
            }
            //设置Top3
            mIvTop1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mIvTop1 == null) return;
                    refreshTop3Views();
                }
            }, 200);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores a fetched board under the period selected now; callers check first that this is the
     * period the board was fetched for.
     */
    private void setRankNum(RankNumBean bean) {
        switch (rankPeriod) {
            case PERIOD_DAY:
                dayRankNum = bean;
                break;
            case PERIOD_WEEK:
                weekRankNum = bean;
                break;
            case PERIOD_MONTH:
                monthRankNum = bean;
                break;
        }
    }

    /**
     * Fills each top-three slot from its entry's details, or resets it to a default avatar, empty
     * name and hidden tag when the entry or its details are missing. The three blocks differ only
     * in their views and name colours.
     */
    private void refreshTop3Views() {
        LogUtils.d("RankIndexFragment", "name = " + Thread.currentThread().getName());
        RankInfoBean first = top3.firstData == null ? null : top3.firstData.rankInfoBean;
        RankInfoBean second = top3.secData == null ? null : top3.secData.rankInfoBean;
        RankInfoBean third = top3.thirdData == null ? null : top3.thirdData.rankInfoBean;
        if (first != null) {
            // The fallback avatar is the boy drawable when sex is "1" and the girl drawable
            // otherwise.
            ImageLoader.loadCircleWithError(context, first.photo, "1".equals(first.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mIvTop1);
            // Names longer than 5 characters that are not all digits keep their first 4 characters
            // plus "..", so "ABCDEFG" becomes "ABCD..". The bean itself is changed; a second pass
            // gives "ABCD.." again, so repeated redraws are stable.
            if (!TextUtils.isEmpty(first.nickName) && !TextUtils.isDigitsOnly(first.nickName) && first.nickName.length() > 5) {
                first.nickName = first.nickName.substring(0, 4) + "..";
            }
            mTvTop1Name.setText(first.nickName);

            LabelCustomer temp = first.labelCustomerResDto;
            // A label is shown unless its status is 3 or its name is empty.
            if (temp != null && temp.labelStatus != 3 && !TextUtils.isEmpty(first.labelCustomerResDto.labelName)) {
                mTvTag1.setVisibility(View.VISIBLE);
                mTvTag1.setText(first.labelCustomerResDto.labelName);
            } else {
                mTvTag1.setVisibility(View.GONE);
            }
            // A vipStatus of "1" uses the VIP name style for the grade; otherwise the name gets
            // this slot's normal colour.
            if ("1".equals(first.vipStatus)) {
                VipUtils.showVipName(context, mTvTop1Name, first.vipGrade);
            } else {
                VipUtils.showNormalName(context, mTvTop1Name, R.color.rank_top1_tv);
            }
        } else {
            ImageLoader.loadCircleResource(context, R.drawable.ic_girl, mIvTop1);
            mTvTop1Name.setText("");
            mTvTag1.setVisibility(View.GONE);
            VipUtils.showNormalName(context, mTvTop1Name, R.color.rank_top1_tv);
        }

        if (second != null) {
            // Same avatar, name, label and VIP handling as the first slot, with the second slot's
            // views and colour.
            ImageLoader.loadCircleWithError(context, second.photo, "1".equals(second.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mIvTop2);
            if (!TextUtils.isEmpty(second.nickName) && !TextUtils.isDigitsOnly(second.nickName) && second.nickName.length() > 5) {
                second.nickName = second.nickName.substring(0, 4) + "..";
            }
            mTvTop2Name.setText(second.nickName);

            LabelCustomer temp = second.labelCustomerResDto;
            if (temp != null && temp.labelStatus != 3 && !TextUtils.isEmpty(second.labelCustomerResDto.labelName)) {
                mTvTag2.setVisibility(View.VISIBLE);
                mTvTag2.setText(second.labelCustomerResDto.labelName);
            } else {
                mTvTag2.setVisibility(View.GONE);
            }

            if ("1".equals(second.vipStatus)) {
                VipUtils.showVipName(context, mTvTop2Name, second.vipGrade);
            } else {
                VipUtils.showNormalName(context, mTvTop2Name, R.color.rank_top2_tv);
            }
        } else {
            ImageLoader.loadCircleResource(context, R.drawable.ic_girl, mIvTop2);
            mTvTop2Name.setText("");
            mTvTag2.setVisibility(View.GONE);
            VipUtils.showNormalName(context, mTvTop2Name, R.color.rank_top2_tv);
        }

        if (third != null) {
            // Same handling again for the third slot.
            ImageLoader.loadCircleWithError(context, third.photo, "1".equals(third.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mIvTop3);
            if (!TextUtils.isEmpty(third.nickName) && !TextUtils.isDigitsOnly(third.nickName) && third.nickName.length() > 5) {
                third.nickName = third.nickName.substring(0, 4) + "..";
            }
            mTvTop3Name.setText(third.nickName);

            LabelCustomer temp = third.labelCustomerResDto;
            if (temp != null && temp.labelStatus != 3 && !TextUtils.isEmpty(third.labelCustomerResDto.labelName)) {
                mTvTag3.setVisibility(View.VISIBLE);
                mTvTag3.setText(third.labelCustomerResDto.labelName);
            } else {
                mTvTag3.setVisibility(View.GONE);
            }

            if ("1".equals(third.vipStatus)) {
                VipUtils.showVipName(context, mTvTop3Name, third.vipGrade);
            } else {
                VipUtils.showNormalName(context, mTvTop3Name, R.color.rank_top3_tv);
            }
        } else {
            ImageLoader.loadCircleResource(context, R.drawable.ic_girl, mIvTop3);
            mTvTop3Name.setText("");
            mTvTag3.setVisibility(View.GONE);
            VipUtils.showNormalName(context, mTvTop3Name, R.color.rank_top3_tv);
        }

        // The first slot's background is set to a static drawable on every refresh.
        if (mIvTop1Bg != null) {
            mIvTop1Bg.setImageResource(R.drawable.ic_top1_bg_png);
        }
    }

    /**
     * Runs the first load only when the host's getRankUnreadCount equals this fragment's rankType
     * and the views are bound. It then registers the listeners, sets up the tabs and shows cached
     * data or fetches it.
     */
    @Override
    public void lazyLoad() {
        if (mainActivity == null || mAppbar == null || mainActivity.getRankUnreadCount() != rankType) {
            return;
        }
        mAppbar.addOnOffsetChangedListener(this);
        mSwView.setOnRefreshListener(this);
        // Swipe-to-refresh is allowed only with the app bar fully expanded and the list at its
        // first item, or on app bar state alone before the list has a layout manager.
        // onOffsetChanged applies the same rule when the app bar moves.
        mRecyclerRank.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager != null) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    if (appBarOffset >= 0 && firstVisiblePosition <= 0) {
                        mSwView.setEnabled(true);
                    } else {
                        mSwView.setEnabled(false);
                    }
                } else {
                    if (appBarOffset >= 0) {
                        mSwView.setEnabled(true);
                    } else {
                        mSwView.setEnabled(false);
                    }
                }
            }
        });

        mSwView.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mRankRbDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Category 3 has no month board: the month tab and its bar are removed, and the day and
        // week tabs are relabelled as this month's and last month's board, still sending periods 1
        // and 2.
        if (rankType == 3) {
            //类别3没有月榜
            mRankRbMonth.setVisibility(View.GONE);
            mBgSel3.setVisibility(View.GONE);

            mRankRbDay.setText("本月榜");
            mRankRbWeek.setText("上月榜");
        }
        // Day is selected by default only when no tab is checked yet, so a tab chosen earlier is
        // kept.
        if (!mRankRbDay.isChecked() && !mRankRbWeek.isChecked() && !mRankRbMonth.isChecked()) {
            mRankRbDay.setChecked(true);
            rankPeriod = PERIOD_DAY;
        }
        refreshRank(false);
    }

    public int getRankPeriod() {
        return rankPeriod;
    }

    /**
     * Null until the first showRankNum creates the adapter and its layout manager.
     */
    public LinearLayoutManager getLinearLayoutManager() {
        return layoutManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from newInstance. The cast throws if the host context is not a
        // MainActivity.
        rankType = getArguments().getInt("type");
        mainActivity = (MainActivity) context;
        LogUtils.d(TAG, "type = " + rankType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_rank_index;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        appBarOffset = verticalOffset;
        if (layoutManager != null) {
            if (appBarOffset >= 0 && firstVisiblePosition <= 0) {
                mSwView.setEnabled(true);
            } else {
                mSwView.setEnabled(false);
            }
        } else {
            if (appBarOffset >= 0) {
                mSwView.setEnabled(true);
            } else {
                mSwView.setEnabled(false);
            }
        }
    }

    /**
     * A user pull always refetches the board for the selected period.
     */
    @Override
    public void onRefresh() {
        refreshRank(true);
    }

    /**
     * @param refresh true：请求服务器进行数据的更新
     *                false：展示本地缓存的数据
     */
    private void refreshRank(boolean refresh) {
        LogUtils.d(TAG, "status = " + rankType);
        // rankType picks the request method; a value outside 0 to 3 loads nothing.
        switch (rankType) {
            case 0:
                requestRankKind0(refresh);
                break;
            case 1:
                requestRankKind1(refresh);
                break;
            case 2:
                requestRankKind2(refresh);
                break;
            case 3:
                requestRankKind3(refresh);
                break;
        }
    }

    /**
     * 切换日榜、周榜、月榜
     */
    @OnClick({R.id.rank_rb_day, R.id.rank_rb_week, R.id.rank_rb_month})
    public void onViewClicked(View view) {
        mBgSel1.setVisibility(View.INVISIBLE);
        mBgSel2.setVisibility(View.INVISIBLE);
        // In category 3 the month bar is GONE and is left that way, so it keeps taking no space.
        if (rankType != 3) mBgSel3.setVisibility(View.INVISIBLE);
        switch (view.getId()) {
            case R.id.rank_rb_day:
                rankPeriod = PERIOD_DAY;
                refreshRank(false);
                mBgSel1.setVisibility(View.VISIBLE);
                mRankRbDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mRankRbWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRankRbMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.rank_rb_week:
                rankPeriod = PERIOD_WEEK;
                refreshRank(false);
                mBgSel2.setVisibility(View.VISIBLE);
                mRankRbDay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRankRbWeek.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mRankRbMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.rank_rb_month:
                rankPeriod = PERIOD_MONTH;
                refreshRank(false);
                mBgSel3.setVisibility(View.VISIBLE);
                mRankRbDay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRankRbWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRankRbMonth.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            default:
                break;
        }
    }

    /**
     * Called by the adapter with the slice index to load next; it replaces page before
     * loadMoreRankInfo reads it.
     */
    @Override
    public void onGroupChanged(int page) {
        this.page = page;
        loadMoreRankInfo();
    }

    /**
     * Maps a period code: 1 gives 3, 2 gives 2, and any other value, 3 included, gives 1.
     */
    private int convertPeriod(int period) {
        switch (period) {
            case 1:
                return 3;
            case 2:
                return 2;
        }
        return 1;
    }
}

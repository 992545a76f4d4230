/*
 * Shows the wish gift list as a two-column grid where the user sets or cancels their current wish,
 * above a strip of the top three daily wish-rank avatars. initData builds the adapter and then
 * starts the list and rank requests. Every successful set or cancel reloads the list through
 * onRefresh, which moves the current wish to index 0; onItemChildClick relies on that position to
 * decide between cancelling and setting. After each non-empty load, showWishGuide may highlight
 * the first item's set-wish button, and tapping that highlight sets the first item as the wish.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.model.HighLight;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.DynamicPrepareBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.WishGiftBean;
import com.melvovia.siyue.module.bean.WishListBean;
import com.melvovia.siyue.module.bean.WishRankBean;
import com.melvovia.siyue.module.event.WishSetEvent;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.adapter.WishSettingAdapter;
import com.melvovia.siyue.widget.LoadingStatusLayout;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import app.data.remote.observer.HttpObserver;
import app.share.TrendRemarkNames;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WishListActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;
    @BindView(R.id.rcv_list)
    public RecyclerView mRcvList;
    @BindView(R.id.loading_view)
    public LoadingStatusLayout mLoadingView;
    @BindView(R.id.layout_rank)
    public LinearLayout mLayoutRank;
    @BindView(R.id.iv_rank_return)
    public ImageView mIvRankReturn;
    @BindView(R.id.iv_rank_1)
    public ImageView mIvRank1;
    @BindView(R.id.iv_rank_2)
    public ImageView mIvRank2;
    @BindView(R.id.iv_rank_3)
    public ImageView mIvRank3;
    @BindView(R.id.ll_wish_rank)
    public LinearLayout mLlWishRank;
    @BindView(R.id.tv_my_rank)
    public TextView mTvMyRank;
    @BindView(R.id.tv_look_all_rank)
    public TextView mTvLookAllRank;

    /**
     * Holds the list, with the current wish at position 0 after each successful load, plus the id
     * of that wish, which onItemChildClick compares against.
     */
    private WishSettingAdapter adapter;
    /**
     * When true, a successful set-wish closes this screen.
     */
    private boolean isFromLive;
    /**
     * Kept as a field so the highlight's click listener, built before the guide exists, can remove
     * it.
     */
    private Controller guide;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wish_list;
    }

    @Override
    public void initData() {
        // Starts with an empty list so the grid and footer show at once; data arrives later
        // through requestWishList.
        mTvTitle.setText(getString(R.string.tx_live_wish));
        Intent intent = getIntent();
        if (intent != null) {
            isFromLive = intent.getBooleanExtra("isFromLive", false);
        }
        List<WishGiftBean> wishGiftBeanList = new ArrayList<>();
        adapter = new WishSettingAdapter(wishGiftBeanList);
        mRcvList.setLayoutManager(new GridLayoutManager(activity, 2));
        mRcvList.setAdapter(adapter);
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mLoadingView.setSuccess();
        // The footer is added to the adapter, so it sits after the last gift and opens the
        // feedback screen.
        View view = View.inflate(activity, R.layout.item_wish_footer, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity,FeedbackActivity.class));
            }
        });
        adapter.addFooterView(view);
        // Both requests are asynchronous, so setting the child-click listener after them still
        // takes effect before any data appears.
        requestWishList();
        adapter.setOnItemChildClickListener(this);
        requestRank();
    }

    @OnClick({R.id.iv_return,R.id.iv_rank_return,R.id.layout_rank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_rank_return:
                // Toggles the rank strip: visible becomes gone, and anything else becomes visible.
                mLayoutRank.setVisibility(mLayoutRank.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
                break;
            case R.id.layout_rank:
                startActivity(new Intent(activity, WishRankActivity.class));
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        WishGiftBean wishGiftBean = this.adapter.getItem(position);
        String selectedWishGiftId = this.adapter.getSelectedWishGiftId();
        if (position == 0 && wishGiftBean.wishGiftId.equals(selectedWishGiftId)) {
            requestCancelWish();
        } else {
            requestSetWish(wishGiftBean.wishGiftId);
        }
    }

    @Override
    public void onRefresh() {
        requestWishList();
    }

    private void requestCancelWish() {
        // Code 0 means success and reloads the list, so the selection marker and the ordering
        // update. Any other code shows the server's message.
        addDisposable(apiService.cancelWish().compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<Object>>() {
                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                    }

                    @Override
                    public void onNext(HttpResponse<Object> result) {
                        if (result.getCode() == 0) {
                            onRefresh();
                            ToastUtils.show("取消成功");
                        } else {
                            ToastUtils.show(result.getMessage());
                        }
                    }
                }));
    }

    private void requestRank() {
        // The response is mapped through TrendRemarkNames.wishRankRemarks() before it is switched
        // to the UI thread and bound.
        addDisposable(apiService.getWishDayRank().map(TrendRemarkNames.wishRankRemarks()).compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<WishRankBean>>() {
                    @Override
                    public void onNext(HttpResponse<WishRankBean> result) {
                        bindRankData(result);
                    }
                }));
    }

    /**
     * Binds only when the code is 0, and any other response leaves the rank views unchanged.
     */
    private void bindRankData(HttpResponse<WishRankBean> page) {
        if (page.getCode() == 0) {
            WishRankBean data = page.getData();
            if (!TextUtils.isEmpty(data.myRanking)) {
                mTvMyRank.setText(String.format(getString(R.string.tx_rank_in), data.myRanking));
            } else {
                mTvMyRank.setText(String.format(getString(R.string.tx_rank_in), "0"));
            }
            List<WishRankBean.WishRankListBean> wishRankingList = data.wishRankingList;
            if (wishRankingList != null) {
                // Loads up to three avatars in list order; with one or two entries, the remaining
                // slots keep whatever image they already had. Any exception while loading is
                // printed and the remaining avatars are skipped.
                try {
                    if (wishRankingList.size() > 2) {
                        ImageLoader.loadCircle(activity, wishRankingList.get(0).customerCommonViewDto.photo, mIvRank1);
                        ImageLoader.loadCircle(activity, wishRankingList.get(1).customerCommonViewDto.photo, mIvRank2);
                        ImageLoader.loadCircle(activity, wishRankingList.get(2).customerCommonViewDto.photo, mIvRank3);
                    } else if (wishRankingList.size() > 1) {
                        ImageLoader.loadCircle(activity, wishRankingList.get(0).customerCommonViewDto.photo, mIvRank1);
                        ImageLoader.loadCircle(activity, wishRankingList.get(1).customerCommonViewDto.photo, mIvRank2);
                    } else if (wishRankingList.size() > 0) {
                        ImageLoader.loadCircle(activity, wishRankingList.get(0).customerCommonViewDto.photo, mIvRank1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void requestWishList() {
        // Serves both the first load and pull-to-refresh, so the refresh spinner is stopped on
        // both the error and the success path.
        addDisposable(apiService.getWishList().compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<WishListBean>>() {
                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        mSwLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(HttpResponse<WishListBean> result) {
                        mSwLayout.setRefreshing(false);
                        if (result.getCode() == 0) {
                            // A null or empty gift list leaves the adapter's current data
                            // untouched and shows no guide.
                            if (result.getData() != null && result.getData().wishGiftList != null && result.getData().wishGiftList.size() > 0) {
                                List<WishGiftBean> wishGiftBeanList = result.getData().wishGiftList;
                                String myWishGiftId = result.getData().myWishGiftId;
                                if (!TextUtils.isEmpty(myWishGiftId)) {
                                    // 把当前心愿移到列表首位
                                    WishGiftBean selectedWishGift = null;
                                    // Removes every gift whose id matches and keeps the last one
                                    // removed, which is then reinserted at the front. For example,
                                    // [A, B, C] with my wish C becomes [C, A, B]. If no gift
                                    // matches, the order stays the same.
                                    for (Iterator<WishGiftBean> iterator = wishGiftBeanList.iterator(); iterator.hasNext(); ) {
                                        WishGiftBean wishGiftBean = iterator.next();
                                        if (myWishGiftId.equals(wishGiftBean.wishGiftId)) {
                                            iterator.remove();
                                            selectedWishGift = wishGiftBean;
                                        }
                                    }
                                    if (selectedWishGift != null) {
                                        wishGiftBeanList.add(0, selectedWishGift);
                                    }
                                }
                                // The selected id is stored even when it is empty, which clears
                                // any earlier selection marker.
                                adapter.setSelectedWishGiftId(myWishGiftId);
                                adapter.setNewData(wishGiftBeanList);
                                showWishGuide();
                            }
                        } else {
                            ToastUtils.show(result.getMessage());
                        }
                    }
                }));
    }

    private void requestSetWish(String wishGiftId) {
        // On success, the list is reloaded and a WishSetEvent is posted on the RxBus for other
        // subscribers. When the screen was opened from a live room, it then closes.
        addDisposable(apiService.setWish(wishGiftId).compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<Object>>() {
                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                    }

                    @Override
                    public void onNext(HttpResponse<Object> result) {
                        if (result.getCode() == 0) {
                            onRefresh();
                            RxBus.getDefault().post(new WishSetEvent());
                            ToastUtils.show(R.string.tx_you_live_wish_tips);
                            if (isFromLive) {
                                finish();
                            }
                        } else {
                            ToastUtils.show(result.getMessage());
                        }
                    }
                }));
    }

    // 延迟1秒后为第一项的设置心愿按钮显示引导
    private void showWishGuide() {
        if (adapter.getData().size() > 0) {
            // The one-second delay lets the RecyclerView lay out the new data before its first
            // child is looked up. The callback is moved back to the main thread because it touches
            // views.
            addDisposable(Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    HighlightOptions guide1 = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guide.remove();
                            addDisposable(apiService.getDynamicPrepare().compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult())
                                    .subscribeWith(new HttpObserver<DynamicPrepareBean>() {
                                        @Override
                                        public void onNext(DynamicPrepareBean result) {
                                            WishGiftBean item = adapter.getItem(0);
                                            requestSetWish(item.wishGiftId);
                                        }
                                    }));
                        }
                    }).build();
                    // getChildAt(0) is the first laid-out row view, so it is the first item only
                    // while the list is scrolled to the top. If it or its set-wish button is
                    // missing, no guide is shown.
                    View childAt = mRcvList.getChildAt(0);
                    View itemTop = null;
                    if (childAt != null) {
                        itemTop = childAt.findViewById(R.id.tv_set_wish);
                    }
                    if (itemTop != null) {
                        // The label "wishGuide" with setShowCounts(1) limits how often the library
                        // shows this guide, even though it is requested after every successful
                        // load. Both highlights target the same button: one places the tip layout
                        // below it, and the other draws a rounded rectangle that carries the click
                        // handler.
                        guide = NewbieGuide.with(WishListActivity.this).setLabel("wishGuide").setShowCounts(1).addGuidePage(GuidePage.newInstance().addHighLight(itemTop,
                                new RelativeGuide(R.layout.guide_for_wish_1, Gravity.BOTTOM))
                                .addHighLight(itemTop, HighLight.Shape.ROUND_RECTANGLE, 15, 2, guide1))
                                .show();
                    }
                }
            }));
        }
    }
}

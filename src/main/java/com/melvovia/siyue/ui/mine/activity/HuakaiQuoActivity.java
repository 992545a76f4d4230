/*
 * Lists quotes in pages of 18, with pull-to-refresh and load-more. A refresh resets currentPage to
 * 1 and fetches the first page; showQuotes replaces the adapter data, passes on share info and
 * enables load-more, and onLoadMoreRequested appends further pages. currentPage holds the next
 * page to request and advances only after a page with items arrives. Share results coming back
 * through onActivityResult go to UMShareAPI, which is released in onDestroy.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HkQuotes;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.adapter.HkQuoAdapter;
import com.umeng.socialize.UMShareAPI;

import app.data.remote.observer.HttpObserver;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HuakaiQuoActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.recycler_quo)
    public RecyclerView mRecyclerQuo;
    private Controller guideController;

    /**
     * Items requested per call, for both the first page and load-more.
     */
    public int pageSize = 18;
    /**
     * Next page number to request: loadQuotes sets it to 1, and each non-empty page moves it on by
     * one.
     */
    public int currentPage = 1;
    private HkQuoAdapter quoAdapter;
    /**
     * Backing list handed to the adapter when it is created; later data goes in through
     * replaceData and addData.
     */
    private List<HkQuotes.QuotesItemListBean> quoList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_huakai_quo;
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.huakai_quo);
        mRecyclerQuo.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        quoAdapter = new HkQuoAdapter(this, quoList);
        mRecyclerQuo.setAdapter(quoAdapter);
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        // The spinner is started by hand because the first load is not triggered by a pull.
        mSwLayout.setRefreshing(true);
        loadQuotes();
    }

    @OnClick({R.id.iv_return})
    public void onViewClicked() {
        finish();
    }

    /**
     * Always requests page 1, so a refresh drops any load-more progress; on error the spinner
     * stops and the server's display message is shown as a toast.
     */
    private void loadQuotes() {
        currentPage = 1;
        addDisposable(apiService.getQuotesList(1, pageSize).compose(RxSchedulers.ioMain()).compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<HkQuotes>() {
            @Override
            public void onNext(HkQuotes hkQuotes) {
                showQuotes(hkQuotes);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mSwLayout.setRefreshing(false);
                ToastUtils.showShort(e.getDisplayMessage());
            }
        }));
    }

    /**
     * Only a non-empty first page updates the list; a null or empty item list keeps the previous
     * items and only stops the spinner. After a refresh that returns 18 items, currentPage goes
     * from 1 to 2, so the first load-more asks for page 2.
     */
    private void showQuotes(HkQuotes hkQuotes) {
        if (hkQuotes.quotesItemList != null && hkQuotes.quotesItemList.size() > 0) {
            quoAdapter.setShareInfo(hkQuotes.hkNickName, hkQuotes.hkPhoto,hkQuotes.shareUrl);
            quoAdapter.replaceData(hkQuotes.quotesItemList);
            quoAdapter.setEnableLoadMore(true);
            quoAdapter.loadMoreComplete();
            // The load-more listener is attached only once data exists, so load-more cannot fire
            // before the first page.
            quoAdapter.setOnLoadMoreListener(this, mRecyclerQuo);
            currentPage++;
            // Two seconds later the share control of the first row is highlighted; a missing row
            // or control skips the guide, and any exception is printed rather than thrown.
            addDisposable(Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            try {
                                View view = mRecyclerQuo.getChildAt(0);
                                if (view == null) {
                                    return;
                                }
                                View shareView = view.findViewById(R.id.item_quo_tv_share);
                                if (shareView == null) {
                                    return;
                                }
                                HighlightOptions component = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The guide is removed before the share control's own
                                        // click handler runs.
                                        guideController.remove();
                                        shareView.performClick();
                                    }
                                }).build();
                                guideController = NewbieGuide.with(HuakaiQuoActivity.this).setLabel("huakaiquo").setShowCounts(1).addGuidePage(GuidePage.newInstance().addHighLight(shareView, HighLight.Shape.ROUND_RECTANGLE, 20, 10, component).setLayoutRes(R.layout.guide_for_quo)).show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }));
        }
        mSwLayout.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK receives results from screens it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        loadQuotes();
    }

    /**
     * Asks for currentPage. An empty or null reply ends load-more, while items are appended and
     * the page advances. A failure marks load-more as failed and leaves the page number as it is,
     * so a retry asks for the same page.
     */
    @Override
    public void onLoadMoreRequested() {
        addDisposable(apiService.getQuotesList(currentPage, pageSize).compose(RxSchedulers.ioMain()).compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<HkQuotes>() {
            @Override
            public void onNext(HkQuotes hkQuotes) {
                if (hkQuotes == null || hkQuotes.quotesItemList == null || hkQuotes.quotesItemList.size() == 0) {
                    quoAdapter.loadMoreEnd();
                } else {
                    quoAdapter.addData(hkQuotes.quotesItemList);
                    quoAdapter.loadMoreComplete();
                    currentPage++;
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                quoAdapter.loadMoreFail();
                mSwLayout.setRefreshing(false);
                ToastUtils.showShort(e.getDisplayMessage());
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees share SDK resources tied to this activity.
        UMShareAPI.get(this).release();
    }
}

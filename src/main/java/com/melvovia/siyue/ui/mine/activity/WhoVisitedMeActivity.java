/*
 * Lists, page by page, the visitors recorded for targetId, with a promotional banner header above
 * the list. loadFirstPage resets to page one and reloads both the list and the banner.
 * onLoadMoreRequested appends the following pages, and pageIndex always holds the next page to
 * request. Swipe-to-refresh reruns loadFirstPage. Tapping a row opens that visitor's profile, and
 * the delete child view asks for confirmation before posting a hide request and removing the row
 * on success. When targetId is the signed-in user, a visit count refresh is also sent once.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HomePageBannerBean;
import com.melvovia.siyue.module.bean.HomePageBannerListBean;
import com.melvovia.siyue.module.bean.VisitedBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.mine.adapter.VisitedAdapter;
import com.melvovia.siyue.widget.LoadingStatusLayout;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.home.banner.HomeBannerHolder;
import app.share.DialogUtils;
import app.share.SystemUtils;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WhoVisitedMeActivity extends SimpleActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    private ArrayList<VisitedBean.DataBean> visitedList;
    private VisitedAdapter visitedAdapter;
    /**
     * Page size sent with every list request.
     */
    public int pageSize = 18;
    /**
     * Starts at 1 and advances only after a page that is not the last. Example: page 1 succeeds
     * and is not last, so pageIndex becomes 2, and load-more fetches page 2. If page 2 is the
     * last, pageIndex stays 2.
     */
    public int pageIndex = 1;

    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.rcv_msg_log)
    public RecyclerView mReceiveGiftRecycler;
    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;
    @BindView(R.id.loading_layout)
    public LoadingStatusLayout mLoadingStatusLayout;
    /**
     * Filled by createComponent().inject in initWidget, and it must be injected before
     * loadFirstPage runs.
     */
    @Inject
    public RemoteRepository userApi;
    private HomeBannerHolder bannerHeader;
    private String targetId;

    @OnClick(R.id.iv_title_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visited_log;
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.tx_visited_me);
        // With a title extra, the heading becomes that title plus the tx_de_visited suffix.
        // Without one, it keeps tx_visited_me.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title + getString(R.string.tx_de_visited));
        }
        targetId = getIntent().getStringExtra("targetId");
        visitedList = new ArrayList<>();
        mReceiveGiftRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        visitedAdapter = new VisitedAdapter(this, visitedList, targetId);
        visitedAdapter.setOnLoadMoreListener(this, mReceiveGiftRecycler);
        // Called while the list is still empty, before any page has loaded.
        visitedAdapter.disableLoadMoreIfNotFullPage();
        visitedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VisitedBean.DataBean bean = visitedList.get(position);
                CustomerInfoActivity.start(activity, "" + bean.customerId, false);
            }
        });
        mReceiveGiftRecycler.setAdapter(visitedAdapter);
        // The list is shown as loaded before the first request, and a later failure replaces it
        // with a message.
        mLoadingStatusLayout.setSuccess();
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        loadFirstPage();
        // Only when the viewed id is the signed-in customer's own is refreshVisitCountInfo sent.
        // Its result is ignored, which is why no main-thread switch is added.
        if (targetId.equals(MsApplication.customerId)) {
            addDisposable(apiService.refreshVisitCountInfo()
                    .compose(RxSchedulers.ioThread())
                    .subscribeWith(new HttpObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                        }
                    }));
        }
        visitedAdapter.setOnItemChildClickListener(this);

    }

    @Override
    public void initWidget() {
        createComponent().inject(this);
    }

    private void loadFirstPage() {
        pageIndex = 1;
        mSwLayout.setRefreshing(true);
        addDisposable(userApi.getVisitedList(targetId, pageIndex, pageSize)
                .subscribeWith(new HttpObserver<VisitedBean>() {
                    @Override
                    public void onNext(VisitedBean visitedBean) {
                        // A lastPageType of 1 marks the final page. Null data on that page shows
                        // the no-data failure state, and otherwise the rows are shown with
                        // load-more ended and pageIndex left unchanged. Any other value advances
                        // pageIndex to 2 and re-enables load-more.
                        if (visitedBean.lastPageType == 1) {
                            if (visitedBean.data == null) {
                                mLoadingStatusLayout.setLoadingFailed("没有数据");
                            } else {
                                visitedAdapter.replaceData(visitedBean.data);
                                visitedAdapter.loadMoreEnd();
                            }
                        } else {
                            pageIndex++;
                            visitedAdapter.replaceData(visitedBean.data);
                            visitedAdapter.loadMoreComplete();
                            mLoadingStatusLayout.setSuccess();
                            visitedAdapter.setEnableLoadMore(true);

                        }
                        // The refresh spinner is stopped on every successful branch.
                        if (mSwLayout.isRefreshing()) {
                            mSwLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mLoadingStatusLayout.setLoadingFailed(e.getDisplayMessage());
                        mSwLayout.setRefreshing(false);
                    }
                }));

        // The banner is re-fetched on each first-page load. The header view is created once and
        // then rebound. An empty or null banner list leaves any existing header as it is.
        addDisposable(apiService.getVisitBanner()
                .compose(RxSchedulers.ioThread())
                .compose(RxSchedulers.mainThread())
                .subscribeWith(new HttpObserver<HomePageBannerBean>() {
                    @Override
                    public void onNext(HomePageBannerBean homePageBannerBean) {
                        if (homePageBannerBean != null) {
                            List<HomePageBannerListBean> bannerList = homePageBannerBean.list;
                            if (bannerList != null && bannerList.size() > 0) {
                                if (bannerHeader == null) {
                                    bannerHeader = new HomeBannerHolder(activity);
                                    View mRootView = bannerHeader.getRootView();
                                    visitedAdapter.setHeaderView(mRootView);
                                }
                                bannerHeader.bind(homePageBannerBean);
                            }
                        }
                    }
                }));
    }

    /**
     * Requests page pageIndex and appends it. On failure, loadMoreFail is called and pageIndex is
     * not changed, so a retry asks for the same page.
     */
    @Override
    public void onLoadMoreRequested() {
        addDisposable(userApi.getVisitedList(targetId, pageIndex, pageSize)
                .subscribeWith(new HttpObserver<VisitedBean>() {
                    @Override
                    public void onNext(VisitedBean visitedBean) {
                        visitedAdapter.addData(visitedBean.data);
                        visitedAdapter.notifyDataSetChanged();
                        // On the final page, load-more is ended without advancing pageIndex.
                        // Otherwise pageIndex moves on to the next page.
                        if (visitedBean.lastPageType == 1) {
                            visitedAdapter.loadMoreEnd();
                        } else {
                            mLoadingStatusLayout.setSuccess();
                            visitedAdapter.loadMoreComplete();
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        visitedAdapter.loadMoreFail();
                    }
                }));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Only taps on the tv_del child view act.
        if (view.getId() == R.id.tv_del) {
            confirmHideVisitor(position);
        }
    }

    /**
     * After confirmation, sends postSingle with targetId and closes the dialog at once, without
     * waiting for the response. On success, the row at the tapped position is removed. On error,
     * the pay-result screen shows the code and message.
     */
    private void confirmHideVisitor(final int position) {
        DialogUtils.showConfirmDialog(activity, getString(R.string.tx_pay10_hide_visitor), getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addDisposable(userApi.postSingle(targetId)
                                .compose(RxSchedulers.mainThread())
                                .subscribeWith(new HttpObserver<Object>(activity) {

                                    @Override
                                    public void onError(ApiException e) {
                                        super.onError(e);
                                        SystemUtils.showPayResult(activity, e.getCode(), e.getDisplayMessage());
                                    }

                                    @Override
                                    public void onNext(Object object) {
                                        // Removes by the position captured when the row was
                                        // tapped.
                                        visitedList.remove(position);
                                        visitedAdapter.notifyDataSetChanged();
                                    }
                                }));
                        dialog.dismiss();
                    }
                },
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh resets to page one and also re-fetches the banner.
        loadFirstPage();

    }
}

/*
 * Shows the current user's fans in a paged list with pull-to-refresh, a banner header, a badge for
 * new fans, a per-row relation toggle and long-press pinning. initData builds the adapter and
 * requests the new-fan count, and it calls loadData only once that count arrives. loadData fetches
 * page 1 and replaces the list, while onLoadMoreRequested appends the page at pageIndex. Both drop
 * entries whose customerId is already present. pageIndex is shared between them as the next page
 * to fetch. Pinning or unpinning through the popup reloads from page 1.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Intent;
import android.view.Gravity;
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
import com.melvovia.siyue.module.bean.FollowNumBean;
import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.module.bean.HomePageBannerBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.mine.adapter.FansAdapter;
import com.melvovia.siyue.widget.pop.CommentPopup;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;
import app.home.banner.HomeBannerHolder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 粉丝列表界面
 */
public class FanListActivity extends SimpleActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_new_count)
    public TextView mTvNewCount;
    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;
    @BindView(R.id.blacklist_recycler)
    public RecyclerView mBlacklistRecycler;

    @Inject
    public RemoteRepository presenter;

    private FansAdapter adapter;

    /**
     * With 18 rows per page, pageIndex holds the next page to request. loadData sets it to 1 and
     * advances it to 2 after a first page that reports more pages.
     */
    public int pageSize = 18;
    public int pageIndex = 1;

    /**
     * Passed to NewFansActivity as the "size" extra.
     */
    private int newFansCount;

    /**
     * Created lazily on the first non-empty banner response and reused after that, so repeated
     * refreshes only re-bind it and never add a second header.
     */
    private HomeBannerHolder bannerHelper;

    /**
     * Kept as a field so the popup's click listener and toggleTop's callbacks can dismiss it. A
     * new popup is built on each long press.
     */
    public CommentPopup commentPopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    /**
     * Linear scan comparing customerId with equals on each existing entry. Deduplicating a page of
     * n items this way costs about n² comparisons.
     */
    private boolean containsCustomer(List<HomeListBean.HomeDataDtosBean> result, HomeListBean.HomeDataDtosBean item) {
        for (HomeListBean.HomeDataDtosBean customerBean : result) {
            if (customerBean.customerId.equals(item.customerId)) {
                return true;
            }
        }
        return false;
    }

    private void loadData() {
        // Shows the spinner even when loadData is called from code (initData, toggleTop), not only
        // on a pull gesture.
        mSwLayout.setRefreshing(true);
        pageIndex = 1;
        addDisposable(presenter.getFansList(
                MsApplication.customerId,
                1,
                pageSize).subscribeWith(new HttpObserver<HomeListBean>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ToastUtils.show(e.getDisplayMessage());
                mSwLayout.setRefreshing(false);
            }

            @Override
            public void onNext(HomeListBean homeListBean) {
                // For a non-empty page, duplicates within the page are dropped before the list is
                // replaced. For example, a response A, B, A becomes A, B.
                if (homeListBean != null && homeListBean.homeDataDtos != null && homeListBean.homeDataDtos.size() != 0) {
                    ArrayList<HomeListBean.HomeDataDtosBean> result = new ArrayList<>();
                    for (HomeListBean.HomeDataDtosBean item : homeListBean.homeDataDtos) {
                        if (!containsCustomer(result, item))
                            result.add(item);
                    }

                    adapter.setNewData(result);
                    // A lastPageType of 2 is taken to mean more pages exist: load-more is enabled
                    // and pageIndex goes from 1 to 2. Any other value ends load-more.
                    if (homeListBean.lastPageType == 2) {
                        adapter.setEnableLoadMore(true);
                        pageIndex++;
                    } else {
                        adapter.loadMoreEnd();
                        adapter.setEnableLoadMore(false);
                    }
                } else {
                    // For a null or empty response, the empty view is installed, the list is
                    // cleared and load-more is closed.
                    adapter.setEmptyView(View.inflate(FanListActivity.this.activity, R.layout.layout_list_empty, null));
                    adapter.setNewData(new ArrayList<HomeListBean.HomeDataDtosBean>());
                    adapter.loadMoreEnd();
                }
                mSwLayout.setRefreshing(false);
            }
        }));


        // The banner request runs alongside the list request and does not depend on it. Only a
        // non-empty banner list adds or updates the header.
        addDisposable(apiService.getFansBanner()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.<HomePageBannerBean>handleResult())
                .subscribeWith(new HttpObserver<HomePageBannerBean>() {
                    @Override
                    public void onNext(HomePageBannerBean homePageBannerBean) {
                        if (homePageBannerBean != null && homePageBannerBean.list != null && homePageBannerBean.list.size() > 0) {
                            if (bannerHelper == null) {
                                bannerHelper = new HomeBannerHolder(FanListActivity.this.activity);
                                View rootView = bannerHelper.getRootView();
                                adapter.setHeaderView(rootView);
                            }
                            bannerHelper.bind(homePageBannerBean);
                        }
                    }
                }));
    }


    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.txt_fans_list));
        ArrayList<HomeListBean.HomeDataDtosBean> list = new ArrayList<>();
        adapter = new FansAdapter(this, list);

        adapter.setOnLoadMoreListener(this, mBlacklistRecycler);
        mBlacklistRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBlacklistRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);

        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));

        //获取当前新粉丝数量
        addDisposable(apiService.getNewFollowNumber()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.<FollowNumBean>handleResult())
                .subscribeWith(new HttpObserver<FollowNumBean>() {
                    @Override
                    public void onNext(FollowNumBean followNumBean) {
                        newFansCount = followNumBean.number;
                        // The badge is shown with the formatted count only when the count is
                        // positive; otherwise it is removed from the layout.
                        if (newFansCount > 0) {
                            mTvNewCount.setVisibility(View.VISIBLE);
                            mTvNewCount.setText(getString(R.string.new_fans, newFansCount));
                        } else {
                            mTvNewCount.setVisibility(View.GONE);
                        }

                        loadData();
                    }
                }));


    }

    @Override
    public void initWidget() {
        // Injection fills presenter, which loadData, load-more and the row handlers call.
        createComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
        // Reads from the adapter field rather than adapter1; both are the same object, because
        // this activity registers itself only on that adapter.
        final HomeListBean.HomeDataDtosBean item = adapter.getItem(position);
        // A relation of 2 triggers updateSetting and becomes 1 on success; any other value
        // triggers sendPairNotice and becomes 2. The item is changed in place and the list is
        // redrawn without a reload.
        if (2 == item.relation) {
            addDisposable(presenter.updateSetting(MsApplication.customerId, item.customerId).subscribeWith(new HttpObserver<Object>(activity) {
                @Override
                public void onNext(Object o) {
                    item.relation = 1;
                    adapter.notifyDataSetChanged();
                }
            }));
        } else {
            addDisposable(presenter.sendPairNotice(MsApplication.customerId, item.customerId).subscribeWith(new HttpObserver<Object>(activity) {
                @Override
                public void onNext(Object o) {
                    item.relation = 2;
                    adapter.notifyDataSetChanged();
                }
            }));
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        // Opens the profile of the tapped row's customerId.
        HomeListBean.HomeDataDtosBean item = adapter.getData().get(position);
        CustomerInfoActivity.start(this, item.customerId, false);
    }

    @OnClick({R.id.iv_return})
    public void onViewClicked() {
        finish();
    }

    @OnClick({R.id.tv_new_count})
    public void onViewTvNewCountClicked() {
        Intent intent = new Intent(activity, NewFansActivity.class);
        // Hands the count to NewFansActivity, then hides the badge locally without fetching the
        // count again.
        intent.putExtra("size", newFansCount);
        launchActivity(intent);
        mTvNewCount.setVisibility(View.GONE);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter1, View view, int position) {
        final HomeListBean.HomeDataDtosBean homeDataDtosBean = (HomeListBean.HomeDataDtosBean) adapter1.getItem(position);
        commentPopup =
                new CommentPopup(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleTop(homeDataDtosBean);
                        commentPopup.dismiss();
                    }
                });
        // The popup label depends on whether topStatus is 1, which is the same test toggleTop uses
        // to choose between unpin and pin.
        commentPopup.setContent(homeDataDtosBean.topStatus == 1 ? "取消置顶" : "置顶");
        // The offset is minus half the row height, using integer division; for example, a 120 px
        // row gives -60.
        commentPopup.setAllowInterceptTouchEvent(true)
                .setAllowDismissWhenTouchOutside(true)
                .setPopupGravity(Gravity.CENTER)
                .setOffsetY(-view.getHeight() / 2)
                .linkTo(view);

        commentPopup.showPopupWindow(view);
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page at pageIndex. On error, loadMoreFail lets the user retry the same
        // page, because pageIndex only advances in onNext.
        addDisposable(presenter.getFansList(
                MsApplication.customerId,
                pageIndex,
                pageSize).subscribeWith(new HttpObserver<HomeListBean>(activity) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                adapter.loadMoreFail();
            }

            @Override
            public void onNext(HomeListBean homeListBean) {
                if (homeListBean == null) {
                    adapter.loadMoreEnd();
                    return;
                }
                // New items are checked against everything already shown. For example, with A and
                // B shown and a page of B and C, only C is added. pageIndex still advances when
                // every item on the page is a duplicate.
                List<HomeListBean.HomeDataDtosBean> data = adapter.getData();
                List<HomeListBean.HomeDataDtosBean> result = new ArrayList<>();

                if (homeListBean.homeDataDtos != null && homeListBean.homeDataDtos.size() > 0) {
                    for (HomeListBean.HomeDataDtosBean item : homeListBean.homeDataDtos) {
                        if (!containsCustomer(data, item))
                            result.add(item);
                    }
                } else {
                    // A page with no items is treated as the end of the list.
                    adapter.loadMoreEnd();
                    return;
                }

                adapter.addData(result);
                adapter.loadMoreComplete();
                pageIndex++;
            }
        }));
    }

    @Override
    public void onRefresh() {
        // The pull gesture restarts from page 1 through loadData.
        loadData();
    }

    /**
     * A topStatus of 1 removes the pin; any other value adds one. On success the list is reloaded
     * from page 1 so the new order is shown. The popup is dismissed on both success and error.
     */
    private void toggleTop(final HomeListBean.HomeDataDtosBean item) {
        final int state = item.topStatus;
        if (state == 1) {
            addDisposable(apiService.deleteFansListTop(item.customerId)
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.<Object>handleResult())
                    .subscribeWith(new HttpObserver<Object>(activity) {
                        @Override
                        public void onError(ApiException exception) {
                            super.onError(exception);
                            commentPopup.dismiss();
                        }

                        @Override
                        public void onNext(Object o) {
                            ToastUtils.show("取消置顶成功");
                            commentPopup.dismiss();
                            loadData();
                        }
                    }));
        } else {
            addDisposable(apiService.saveFansListTop(item.customerId)
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.<Object>handleResult())
                    .subscribeWith(new HttpObserver<Object>(activity) {
                        @Override
                        public void onError(ApiException exception) {
                            super.onError(exception);
                            commentPopup.dismiss();
                        }

                        @Override
                        public void onNext(Object o) {
                            ToastUtils.show("置顶成功");
                            commentPopup.dismiss();
                            loadData();
                        }
                    }));

        }
    }
}

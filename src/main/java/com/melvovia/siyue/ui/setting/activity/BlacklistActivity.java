/*
 * Blacklist screen: a list of customers, each of which can be released with a child-view tap or
 * opened with a row tap. loadBlacklist, run at start and on every swipe refresh, fetches page 1
 * with getHomeFeed and, in parallel, the banner shown as the list header. onLoadMoreRequested
 * fetches pageIndex and appends rows whose customerId is not already shown. pageIndex is the state
 * the two loaders share: a refresh resets it to 1, and every non-empty page moves it forward by
 * one. A release request removes the row locally once the server accepts it.
 */
package com.melvovia.siyue.ui.setting.activity;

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
import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.module.bean.HomePageBannerBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.setting.adapter.BlackAdapter;
import com.melvovia.siyue.ui.setting.bean.BlackListInfo;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.home.banner.HomeBannerHolder;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 设置黑名单列表
 */
public class BlacklistActivity extends SimpleActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;
    @BindView(R.id.blacklist_recycler)
    public RecyclerView mBlacklistRecycler;

    @Inject
    public RemoteRepository blacklistApi;

    private BlackAdapter adapter;
    /**
     * Created on the first non-empty banner response and reused, so the header view is added only
     * once.
     */
    private HomeBannerHolder bannerHeader;
    /**
     * Rows requested per page, sent as a string in each feed request.
     */
    public int pageSize = 18;
    /**
     * Next page to fetch; after the first page loads it is 2, and it moves up by one with each
     * non-empty page appended.
     */
    public int pageIndex = 1;
    private List<BlackListInfo> blackListInfos;

    @Override
    public int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.blacklist));

        // The adapter starts with an empty list that loadBlacklist later replaces.
        List<HomeListBean.HomeDataDtosBean> homeDataDtosList = new ArrayList<>();
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        adapter = new BlackAdapter(this, homeDataDtosList);
        // The load-more listener is tied to the RecyclerView so scrolling to the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mBlacklistRecycler);
        mBlacklistRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBlacklistRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);


        loadBlacklist();

    }

    @Override
    public void initWidget() {
        createComponent().inject(this);

    }

    private void loadBlacklist() {
        // When a swipe gesture started the refresh, the spinner is already showing and is left as
        // is.
        if (!mSwLayout.isRefreshing()) {
            mSwLayout.setRefreshing(true);
        }
        // Resetting here means a refresh always starts paging again from the first page.
        pageIndex = 1;


        addDisposable(blacklistApi.getHomeFeed(MsApplication.customerId,
                1, String.valueOf(pageSize))
                .subscribeWith(new HttpObserver<HomeListBean>() {


                    @Override
                    public void onError(ApiException e) {
                        // Stops the spinner and shows the error's display message so the user can
                        // retry.
                        super.onError(e);
                        mSwLayout.setRefreshing(false);
                        ToastUtils.showMessage(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(HomeListBean result) {
                        // A null or empty response falls to the else branch, which shows the empty
                        // view.
                        if (result != null && result.homeDataDtos != null && result.homeDataDtos.size() != 0) {
                            List<HomeListBean.HomeDataDtosBean> homeDataDtoss = new ArrayList<>();
                            // Drops repeated customerIds within the page, so a page listing the
                            // same customer twice shows one row.
                            for (HomeListBean.HomeDataDtosBean dto : result.homeDataDtos) {
                                if (!containsCustomer(homeDataDtoss, dto)) {
                                    homeDataDtoss.add(dto);
                                }
                            }
                            adapter.setNewData(homeDataDtoss);
                            // When lastPageType is 2, load-more stays on and pageIndex moves to 2;
                            // any other value marks the list as complete.
                            if (result.lastPageType == 2) {
                                adapter.setEnableLoadMore(true);
                                pageIndex++;
                            } else {
                                adapter.loadMoreEnd();
                                adapter.setEnableLoadMore(false);
                            }
                        } else {
                            adapter.setEmptyView(View.inflate(BlacklistActivity.this.activity, R.layout.layout_list_empty, null));
                            adapter.setNewData(new ArrayList());
                            adapter.loadMoreEnd();
                        }
                        mSwLayout.setRefreshing(false);

                    }
                }));
        // The banner is fetched again on each refresh, but only a non-empty list updates the
        // header.
        addDisposable(apiService.getHomePageBanner().compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<HomePageBannerBean>() {
                    @Override
                    public void onNext(HomePageBannerBean result) {
                        if (result != null && result.list != null && result.list.size() > 0) {
                            if (bannerHeader == null) {
                                bannerHeader = new HomeBannerHolder(BlacklistActivity.this.activity);
                                View headerView = bannerHeader.getRootView();
                                adapter.setHeaderView(headerView);
                            }
                            bannerHeader.bind(result);
                        }

                    }
                }));
    }

    /**
     * Linear scan comparing customerId with equals, so each dedup check costs one pass over the
     * list given.
     */
    private boolean containsCustomer(List<HomeListBean.HomeDataDtosBean> homeDataDtoss, HomeListBean.HomeDataDtosBean dto) {
        for (HomeListBean.HomeDataDtosBean homeDataDtos : homeDataDtoss) {
            if (homeDataDtos.customerId.equals(dto.customerId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //解除黑名单
        List<HomeListBean.HomeDataDtosBean> items = this.adapter.getData();
        // Ignores positions outside the current data, for example a tap that arrives after the
        // list was replaced.
        if (items.size() <= position || position < 0) {
            return;
        }
        HomeListBean.HomeDataDtosBean item = items.get(position);
        // Sends the current customer's id and the tapped customer's id; the row stays until the
        // server accepts the request.
        addDisposable(blacklistApi.postPairAction(MsApplication.customerId,
                item.customerId)
                .subscribeWith(new HttpObserver<Object>(activity, false) {
                    @Override
                    public void onNext(Object object) {
                        // The row is found again, as other removals may have moved it meanwhile.
                        int index = BlacklistActivity.this.adapter.getData().indexOf(item);
                        if (index >= 0) {
                            BlacklistActivity.this.adapter.remove(index);
                        }
                        // With BaseQuickAdapter, getData returns the adapter's backing list, so
                        // after the removal its size is the number of rows left.
                        if (items.size() == 0) {
                            BlacklistActivity.this.adapter.setEmptyView(View.inflate(BlacklistActivity.this.activity, R.layout.layout_list_empty, null));
                        }
                    }
                }));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the customer detail screen for the tapped row's customerId.
        HomeListBean.HomeDataDtosBean bean = this.adapter.getData().get(position);
        CustomerInfoActivity.start(this, bean.customerId, false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page held in pageIndex with the same page size as the first load.
        addDisposable(blacklistApi.getHomeFeed(MsApplication.customerId,
                pageIndex, String.valueOf(pageSize))
                .subscribeWith(new HttpObserver<HomeListBean>(activity) {

                    @Override
                    public void onNext(HomeListBean result) {
                        if (result == null) {
                            adapter.loadMoreEnd();
                        } else {
                            List<HomeListBean.HomeDataDtosBean> homeDataDtoss = adapter.getData();
                            List<HomeListBean.HomeDataDtosBean> newDataDtoss = new ArrayList<>();
                            // New rows are filtered against every row already shown, so a customer
                            // repeated across pages appears once.
                            if (result.homeDataDtos != null && result.homeDataDtos.size() > 0) {
                                for (HomeListBean.HomeDataDtosBean dto : result.homeDataDtos) {
                                    if (!containsCustomer(homeDataDtoss, dto)) {
                                        newDataDtoss.add(dto);
                                    }
                                }
                                adapter.addData(newDataDtoss);
                                adapter.loadMoreComplete();
                                // pageIndex moves forward only after a non-empty page; an empty
                                // page ends loading and leaves it unchanged.
                                pageIndex++;
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // loadMoreFail leaves pageIndex unchanged, so a retry asks for the same
                        // page.
                        adapter.loadMoreFail();
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // Swipe refresh reloads from page 1 and also refetches the banner.
        loadBlacklist();
    }


    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }


}

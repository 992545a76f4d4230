/*
 * Shows the follow list in a two-column grid driven by MainListPresenter set to FOLLOW_TYPE.
 * lazyLoad only wires the views and adapter; the first request waits for lazyLoad2, and later ones
 * come from pull-to-refresh, the retry view or the filter dialog. A refresh replaces the data in
 * showHomeList, while showRecommendList appends a page after dropping entries already present.
 * setCategory and setRegion only set presenter parameters and return this for chaining, so they
 * take effect on the next request.
 */
package com.melvovia.siyue.ui.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.ui.base.BaseFragment;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.main.adapter.FollowAdapter;
import com.melvovia.siyue.widget.LoadingStatusLayout;

import app.base.secure.ToastUtils;
import app.contract.HomeContract;
import app.home.mainlist.MainListPresenter;
import app.share.StringUtils;
import app.share.ViewUtils;
import app.ui.dialog.FilterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab for the "follow" list: the people I follow, two to a row, with the recommendation
 * title row (item type 2) across the full width. Loads the first time its tab is selected.
 */
public class FollowFragment extends BaseFragment<MainListPresenter> implements HomeContract.View2,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rc_view)
    public RecyclerView mRcView;
    @BindView(R.id.swp_view)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.loading_layout)
    public LoadingStatusLayout mLoadingStatusLayout;

    private FollowAdapter adapter;
    private FilterDialog filterPopup;
    /**
     * Guards lazyLoad2 so only the first selection triggers a request.
     */
    private boolean isFirstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    public void initView() {
        createComponent().inject(this);
    }

    @Override
    public void lazyLoad() {
        // The list type must be set before any request the presenter makes.
        presenter.setListType(MainListPresenter.FOLLOW_TYPE);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                onRefresh();
            }
        });
        adapter = new FollowAdapter(activity, new ArrayList<>());
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager grid, int position) {
                // With span count 2, a title row (itemType 2) fills 2 spans and any other item 1,
                // giving two per row.
                return adapter.getData().get(position).itemType == 2 ? grid.getSpanCount() : 1;
            }
        });
        mRcView.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter.setOnLoadMoreListener(this, mRcView);
        adapter.setOnItemClickListener(this);
        mRcView.setAdapter(adapter);
        // Starts in the success state so the empty grid shows until the first result decides
        // between list and no-data view.
        mLoadingStatusLayout.setSuccess();
    }

    /** Loads the list the first time the tab is selected. */
    public void lazyLoad2() {
        // If lazyLoad has not run, adapter is null and the flag stays set, so a later call still
        // loads.
        if (isFirstLoad && adapter != null) {
            isFirstLoad = false;
            onRefresh();
        }
    }

    public FollowFragment setCategory(String province) {
        presenter.setRegionName(province);
        return this;
    }

    public FollowFragment setRegion(String name) {
        presenter.setCityName(StringUtils.toCityName(name));
        // The literal 海外 passes through as country name; any other region gives 中国. Both set city
        // and source type 1.
        presenter.setCountryName("海外".equals(name) ? "海外" : "中国");
        presenter.setCityType(1);
        presenter.setSourceType(1);
        return this;
    }

    public void showFilterPopup() {
        // The dialog is made once and reused; a chosen filter reloads the list through onRefresh.
        if (null == filterPopup) filterPopup = new FilterDialog();
        filterPopup.show(activity, new FilterDialog.OnFilterListener() {
            @Override
            public void onFilter(String sex, int minCoin, int maxCoin, int minAge, int maxAge) {
                presenter.setFilterParams(sex, minCoin, maxCoin, minAge, maxAge);
                onRefresh();
            }
        });
    }

    public void scrollToTop() {
        ViewUtils.scrollToTop(mRcView);
    }

    @Override
    public void onRefresh() {
        // Before lazyLoad there is no adapter to fill, so the request is skipped.
        if (adapter == null) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        // Load-more is switched off during a refresh and only turned back on by showHomeList when
        // lastPageType is 2.
        adapter.setEnableLoadMore(false);
        presenter.loadHomeList();
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.refreshHome();
    }

    @Override
    public void showHomeList(HomeListBean data) {
        if (data == null || data.homeDataDtos == null || data.homeDataDtos.isEmpty()) {
            // An empty or missing result clears the list and leaves load-more off from onRefresh.
            adapter.setNewData(new ArrayList<>());
        } else {
            adapter.setNewData(data.homeDataDtos);
            // Any lastPageType other than 2 marks the end of the list.
            if (data.lastPageType == 2) {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
            } else adapter.loadMoreEnd();
        }
        if (adapter.getData().size() > 0) mLoadingStatusLayout.setSuccess();
        else mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_no_data), R.drawable.ic_no_user);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showRecommendList(HomeListBean info) {
        if (info == null || info.homeDataDtos == null) {
            // A null page counts as a failed load-more, letting the user retry.
            adapter.loadMoreFail();
            return;
        }
        List<HomeListBean.HomeDataDtosBean> newData = new ArrayList<>();
        for (HomeListBean.HomeDataDtosBean bean : info.homeDataDtos) {
            // contains compares by the bean's equals, dropping entries the list already shows.
            if (!adapter.getData().contains(bean)) newData.add(bean);
        }
        adapter.addData(newData);
        if (info.lastPageType == 2) adapter.loadMoreComplete();
        else adapter.loadMoreEnd();
    }

    @Override
    public void showHomeMore(HomeListBean info) {
    }

    @Override
    public void showResponse(HttpResponse<Object> response) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        HomeListBean.HomeDataDtosBean item = adapter.getData().get(position);
        // The full-width title row opens nothing.
        if (item.itemType != 2) {
            CustomerInfoActivity.start(activity, item.customerId, false);
        }
    }

    @Override
    public void showMessage(String des) {
        ToastUtils.show(des);
        // An error ends whichever request is showing: the refresh spinner first, else a pending
        // load-more is marked failed.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }
}

/*
 * Shows the "recommend" list type as a two-column grid with a header view, pull-to-refresh and
 * paging, and opens a customer's detail page when an item is tapped. lazyLoad builds the adapter,
 * wires the listeners and subscribes to RecBannerNotifyEvent on the RxBus. onRefresh runs lazyLoad
 * instead of loading while the adapter is still null. A refresh calls loadHomeList, and
 * showHomeList replaces the list. Load-more calls refreshHome, and showRecommendList adds new
 * items into the adapter's list in place. A bus event replaces the whole list and makes one grid
 * cell span both columns.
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
import com.melvovia.siyue.module.event.RecBannerNotifyEvent;
import com.melvovia.siyue.ui.base.BaseFragment;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.main.adapter.RecAdapter;
import com.melvovia.siyue.ui.main.holder.RecListHeaderHolder;
import com.melvovia.siyue.widget.LoadingStatusLayout;

import app.contract.HomeContract;
import app.data.remote.observer.HttpObserver;
import app.home.mainlist.MainListPresenter;
import app.share.LogUtils;
import app.share.rx.RxBus;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.share.ViewUtils;
import app.ui.dialog.FilterDialog;

import java.util.ArrayList;
import java.util.List;

//主页--推荐
public class RecFragment extends BaseFragment<MainListPresenter> implements HomeContract.View2, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * These three views are bound by ButterKnife from fragment_rec_list; lazyLoad and the
     * callbacks expect them to be non-null.
     */
    @BindView(R.id.rc_view)
    public RecyclerView mRcView;
    @BindView(R.id.swp_view)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.loading_layout)
    public LoadingStatusLayout mLoadingStatusLayout;

    /**
     * Null until lazyLoad runs; it is also read by the static getAdapter and by the bus
     * subscriber, which checks for null.
     */
    private RecAdapter adapter;
    private FilterDialog filterPopup;
    /**
     * Guards loadFirstTime so that it refreshes only once for each instance.
     */
    private boolean isFirstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rec_list;
    }


    @Override
    public void initView() {
        // Injection only; the list and the bus subscription are set up later in lazyLoad.
        createComponent().inject(this);

    }

    /**
     * Makes this fragment the refresh listener and colours the spinner; a null layout is logged
     * and the app's own process is ended.
     */
    private void initSwipeRefresh() {
        if (mSwipeRefreshLayout == null) {
            LogUtils.error("mSwipeRefreshLayout==null");
            android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
            return;
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
    }

    @Override
    public void showHomeList(HomeListBean data) {
        // A null response, a null list and an empty list all clear the grid and fall through to
        // the no-data view below.
        if (null == data || null == data.homeDataDtos || data.homeDataDtos.size() <= 0) {
            adapter.setNewData(new ArrayList<>());
        } else {
            adapter.setNewData(data.homeDataDtos);
            // lastPageType 2 turns paging back on after onRefresh disabled it; any other value
            // ends paging.
            if (data.lastPageType == 2) {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
            } else adapter.loadMoreEnd();
        }
        // Checked after the update, so an empty page shows the no-data message and icon, and
        // tapping them calls onRefresh.
        if (adapter.getData().size() > 0)
            mLoadingStatusLayout.setSuccess();
        else {
            mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_no_data), R.drawable.ic_no_user);
        }

        // Clears the spinner set by onRefresh or lazyLoad.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void lazyLoad() {
        initSwipeRefresh();
        // Set before any request, so every load from this fragment uses the "recommend" list type.
        presenter.setListType("recommend");
        // The spinner is shown before the adapter exists and stays on until showHomeList or
        // showMessage clears it.
        mSwipeRefreshLayout.setRefreshing(true);
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                onRefresh();
            }
        });

        // Starts empty and is filled by showHomeList, showRecommendList or a bus event.
        List<HomeListBean.HomeDataDtosBean> objects = new ArrayList<>();
        adapter = new RecAdapter(activity, objects);
        RecListHeaderHolder headerHolder = new RecListHeaderHolder(activity);
        adapter.addHeaderView(headerHolder.getView());
        mRcView.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter.setOnLoadMoreListener(this, mRcView);
        mRcView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Each RecBannerNotifyEvent replaces the whole list with the event's items instead of
        // merging them with pages already loaded.
        HttpObserver subscription = RxBus.getDefault().toObservable(RecBannerNotifyEvent.class).subscribeWith(new HttpObserver<RecBannerNotifyEvent>() {
            @Override
            public void onNext(RecBannerNotifyEvent event) {
                if (null != adapter) {
                    adapter.setNewData(event.homeDataDtos);
                    // In the two-column grid, item index 4 takes both columns and every other item
                    // takes one. For example, items 0 to 3 fill two rows and item 4 fills the
                    // third row alone.
                    adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                            if (i == 4) {
                                return 2;
                            } else {
                                return 1;
                            }
                        }
                    });

                    // Redraws every item so that the new list and span sizes show.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The subscription is registered with the presenter through addDisposable rather than kept
        // in a field here.
        presenter.addDisposable(subscription);

        // Shows the content at once rather than a loading state.
        mLoadingStatusLayout.setSuccess();

    }
    /**
     * Static accessor for a given fragment's adapter; it returns null if lazyLoad has not yet run
     * on that fragment.
     */
    public static RecAdapter getAdapter(RecFragment recFragment){
        return recFragment.adapter;
    }
    /**
     * Filter dialog callback: stores the five values on the presenter and reloads page one.
     */
    public void onFilterChanged(String regionName, int bodyType, int startAge, int endAge, int profession) {
        presenter.setFilterParams(regionName, bodyType, startAge, endAge, profession);
        onRefresh();
    }

    /**
     * 初始懒加载（只加载一次）
     */
    public void loadFirstTime() {
        //只有在进入界面首次调用本方法才刷新界面并加载数据
        if (isFirstLoad) {
            // Cleared before onRefresh, so a first call that only builds the list still uses up
            // the flag.
            isFirstLoad = false;
            onRefresh();
        }
    }

    /**
     * Maps a region name to a city and country on the presenter and returns this for chaining.
     * "海外" sets country "海外", while "港澳台" and any other name set "中国". City and source types are
     * fixed at 1. name must be non-null since equals is called on it. Nothing reloads here.
     */
    public RecFragment selectRegion(String name) {
        //筛选城市
        presenter.setCityName(StringUtils.toCityName(name));
        if (name.equals("港澳台"))
            presenter.setCountryName("中国");
        else if (name.equals("海外")) presenter.setCountryName("海外");
        else presenter.setCountryName("中国");
        presenter.setCityType(1);
        presenter.setSourceType(1);
        return this;
    }

    /**
     * Stores the sort mode name as the presenter's region name; it can be chained and does not
     * reload.
     */
    public RecFragment setSort(String sortModeName) {
        presenter.setRegionName(sortModeName);
        return this;
    }

    public void showFilterDialog() {
        // One dialog per fragment, created on first use; its result goes to onFilterChanged.
        if (null == filterPopup) filterPopup = new FilterDialog();
        filterPopup.show(activity, this::onFilterChanged);
    }

    public void scrollToTop() {
        ViewUtils.scrollToTop(mRcView);
    }

    @Override
    public void showResponse(HttpResponse<Object> authorize) {

    }


    /**
     * Empty; appended pages are handled in showRecommendList.
     */
    @Override
    public void showHomeMore(HomeListBean info) {

    }

    @Override
    public void showRecommendList(HomeListBean info) {
            // A null result or a null item list marks load-more as failed.
            if (null != info && null != info.homeDataDtos) {

                // Items go straight into the adapter's own list, so each one is also checked
                // against items added earlier from the same page. For example, shown [A, B] plus
                // page [B, C, C] leaves [A, B, C].
                for (HomeListBean.HomeDataDtosBean dataBean : info.homeDataDtos) {
                    List<HomeListBean.HomeDataDtosBean> dataList = adapter.getData();
                    if (!dataList.contains(dataBean))
                        dataList.add(dataBean);
                }
                // Needed because the list was changed directly rather than through the adapter's
                // add methods.
                adapter.notifyDataSetChanged();
                // lastPageType 1 ends paging; any other value lets the next page be requested.
                if (info.lastPageType == 1) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else adapter.loadMoreFail();
    }


    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        List<HomeListBean.HomeDataDtosBean> homeDataDtosBeans = adapter.getData();
        // The first open like layout found is closed and the tap stops there; only when none is
        // open does the tap open the customer's page.
        for (HomeListBean.HomeDataDtosBean data : homeDataDtosBeans) {
            if (data.isShowLikeLayout) {
                data.isShowLikeLayout = false;
                adapter.notifyDataSetChanged();
                return;
            }
        }
        CustomerInfoActivity.start(activity, homeDataDtosBeans.get(position).customerId, false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more uses refreshHome, while refreshes use loadHomeList.
        presenter.refreshHome();
    }

    @Override
    public void onRefresh() {
        // Before lazyLoad has run, this only builds the list and returns without a request.
        if (adapter == null) {
            lazyLoad();
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        // Paging is off while page one reloads; showHomeList turns it back on for lastPageType 2.
        adapter.setEnableLoadMore(false);
        presenter.loadHomeList();
    }

    /**
     * 信息提示
     *
     * @param des 提示内容
     */
    @Override
    public void showMessage(String des) {
        ToastUtils.show(des);
        // Ends the request in progress: the refresh spinner first, otherwise a running load-more
        // is marked failed.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

}

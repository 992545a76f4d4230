/*
 * Shows the "newPeople" list type as a two-column grid with a header view, pull-to-refresh and
 * paging, and opens a customer's detail page when an item is tapped. The list is built lazily:
 * lazyLoad creates the adapter and wires the listeners, and onRefresh calls lazyLoad instead of
 * loading while the adapter is still null. A refresh calls loadHomeList, and showHomeList replaces
 * the whole list. A load-more request calls refreshHome, and showRecommendList appends items not
 * already shown. Region, sort and filter setters change presenter parameters, and only a filter
 * change triggers a refresh.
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
import com.melvovia.siyue.ui.main.adapter.NewAdapter;
import com.melvovia.siyue.ui.main.holder.MainListHeaderHolder;
import com.melvovia.siyue.widget.LoadingStatusLayout;

import app.contract.HomeContract;
import app.home.mainlist.MainListPresenter;
import app.share.LogUtils;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.share.ViewUtils;
import app.ui.dialog.FilterDialog;

import java.util.ArrayList;
import java.util.List;

public class NewFragment extends BaseFragment<MainListPresenter> implements HomeContract.View2, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * ButterKnife fills these three view fields from the layout when the view is bound; lazyLoad
     * and the callbacks expect them to be non-null.
     */
    @BindView(R.id.rc_view)
    public RecyclerView mRcView;
    @BindView(R.id.swp_view)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.loading_layout)
    public LoadingStatusLayout mLoadingStatusLayout;

    /**
     * Stays null until lazyLoad runs; onRefresh uses that null to choose between setting up the
     * list and loading data.
     */
    private NewAdapter adapter;
    private FilterDialog filterPopup;
    /**
     * Lets loadFirstTime trigger a refresh only once for each fragment instance.
     */
    private boolean isFirstLoad = true;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_list;
    }


    @Override
    public void initView() {
        // Runs the component's injection into this fragment; the list views are set up later in
        // lazyLoad, not here.
        createComponent().inject(this);

    }

    /**
     * Makes this fragment the pull-to-refresh listener and sets the spinner colour. If the bound
     * layout is null, it logs the case and ends the app's own process instead.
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
        // A null response, a null list and an empty list all clear the adapter, so the check below
        // shows the no-data view.
        if (null == data || null == data.homeDataDtos || data.homeDataDtos.size() <= 0) {
            adapter.setNewData(new ArrayList<>());
        } else {
            adapter.setNewData(data.homeDataDtos);
            // Only lastPageType 2 turns paging back on, after onRefresh switched it off; any other
            // value marks the list as fully loaded.
            if (data.lastPageType == 2) {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
            } else adapter.loadMoreEnd();
        }
        // This is checked after the update, so an empty first page shows the no-data message with
        // the retry hook set in lazyLoad.
        if (adapter.getData().size() > 0)
            mLoadingStatusLayout.setSuccess();
        else {
            mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_no_data), R.drawable.ic_no_user);
        }

        // Stops the spinner that onRefresh or lazyLoad started.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void lazyLoad() {
        initSwipeRefresh();
        presenter.setListType("newPeople");
        // Tapping the failed or empty view runs a normal refresh.
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                onRefresh();
            }
        });

        // The adapter starts empty and is filled through showHomeList and showRecommendList.
        List<HomeListBean.HomeDataDtosBean> list = new ArrayList<>();
        adapter = new NewAdapter(activity, list);
        mRcView.setLayoutManager(new GridLayoutManager(activity, 2));
        // Makes onLoadMoreRequested the handler when the grid is scrolled to its end.
        adapter.setOnLoadMoreListener(this, mRcView);
        MainListHeaderHolder headerHolder = new MainListHeaderHolder(activity);
        adapter.addHeaderView(headerHolder.getView());
        mRcView.setAdapter(adapter);
        // The spinner stays on until showHomeList or showMessage clears it.
        mSwipeRefreshLayout.setRefreshing(true);
        adapter.setOnItemClickListener(this);
        // Shows the content view at once rather than a loading state.
        mLoadingStatusLayout.setSuccess();
    }

    /**
     * Callback from the filter dialog: stores the five filter values on the presenter and reloads
     * the first page with them.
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
            // The flag is cleared before onRefresh runs, so later calls do nothing, even when the
            // first call only built the list because the adapter was still null.
            isFirstLoad = false;
            onRefresh();
        }
    }

    /**
     * Sets the city and country on the presenter from a region name and returns this so setSort
     * can be chained. "海外" gives country "海外", while "港澳台" and every other name give "中国". City
     * type and source type are both fixed to 1. name must be non-null because equals is called on
     * it. Nothing reloads here.
     */
    public NewFragment selectRegion(String name) {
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
     * Passes the sort mode name on as the presenter's region name and returns this for chaining;
     * it does not reload.
     */
    public NewFragment setSort(String sortModeName) {
        presenter.setRegionName(sortModeName);
        return this;
    }

    public void showFilterDialog() {
        // The dialog is created once and reused, and each selection comes back through
        // onFilterChanged.
        if (null == filterPopup) filterPopup = new FilterDialog();
        filterPopup.show(activity, this::onFilterChanged);
    }

    public void scrollToTop() {
        ViewUtils.scrollToTop(mRcView);
    }


    /**
     * Left empty; appended pages are handled in showRecommendList.
     */
    @Override
    public void showHomeMore(HomeListBean info) {

    }

    @Override
    public void showResponse(HttpResponse<Object> authorize) {

    }

    @Override
    public void showRecommendList(HomeListBean info) {
        // A null result marks the load-more attempt as failed.
        if (null != info) {
            List<HomeListBean.HomeDataDtosBean> dataList = adapter.getData();
            List<HomeListBean.HomeDataDtosBean> newData = new ArrayList<>();
            // A null item list counts as empty, so paging still ends or completes by lastPageType.
            for (HomeListBean.HomeDataDtosBean dataBean : null == info.homeDataDtos ? new ArrayList<HomeListBean.HomeDataDtosBean>() : info.homeDataDtos) {
                // contains relies on the item's equals, so items already shown are skipped, but
                // repeats within one page are not checked against each other. For example, shown
                // [A, B] plus page [B, C, C] appends [C, C].
                if (!dataList.contains(dataBean))
                    newData.add(dataBean);
            }
            adapter.addData(newData);
            // Here lastPageType 1 ends paging, and any other value lets another page be requested.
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
        // If any card has its like layout open, the first one found is closed and the tap is
        // consumed without opening a profile.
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
        // Load-more goes to refreshHome, while a refresh for the first page uses loadHomeList.
        presenter.refreshHome();
    }

    @Override
    public void onRefresh() {
        // Before lazyLoad has run, a refresh only builds the list and shows the spinner, then
        // returns without calling loadHomeList.
        if (adapter == null) {
            lazyLoad();
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        // Paging is off during a refresh so that no load-more runs against a list about to be
        // replaced; showHomeList turns it back on.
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
        // An error ends whichever request is in progress: the refresh spinner first, otherwise a
        // running load-more is marked failed.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

}

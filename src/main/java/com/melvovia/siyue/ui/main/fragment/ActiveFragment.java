/*
 * Shows the "activity" home list as a two-column grid with pull-to-refresh and paged loading, all
 * driven by MainListPresenter. lazyLoad builds the adapter, header and listeners and starts the
 * first loadHomeList. Until lazyLoad has run, adapter is null, so onRefresh falls back to it.
 * Presenter callbacks then update the grid: showHomeList replaces the data, showRecommendList
 * appends a page, and showMessage stops whichever load is running. The filter setters only store
 * values in the presenter and return this for chaining; applyFilter stores values and then
 * refreshes.
 */
package com.melvovia.siyue.ui.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.AddressBean;
import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.ui.base.BaseFragment;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.main.adapter.ActiveAdapter;
import com.melvovia.siyue.ui.main.holder.MainListHeaderHolder;
import com.melvovia.siyue.widget.LoadingStatusLayout;

import app.home.mainlist.MainListPresenter;
import app.contract.HomeContract;
import app.ui.dialog.FilterDialog;
import app.share.ViewUtils;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.share.LogUtils;
import app.share.rx.RxBus;
import app.ui.main.event.PermissionRefreshEvent;

import java.util.ArrayList;
import java.util.List;

public class ActiveFragment extends BaseFragment<MainListPresenter> implements HomeContract.View2,

       SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
       BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = "ActiveFragment";

    @BindView(R.id.swp_view)
    public SwipeRefreshLayout mSwipeRefreshLayout;


    @BindView(R.id.rc_view)
    public RecyclerView mRcView;
    @BindView(R.id.rl_to_top)
    public RelativeLayout mRelTop;

    /**
     * Only refreshOnFirstShow reads this, so that method refreshes once per fragment instance.
     */
    private boolean firstLoad = true;
    private FilterDialog filterDialog;
    @BindView(R.id.loading_layout)
    public LoadingStatusLayout mLoadingStatusLayout;

    private ActiveAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activite_list;
    }

    @Override
    public void initView() {
        // Injection must run here, before lazyLoad and the filter setters touch presenter.
        createComponent().inject(this);
    }

    @Override
    public void showResponse(HttpResponse<Object> response) {

    }

    private void initSwipeRefresh() {
        if (mSwipeRefreshLayout == null) {
            LogUtils.error("mSwipeRefreshLayout==null");
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        } else {
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeColors(
                    getResources().getColor(R.color.main_red));
        }

    }

    @Override
    public void showHomeList(HomeListBean listBean) {
        // A null or empty response clears the grid and leaves the load-more state untouched.
        if (listBean == null || listBean.homeDataDtos == null || listBean.homeDataDtos.size() <= 0) {
            adapter.setNewData(new ArrayList<HomeListBean.HomeDataDtosBean>());
        } else {
            adapter.setNewData(listBean.homeDataDtos);
            // With lastPageType 2, paging is turned back on after onRefresh disabled it; any other
            // value marks the last page.
            if (listBean.lastPageType == 2) {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
        // This checks the adapter after the update, so an empty result shows the no-data layout,
        // and tapping it reloads through the listener set in lazyLoad.
        if (adapter.getData().size() > 0) {
            mLoadingStatusLayout.setSuccess();
        } else {
            mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_no_data),
                    R.drawable.ic_no_user);
        }

        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showHomeMore(HomeListBean listBean) {

    }

    @Override
    public void lazyLoad() {
        initSwipeRefresh();
        // The list type must be set before the first loadHomeList below.
        presenter.setListType("activity");
        boolean hasAlerted = hasShowAlert();
        LogUtils.debug(TAG, ",showAlert = " + hasAlerted);
        // The saved address is applied once. setShowAlert(true) makes hasShowAlert return true, so
        // a later lazyLoad call skips this block.
        if (MsApplication.addressBean != null && !hasAlerted) {
            AddressBean addressBean = MsApplication.addressBean;
            setShowAlert(true).setAddressFilter(addressBean);
        }


        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                onRefresh();
            }
        });
        List<HomeListBean.HomeDataDtosBean> dataList = new ArrayList<>();
        adapter = new ActiveAdapter(activity, dataList);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        mRcView.setLayoutManager(layoutManager);

        // Load-more is bound to the RecyclerView, so scrolling to the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRcView);
        MainListHeaderHolder viewHolder = new MainListHeaderHolder(activity);
        adapter.addHeaderView(viewHolder.getView());
        mRcView.setAdapter(adapter);
        // The spinner stays on until showHomeList or showMessage turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        presenter.loadHomeList();
        adapter.setOnItemClickListener(this);
        // The loading overlay is cleared right away; showHomeList later sets the success or
        // no-data state.
        mLoadingStatusLayout.setSuccess();
        updateVipVisibility();
        // The main tab asks for the pin permission now that the button it shows exists.
        RxBus.getDefault().post(new PermissionRefreshEvent());
    }
    /**
     * Stores the dialog's choices and reloads from the first page through onRefresh.
     */
    public void applyFilter(String city, int sex, int ageMin, int ageMax, int label) {
        presenter.setFilterParams(city, sex, ageMin, ageMax, label);
        onRefresh();
    }

    public boolean hasShowAlert() {
        // With no presenter yet, it reports true, which makes lazyLoad skip the address filter.
        return presenter != null ? presenter.isCityQueryPending() : true;
    }

    public void refreshOnFirstShow() {
        if (firstLoad) {
            firstLoad = false;
            onRefresh();
        }
    }


    public void updateVipVisibility() {
        // The top button shows only when certification is "1" and isRunning is true; otherwise it
        // is hidden.
        if (MsApplication.customerInfo != null && "1".equals(MsApplication.customerInfo.certification)) {
            if (MsApplication.isRunning) {
                mRelTop.setVisibility(View.VISIBLE);
            } else {
                mRelTop.setVisibility(View.GONE);
            }
        } else {
            mRelTop.setVisibility(View.GONE);
        }

    }

    /**
     * Needs a non-null presenter and addressBean. It sets sourceType 2 and cityType 3, where
     * setCityFilter sets 1 and 1, and it does not reload.
     */
    public ActiveFragment setAddressFilter(AddressBean addressBean) {
        presenter.setCityName(StringUtils.formatCityName(addressBean.city));
        presenter.setRegionName(addressBean.province);
        presenter.setSourceType(2);
        presenter.setCityType(3);
        presenter.setCountryName(addressBean.country);
        return this;
    }

    public ActiveFragment setCityFilter(String city) {
        presenter.setCityName(StringUtils.formatCityName(city));
        // city must be non-null. "海外" sets country "海外"; "港澳台" and every other city set "中国", so
        // the first branch gives the same result as the default.
        if (city.equals("港澳台")) {
            presenter.setCountryName("中国");
        } else if (city.equals("海外")) {
            presenter.setCountryName("海外");
        } else {
            presenter.setCountryName("中国");
        }
        presenter.setCityType(1);
        presenter.setSourceType(1);
        return this;
    }

    /**
     * Only the region changes; call onRefresh or applyFilter to reload.
     */
    public ActiveFragment setProvinceFilter(String province) {
        presenter.setRegionName(province);
        return this;
    }

    public ActiveFragment setShowAlert(boolean show) {
        presenter.setCityQueryPending(show);
        return this;
    }

    public void showFilterDialog() {
        // One dialog is created lazily and reused, with a fresh listener passed on each show.
        if (filterDialog == null) {
            filterDialog = new FilterDialog();
        }
        filterDialog.show(activity, new FilterDialog.OnFilterListener() {
            @Override
            public void onFilter(String city, int sex, int ageMin, int ageMax, int label) {
                applyFilter(city, sex, ageMin, ageMax, label);
            }
        });
    }

    public void scrollToTop() {
        ViewUtils.scrollToTop(mRcView);
    }

    @Override
    public void showRecommendList(HomeListBean listBean) {
        // A page is deduplicated with contains, so this relies on the item's equals. For example,
        // grid [A, B] and page [B, C] add only C. lastPageType 1 ends paging. A null page marks
        // the load as failed so the user can retry.
        if (listBean != null && listBean.homeDataDtos != null) {
            List<HomeListBean.HomeDataDtosBean> homeListBeans = adapter.getData();
            List<HomeListBean.HomeDataDtosBean> finalHomeListBeans = new ArrayList<>();
            // Skip items that are already in the list
            for (HomeListBean.HomeDataDtosBean homeListBean : listBean.homeDataDtos) {
                if (!homeListBeans.contains(homeListBean)) {
                    finalHomeListBeans.add(homeListBean);
                }
            }
            adapter.addData(finalHomeListBeans);
            if (listBean.lastPageType == 1) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Before the views are bound, there is nothing to refresh.
        if (mSwipeRefreshLayout == null) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        if (adapter != null) {
            // Load-more is turned off while the first page reloads, so a page request cannot mix
            // with it; showHomeList turns it back on.
            adapter.setEnableLoadMore(false);
            presenter.loadHomeList();
        } else {
            lazyLoad();
        }
    }

    @OnClick(R.id.rl_to_top)
    public void onViewClicked() {
        presenter.checkAndRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // If any item has its like layout open, the first one found is closed and the click stops
        // there. The profile opens only when no layout is open.
        List<HomeListBean.HomeDataDtosBean> datList = this.adapter.getData();
        // A click first closes an open like layout instead of opening the profile
        for (HomeListBean.HomeDataDtosBean listBean : datList) {
            if(listBean.isShowLikeLayout){
                listBean.isShowLikeLayout = false;
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
        String customerId = datList.get(position).customerId;
        CustomerInfoActivity.start(activity, customerId, false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is requested from the presenter; appended results arrive through
        // showRecommendList.
        presenter.refreshHome();
    }

    @Override
    public void showMessage(String requestCode) {
        ToastUtils.show(requestCode);
        // A failed pull-to-refresh only stops the spinner. Otherwise a running page load is marked
        // failed so its footer offers a retry.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            if (adapter.isLoading()) {
                adapter.loadMoreFail();
            }
        }
    }
}

/*
 * Shows the current customer's follow list as a paged RecyclerView with swipe-to-refresh and a
 * banner header. loadData resets to page 1, clears the shared customerList and fetches the first
 * page plus the banner; onLoadMoreRequested appends later pages using the pageIndex that each
 * successful fetch advances. Both fetches skip entries whose customerId is already listed. Tapping
 * a row opens the customer's profile, tapping a row's child view sends a pair notice and removes
 * the row, and a long press offers pinning or unpinning, after which the whole list is reloaded
 * from page 1.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.melvovia.siyue.module.bean.HomePageBannerListBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.mine.adapter.FollowAdapter;
import com.melvovia.siyue.widget.pop.CommentPopup;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.home.banner.HomeBannerHolder;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FollowListActivity extends SimpleActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;
    @BindView(R.id.blacklist_recycler)
    public RecyclerView mBlacklistRecycler;

    private FollowAdapter followAdapter;
    /**
     * Backing list shared with followAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps working on the same list.
     */
    private List<HomeListBean.HomeDataDtosBean> customerList;

    /**
     * Rows per request; pageIndex is the 1-based page the next fetch asks for, reset by loadData
     * and advanced after a page is appended.
     */
    public int pageSize = 18;
    public int pageIndex = 1;

    /**
     * Held in a field so the popup's click listener and the update callbacks can dismiss the popup
     * created in onItemLongClick.
     */
    public CommentPopup commentPopup;
    @Inject
    public RemoteRepository followRepository;

    /**
     * Created on the first non-empty banner response and then reused, so later refreshes rebind it
     * instead of adding another header.
     */
    private HomeBannerHolder bannerHeader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    public void initWidget() {
        // followRepository stays null until this injection runs, and loadData depends on it.
        createComponent().inject(this);
    }

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.txt_follow_list));
        customerList = new ArrayList<>();
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        followAdapter = new FollowAdapter(this, customerList);
        // Load-more is tied to the RecyclerView, so scrolling to the end calls
        // onLoadMoreRequested.
        followAdapter.setOnLoadMoreListener(this, mBlacklistRecycler);
        mBlacklistRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBlacklistRecycler.setAdapter(followAdapter);
        followAdapter.setOnItemClickListener(this);
        followAdapter.setOnItemChildClickListener(this);
        followAdapter.setOnItemLongClickListener(this);
        loadData();
    }

    private void loadData() {
        // A reload starts from scratch: page 1, spinner on, and the list emptied with the adapter
        // notified at once so stale rows disappear while the request is pending.
        pageIndex = 1;
        mSwLayout.setRefreshing(true);
        customerList.clear();
        followAdapter.notifyDataSetChanged();
        addDisposable(followRepository.getFollowFeed(MsApplication.customerId, pageIndex, pageSize).subscribeWith(new HttpObserver<HomeListBean>() {
            @Override
            public void onNext(HomeListBean result) {

                // A null or empty first page shows the empty layout and stops load-more; the
                // spinner is still turned off below.
                if (result == null || result.homeDataDtos == null || result.homeDataDtos.size() == 0) {
                    followAdapter.setEmptyView(View.inflate(activity, R.layout.layout_list_empty, null));
                    followAdapter.setNewData(customerList);
                    followAdapter.loadMoreEnd();
                } else {
                    for (HomeListBean.HomeDataDtosBean dto : result.homeDataDtos) {
                        // Entries are skipped when their customerId is already listed, so each
                        // customer appears at most once even if pages overlap.
                        if (!containsCustomer(customerList, dto)) {
                            customerList.add(dto);
                        }
                    }
                    // A lastPageType of 2 keeps load-more on and moves pageIndex to 2; any other
                    // value ends paging after this page.
                    if (result.lastPageType == 2) {
                        followAdapter.setEnableLoadMore(true);
                        followAdapter.loadMoreComplete();
                        pageIndex++;
                    } else {
                        followAdapter.loadMoreEnd();
                        followAdapter.setEnableLoadMore(false);
                    }
                    followAdapter.notifyDataSetChanged();
                }
                mSwLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiException exception) {
                super.onError(exception);
                ToastUtils.show(exception.getDisplayMessage());
                // On failure only the spinner is stopped; the list cleared at the start stays
                // empty.
                mSwLayout.setRefreshing(false);
            }
        }));

        // The banner request runs alongside the feed request, and a null result or an empty banner
        // list changes nothing.
        addDisposable(apiService.getHomePageBanner().compose(RxSchedulers.ioMain()).compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<HomePageBannerBean>() {

            @Override
            public void onNext(HomePageBannerBean result) {
                if (null == result) return;
                List<HomePageBannerListBean> list = result.list;
                if (null != list && list.size() > 0) {
                    if (null == bannerHeader) {
                        bannerHeader = new HomeBannerHolder(activity);
                        View rootView = bannerHeader.getRootView();
                        followAdapter.setHeaderView(rootView);
                    }
                    bannerHeader.bind(result);
                }
            }
        }));
    }

    /**
     * 检测list中是否有当前客户id
     */
    private boolean containsCustomer(List<HomeListBean.HomeDataDtosBean> list, HomeListBean.HomeDataDtosBean item) {
        // Linear scan comparing customerId with equals, so each entry added costs one pass over
        // the list.
        for (HomeListBean.HomeDataDtosBean dto : list) {
            if (dto.customerId.equals(item.customerId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The position is bounds-checked before use, and the item itself is captured because the
        // list can change before the response arrives.
        if (customerList.size() > position && position >= 0) {
            final HomeListBean.HomeDataDtosBean item = customerList.get(position);
            addDisposable(
                    followRepository.sendPairNotice(MsApplication.customerId, item.customerId)
                            .subscribeWith(new HttpObserver<Object>(activity, true) {
                                @Override
                                public void onNext(Object baseBean) {
                                    // The row is looked up again with indexOf at response time
                                    // instead of reusing position, which may no longer match after
                                    // a refresh or earlier removals.
                                    int index = customerList.indexOf(item);
                                    if (index >= 0) {
                                        followAdapter.remove(index);
                                    }
                                    // Once the last row is removed, the empty layout is set so the
                                    // screen does not stay blank.
                                    if (customerList.size() == 0) {
                                        followAdapter.setEmptyView(View.inflate(activity, R.layout.layout_list_empty, null));
                                    }
                                }
                            }));
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Ignores positions past the end of customerList before opening that customer's profile.
        if (customerList.size() > position)
            CustomerInfoActivity.start(this, customerList.get(position).customerId, false);
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The item comes from the adapter, which holds the same customerList, and is captured for
        // the popup's click listener.
        HomeListBean.HomeDataDtosBean item = (HomeListBean.HomeDataDtosBean) adapter.getItem(position);
        commentPopup = new CommentPopup(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateTopStatus(item);
                commentPopup.dismiss();
            }
        });
        // The label mirrors the pin state: topStatus 1 offers unpinning, any other value offers
        // pinning.
        commentPopup.setContent(item.topStatus == 1 ? "取消置顶" : "置顶");
        // The popup is centered on the pressed row and shifted up by half its height, so a
        // 120-pixel row gives an offset of -60.
        commentPopup.setAllowInterceptTouchEvent(true).setAllowDismissWhenTouchOutside(true).setPopupGravity(Gravity.CENTER)
                .setOffsetY(-view.getHeight() / 2).linkTo(view);
        commentPopup.showPopupWindow(view);
        // Returning true consumes the long press.
        return true;
    }

    private void updateTopStatus(HomeListBean.HomeDataDtosBean item) {
        // The same topStatus test as the popup label chooses unpinning or pinning.
        if (item.topStatus == 1) {
            addDisposable(apiService.deleteFollowListTop(item.customerId).compose(RxSchedulers.ioMain())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<Object>(activity) {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.show("取消置顶成功");
                            // Reloading from page 1 refetches the whole list so the changed
                            // topStatus is shown.
                            commentPopup.dismiss();
                            loadData();
                        }

                        @Override
                        public void onError(ApiException exception) {
                            super.onError(exception);
                            // A failed request only dismisses the popup; the list is left as it
                            // was.
                            commentPopup.dismiss();
                        }
                    }));
        } else {
            // Pinning mirrors the unpin branch, calling saveFollowListTop and reloading on
            // success.
            addDisposable(apiService.saveFollowListTop(item.customerId).compose(RxSchedulers.ioMain())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<Object>(activity) {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.show("置顶成功");
                            commentPopup.dismiss();
                            loadData();
                        }

                        @Override
                        public void onError(ApiException exception) {
                            super.onError(exception);
                            commentPopup.dismiss();
                        }
                    }));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches the page pageIndex points to; unlike loadData it ignores lastPageType and ends
        // paging only on a null or empty page.
        addDisposable(followRepository.getFollowFeed(MsApplication.customerId, pageIndex, pageSize).subscribeWith(new HttpObserver<HomeListBean>(activity) {
            @Override
            public void onNext(HomeListBean result) {
                if (null == result) followAdapter.loadMoreEnd();
                else {
                    final List<HomeListBean.HomeDataDtosBean> dataDtos = result.homeDataDtos;
                    if (null == dataDtos || dataDtos.size() <= 0) {
                        followAdapter.loadMoreEnd();
                        return;
                    }
                    for (HomeListBean.HomeDataDtosBean dto : dataDtos) {
                        if (!containsCustomer(customerList, dto)) {
                            customerList.add(dto);
                        }
                    }
                    followAdapter.notifyDataSetChanged();
                    followAdapter.loadMoreComplete();
                    // After appending page 2, pageIndex becomes 3 for the next request.
                    pageIndex++;
                }
            }

            @Override
            public void onError(ApiException exception) {
                super.onError(exception);
                // pageIndex is left unchanged on failure, so a retry asks for the same page.
                followAdapter.loadMoreFail();
            }
        }));
    }

    @Override
    public void onRefresh() {
        // A swipe refresh is a full reload from page 1 that discards the appended pages.
        loadData();
    }

    @OnClick({R.id.iv_return})
    public void onViewClicked() {
        finish();
    }
}

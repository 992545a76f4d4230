/*
 * Shows a pull-to-refresh, paged list of AccessListBean entries with an optional banner header and
 * a follow button on each row. initData builds the adapter and empty view, starts the spinner and
 * calls loadAccessData, which fetches the first page from cursor 0 and the banner in parallel.
 * mLastAccessId holds the accessId of the last loaded row and is the cursor that
 * onLoadMoreRequested sends for the next page. Tapping a row opens CustomerInfoActivity, and a
 * child click toggles following through the API.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.AccessListBean;
import com.melvovia.siyue.module.bean.HomePageBannerBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.mine.adapter.AccessAdapter;

import app.home.banner.HomeBannerHolder;
import app.base.secure.ToastUtils;
import app.share.TrendRemarkNames;
import app.share.rx.RxSchedulers;
import app.data.remote.observer.HttpObserver;

import java.util.ArrayList;
import java.util.List;

public class AccessListActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.access_recycler)
    public RecyclerView mAccessRecycler;

    private AccessAdapter mAdapter;
    private ArrayList<AccessListBean.MyAccessListBean> mAccessList;
    /**
     * Paging cursor, reset to 0 by loadAccessData and sent by load more; e.g. if the shown rows
     * end with accessId 57, the next request asks for 57.
     */
    private int mLastAccessId;
    private View mEmptyView;

    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    /**
     * Created on the first non-empty banner response and reused afterwards, so a refresh rebinds
     * it instead of adding a second header.
     */
    private HomeBannerHolder mHeader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_access_list;
    }

    private void initRefreshLayout() {
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        // The spinner starts here because initData begins the first load right after this; onNext
        // or onError of that load turns it off.
        mSwLayout.setRefreshing(true);
    }

    @Override
    public void initData() {
        mAccessList = new ArrayList<>();
        mAccessRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        mAdapter = new AccessAdapter(activity, mAccessList);
        mTvTitle.setText("足迹");
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AccessListBean.MyAccessListBean accessBean = (AccessListBean.MyAccessListBean) adapter.getData().get(position);
                CustomerInfoActivity.start(activity, accessBean.customerId, false);
            }
        });
        mAdapter.setOnItemChildClickListener(this);
        mAccessRecycler.setAdapter(mAdapter);
        // Inflated against the recycler's parent only for layout params; the adapter is given it
        // when a first-page load yields nothing usable or fails, and tapping it retries.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_list_empty, (ViewGroup) mAccessRecycler.getParent(), false);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAccessData();
            }
        });
        initRefreshLayout();
        loadAccessData();
    }

    private void loadAccessData() {
        // Resetting the cursor before the request means a refresh restarts paging from the top
        // even if the request later fails.
        mLastAccessId = 0;
        addDisposable(apiService.getMyAccessList(0)
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .map(TrendRemarkNames.accessListRemarks())
                .subscribeWith(new HttpObserver<AccessListBean>() {
                    @Override
                    public void onNext(AccessListBean accessListBean) {
                        mSwLayout.setRefreshing(false);
                        // Null or any lastPageType other than 2 only sets the empty view; existing
                        // rows and the load-more setup are left as they were.
                        if (accessListBean == null || accessListBean.lastPageType != 2) {
                            mAdapter.setEmptyView(mEmptyView);
                            return;
                        }
                        mAdapter.setNewData(accessListBean.myAccessList);
                        // An empty first page leaves the cursor at 0.
                        if (accessListBean.myAccessList.size() > 0) {
                            mLastAccessId = accessListBean.myAccessList.get(accessListBean.myAccessList.size() - 1).accessId;
                        }
                        // Load more is registered only after a successful first page, so no later
                        // page is requested before the cursor has been set.
                        mAdapter.setOnLoadMoreListener(AccessListActivity.this, mAccessRecycler);
                        mAdapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        mSwLayout.setRefreshing(false);
                        mAdapter.setEmptyView(mEmptyView);
                        ToastUtils.show(ex.getDisplayMessage());
                    }
                })
        );

        /*添加banner*/
        addDisposable(apiService.getAccessBanner()
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<HomePageBannerBean>() {
                    @Override
                    public void onNext(HomePageBannerBean bean) {
                        // Runs alongside the list request; a missing or empty banner list leaves
                        // the header untouched, and with no onError override here, banner failures
                        // go only to HttpObserver's own handling.
                        if (bean != null && bean.list != null && bean.list.size() > 0) {

                            if (mHeader == null) {
                                mHeader = new HomeBannerHolder(activity);
                                View headerView = mHeader.getRootView();
                                mAdapter.setHeaderView(headerView);
                            }
                            mHeader.bind(bean);
                        }
                    }
                })
        );
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<AccessListBean.MyAccessListBean> beans = adapter.getData();
        // Guards against a stale position: with 3 rows, position 3 or -1 returns without a
        // request.
        if (beans.size() <= position || position < 0) return;
        AccessListBean.MyAccessListBean dataBean = beans.get(position);
        // Any child click toggles following for the signed-in MsApplication.customerId: isFollow
        // true calls cancelFollow, false calls addFollow.
        if (dataBean.isFollow) {//取关
            addDisposable(
                    apiService.cancelFollow(MsApplication.customerId, dataBean.customerId)
                            .compose(RxSchedulers.ioMain())
                            .compose(RxSchedulers.handleResult())
                            .subscribeWith(new HttpObserver<Object>(activity, true) {
                                @Override
                                public void onNext(Object object) {
                                    // The flag changes only after the server call succeeds;
                                    // notifyDataSetChanged then redraws every row, not just this
                                    // one.
                                    dataBean.isFollow = false;
                                    mAdapter.notifyDataSetChanged();
                                }
                            })
            );
        } else {//关注
            addDisposable(apiService.addFollow(MsApplication.customerId, dataBean.customerId)
                    .compose(RxSchedulers.ioMain())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<Object>(activity, true) {
                        @Override
                        public void onNext(Object object) {
                            dataBean.isFollow = true;
                            mAdapter.notifyDataSetChanged();
                        }
                    })
            );
        }
    }

    @Override
    public void onLoadMoreRequested() {
        addDisposable(apiService.getMyAccessList(mLastAccessId)
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .map(TrendRemarkNames.accessListRemarks())
                .subscribeWith(new HttpObserver<AccessListBean>() {
                    @Override
                    public void onNext(AccessListBean accessListBean) {
                        // For a later page, null or a lastPageType other than 2 marks the end with
                        // loadMoreEnd; a refresh calls setEnableLoadMore(true) again.
                        if (accessListBean == null || accessListBean.lastPageType != 2) {
                            mAdapter.loadMoreEnd();
                            return;
                        }
                        mAdapter.addData(accessListBean.myAccessList);
                        if (accessListBean.myAccessList.size() > 0) {
                            // Moves the cursor to the new last row; an empty page keeps the old
                            // cursor, so the next request repeats it.
                            mLastAccessId = accessListBean.myAccessList.get(accessListBean.myAccessList.size() - 1).accessId;
                        }
                        mAdapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        // The cursor is left unchanged here, so a retry asks for the same page.
                        mAdapter.loadMoreFail();
                        ToastUtils.show(ex.getDisplayMessage());
                    }
                })
        );
    }

    @Override
    public void onRefresh() {
        // A pull reloads the first page and the banner; the existing banner header is rebound, not
        // re-added.
        loadAccessData();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}

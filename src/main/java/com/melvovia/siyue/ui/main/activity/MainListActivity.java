/*
 * Shows a two-column grid of home list entries for the list type given in the launching intent,
 * loaded from getAnchorSpecialHome in pages of 20. initData reads the extras and sets up
 * swipe-to-refresh, the empty view and the adapter, then calls requestData. requestData restarts
 * at page 1 and replaces the adapter contents, and pull-to-refresh and taps on the empty view use
 * the same path. When a response has lastPageType 2, pageIndex advances and load-more is switched
 * on. onLoadMoreRequested then fetches pageIndex, appends only entries not already shown, and
 * advances pageIndex again while more pages remain.
 */
package com.melvovia.siyue.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.adapter.ActiveAdapter;

import app.data.remote.observer.HttpObserver;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;
import app.share.LogUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class MainListActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Log tag used when the intent extras are read.
     */
    public static final String TAG7 = "MainListActivity";

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;
    public static final int TYPE_FOURTH = 4;

    private int type;//数据的列表类型

    private String title;//页面title

    /**
     * Page number sent by buildRequest. requestData resets it to 1, and each response that reports
     * a further page increments it, so it points at the next page to fetch.
     */
    private int pageIndex;//请求第几页数据
    @BindView(R.id.layout_sw)
    public SwipeRefreshLayout mLayoutSw;
    @BindView(R.id.tv_back)
    public TextView mTvBack;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.main_list_recycler)
    public RecyclerView mMainListRecycler;

    private View emptyView;//没有数据的时候显示的view

    private List<HomeListBean.HomeDataDtosBean> dataList = new ArrayList<>();

    private ActiveAdapter activeAdapter;

    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_list;
    }

    /**
     * A new request is built on every call from the current type and pageIndex, with a page size
     * of 20, so callers must set pageIndex first.
     */
    private Flowable<HttpResponse<HomeListBean>> buildRequest() {
        return apiService.getAnchorSpecialHome(type, pageIndex, 20);
    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        // The type extra must be a decimal string; a missing or non-numeric value makes
        // Integer.parseInt throw here.
        type = Integer.parseInt(intent.getStringExtra("type"));
        title = intent.getStringExtra("title");
        LogUtils.log(TAG7, "type = " + type + ",title = " + title);
        mTvTitle.setText(title);
    }

    private void initRefresh() {
        // If the swipe layout was not bound, the process is killed here instead of continuing to
        // requestData, which calls setRefreshing on this view.
        if (mLayoutSw == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        mLayoutSw.setOnRefreshListener(this);//监听事件
        mLayoutSw.setColorSchemeColors(getResources().getColor(R.color.main_red));
    }

    /**
     * Replaces the adapter contents with the first page. On a null or empty list only the empty
     * view is set. Load-more is enabled only when lastPageType is 2, and pageIndex moves to the
     * next page first (1 becomes 2).
     */
    private void bindData(HomeListBean listBean) {
        List<HomeListBean.HomeDataDtosBean> homeDataDtos = listBean.homeDataDtos;
        if (homeDataDtos == null || homeDataDtos.size() <= 0) {
            activeAdapter.setEmptyView(emptyView);
        } else {
            activeAdapter.setNewData(listBean.homeDataDtos);
            if (listBean.lastPageType == 2) {//2加载更多
                pageIndex++;//下一页数据的index
                activeAdapter.setEnableLoadMore(true);
                activeAdapter.setOnLoadMoreListener(this, mMainListRecycler);
            }
        }
    }

    private void requestData() {
        // Every full reload starts again from page 1. A refresh after paging to page 3 asks for
        // page 1, and bindData then sets pageIndex to 2 if more pages follow.
        pageIndex = 1;
        Flowable<HttpResponse<HomeListBean>> request = buildRequest();
        mLayoutSw.setRefreshing(true);//显示刷新的View
        // addDisposable registers the subscription. handleResult turns the HttpResponse into the
        // HomeListBean that onNext receives, and failures arrive as an ApiException.
        addDisposable(request
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<HomeListBean>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.show(e.getDisplayMessage());
                        // The error path and the success path both clear the refresh indicator
                        // that was switched on before the request.
                        mLayoutSw.setRefreshing(false);
                    }

                    @Override
                    public void onNext(HomeListBean homeListBean) {
                        bindData(homeListBean);
                        mLayoutSw.setRefreshing(false);
                    }
                }));
    }

    @Override
    public void initData() {
        readIntentExtras();
        initRefresh();
        mMainListRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
        // Inflated against the recycler's parent without attaching it, so it gets matching layout
        // params. Tapping it reloads page 1.
        emptyView = getLayoutInflater().inflate(R.layout.layout_list_empty, (ViewGroup) mMainListRecycler.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        // The adapter starts on the empty dataList; setNewData later swaps in the server lists.
        activeAdapter = new ActiveAdapter(this, dataList);
        mMainListRecycler.setAdapter(activeAdapter);
        activeAdapter.setOnItemClickListener(this);
        requestData();
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    /**
     * A tap first collapses an expanded like layout. The first item with isShowLikeLayout set is
     * reset, the list is redrawn and the tap is consumed. Only when no item is expanded does the
     * tap open CustomerInfoActivity for the customerId at position i.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        //有展开的喜欢布局时，先收起
        List<HomeListBean.HomeDataDtosBean> data = activeAdapter.getData();
        for (HomeListBean.HomeDataDtosBean homeDataDtosBean : data) {
            if (homeDataDtosBean.isShowLikeLayout) {
                homeDataDtosBean.isShowLikeLayout = false;
                activeAdapter.notifyDataSetChanged();
                return;
            }
        }
        CustomerInfoActivity.start(activity, data.get(i).customerId, false);
    }

    /**
     * Fetches the page already stored in pageIndex by bindData or the previous load-more. The
     * request is not reset to page 1 here.
     */
    @Override
    public void onLoadMoreRequested() {
        //加载更多
        Flowable<HttpResponse<HomeListBean>> request = buildRequest();
        addDisposable(request
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<HomeListBean>() {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // pageIndex is left unchanged on failure, so the next load-more request
                        // asks for the same page.
                        activeAdapter.loadMoreFail();
                    }

                    @Override
                    public void onNext(HomeListBean homeListBean) {
                        //去除已存在的数据
                        List<HomeListBean.HomeDataDtosBean> data = activeAdapter.getData();
                        List<HomeListBean.HomeDataDtosBean> result = new ArrayList<>();
                        // Incoming entries already in the adapter are skipped. List.contains
                        // compares with equals, so items repeated across overlapping pages are
                        // shown once.
                        for (HomeListBean.HomeDataDtosBean homeDataDtosBean : homeListBean.homeDataDtos) {
                            if (data.contains(homeDataDtosBean)) {
                                continue;
                            }
                            result.add(homeDataDtosBean);
                        }
                        activeAdapter.addData(result);

                        // lastPageType 2 means another page exists: the load is marked complete
                        // and pageIndex moves on (2 becomes 3). Any other value ends load-more.
                        if (homeListBean.lastPageType == 2) {//加载更多
                            activeAdapter.loadMoreComplete();
                            pageIndex++;//下一页数据的index
                        } else {//没有更多数据
                            activeAdapter.loadMoreEnd();
                        }
                    }
                }));
    }

    /**
     * The back text does the same as the return icon: it closes this screen.
     */
    @OnClick(R.id.tv_back)
    public void onBackViewClicked() {
        finish();
    }
}

/*
 * Shows a pull-to-refresh, paged list of new followers. fansApi is injected in initWidget;
 * initData posts a FollowNumBean on RxBus, reads the page size, binds the adapter to the shared
 * fansList and calls loadFans. loadFans and onLoadMoreRequested both append only customers whose
 * customerId is not yet in fansList, and page advances after each non-empty page. Tapping a row
 * opens the customer's profile, and a child button switches the relation through one of two
 * requests.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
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
import com.melvovia.siyue.module.bean.NewFansListBean;
import com.melvovia.siyue.module.bean.NewFansListBean.MyNewFansItemListBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.mine.adapter.NewFansAdapter;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.share.rx.RxBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * description 新粉丝
 */
public class NewFansActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.blacklist_recycler)
    public RecyclerView mBlacklistRecycler;
    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;
    /**
     * Backing list shared with the adapter; list positions in the click handlers index into it
     * directly.
     */
    private ArrayList<MyNewFansItemListBean> fansList;
    private NewFansAdapter adapter;
    /**
     * Next page to request: loadFans resets it to 1, and each accepted page increments it.
     */
    private int page;
    private int pageSize;

    @Inject
    public RemoteRepository fansApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    /**
     * Linear scan comparing customerId with equals, so each existing entry must have a non-null
     * customerId.
     */
    private boolean containsCustomer(List<MyNewFansItemListBean> fansList, MyNewFansItemListBean customerBean) {
        for (MyNewFansItemListBean bean : fansList) {
            if (bean.customerId.equals(customerBean.customerId)) {
                return true;
            }
        }
        return false;
    }

    private void loadFans() {
        mSwLayout.setRefreshing(true);

        // A refresh restarts at page 1 but does not clear fansList, so earlier rows stay and only
        // unseen customers are added.
        page = 1;
        addDisposable(fansApi.getNewFansList(page, pageSize)
                .subscribeWith(new HttpObserver<NewFansListBean>() {

                    @Override
                    public void onNext(NewFansListBean newFansListBean) {
                        if (null != newFansListBean) {
                            if (null != newFansListBean.myNewFansItemList && newFansListBean.myNewFansItemList.size() != 0) {
                                for (MyNewFansItemListBean bean : newFansListBean.myNewFansItemList) {
                                    if (!containsCustomer(fansList, bean)) {
                                        fansList.add(bean);
                                    }
                                }
                                // When lastPageType is 2, load-more stays enabled and page moves
                                // on; example: after page 1 succeeds, the next load-more asks for
                                // page 2.
                                if (newFansListBean.lastPageType == 2) {
                                    adapter.setEnableLoadMore(true);
                                    page++;
                                } else {
                                    adapter.loadMoreEnd();
                                    adapter.setEnableLoadMore(false);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // A null or empty first page shows the empty layout and ends
                                // load-more.
                                View notDataView = View.inflate(activity, R.layout.layout_list_empty, null);
                                adapter.setEmptyView(notDataView);
                                adapter.loadMoreEnd();
                            }
                        } else {
                            View notDataView = View.inflate(activity, R.layout.layout_list_empty, null);
                            adapter.setEmptyView(notDataView);
                            adapter.loadMoreEnd();
                        }
                        // The spinner is stopped on every onNext outcome, and in onError as well.
                        mSwLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(ApiException ApiException) {
                        super.onError(ApiException);
                        mSwLayout.setRefreshing(false);
                    }
                }));
    }

    @Override
    public void initWidget() {
        (createComponent()).inject(this);
    }

    @Override
    public void initData() {
        RxBus.getDefault().post(new FollowNumBean());
        // Without a "size" extra, each request asks for pages of one item.
        pageSize = getIntent().getIntExtra("size", 1);
        mTvTitle.setText("新粉丝");
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        fansList = new ArrayList<>();
        adapter = new NewFansAdapter(this, fansList);
        // Load-more is attached to the recycler so scrolling to the bottom calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(NewFansActivity.this, mBlacklistRecycler);
        mBlacklistRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBlacklistRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        loadFans();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CustomerInfoActivity.start(this, fansList.get(position).customerId, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and opens MainActivity instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void backToMain() {
        Intent intent = new Intent(activity, MainActivity.class);
        launchActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MyNewFansItemListBean beansBean = fansList.get(position);
        // Relation 2 calls updateSetting and then sets relation 1; any other value calls
        // sendPairNotice and then sets 2. The row changes only after the request succeeds.
        if (2 == beansBean.relation) {
            addDisposable(fansApi.updateSetting(MsApplication.customerId, beansBean.customerId).subscribeWith(new HttpObserver<Object>(activity) {
                @Override
                public void onNext(Object value) {
                    // beansBean is captured, so the reply updates the same item even if the list
                    // has changed since the click.
                    beansBean.relation = 1;
                    NewFansActivity.this.adapter.notifyDataSetChanged();
                }
            }));
        } else {
            addDisposable(fansApi.sendPairNotice(MsApplication.customerId, fansList.get(position).customerId).subscribeWith(new HttpObserver<Object>(activity) {
                @Override
                public void onNext(Object value) {
                    beansBean.relation = 2;
                    NewFansActivity.this.adapter.notifyDataSetChanged();
                }
            }));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        addDisposable(fansApi.getNewFansList(page, pageSize).subscribeWith(new HttpObserver<NewFansListBean>(activity) {
            @Override
            public void onNext(NewFansListBean fansListBean) {
                // Unlike loadFans, this path ignores lastPageType and ends paging only on a null
                // or empty page.
                if (fansListBean == null) {
                    adapter.loadMoreEnd();
                    return;
                }
                List<MyNewFansItemListBean> beans = fansListBean.myNewFansItemList;
                if (beans != null && beans.size() > 0) {
                    for (MyNewFansItemListBean bean : beans) {
                        if (!containsCustomer(fansList, bean)) {
                            fansList.add(bean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                    // page advances only after a non-empty page, so a failed request retries the
                    // same page.
                    page++;
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Lets the footer offer a retry for this page.
                adapter.loadMoreFail();
            }
        }));
    }

    @Override
    public void onRefresh() {
        loadFans();
    }

    /**
     * The return icon behaves like the back key and opens MainActivity.
     */
    @OnClick({R.id.iv_return})
    public void onViewClicked() {
        backToMain();
    }

}

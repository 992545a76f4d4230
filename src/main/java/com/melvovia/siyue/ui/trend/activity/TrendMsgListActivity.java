/*
 * Loads trend notifications page by page by id. The first load and each pull-to-refresh ask for
 * beginId 0 and replace the list, while scrolling to the end asks for the page after the last
 * row's id and appends to it. msgList is shared with TrendMsgAdapter, so each reply is written
 * into it and then announced with notifyDataSetChanged. A page shorter than PAGE_SIZE ends loading
 * more, and an error stops the spinner and marks the load-more as failed.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.DynamicNewsListBean;
import com.melvovia.siyue.module.bean.TrendMsgBean;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.trend.adapter.TrendMsgAdapter;

import app.data.remote.observer.HttpObserver;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Notifications about my trends (comments, likes, gifts, mentions), newest first, 20 a page; a
 * row opens its trend.
 */
public class TrendMsgListActivity extends SimpleActivity {
    /**
     * Also the end test: a reply with fewer rows than this means there are no more pages.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Owned here and handed to the adapter, which reads it directly; item clicks and paging both
     * index into it.
     */
    private final List<TrendMsgBean> msgList = new ArrayList<>();
    private TrendMsgAdapter adapter;
    private SwipeRefreshLayout mSwLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trend_msg_list;
    }

    @Override
    public void initData() {
        mSwLayout = findViewById(R.id.sw_layout);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.tx_trend_msg);
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rcv_trend_msg);
        adapter = new TrendMsgAdapter(activity, R.layout.item_trend_msg, msgList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Opens the trend this notification points to, by its dynamicId; position matches
                // msgList because no header is added here.
                TrendDetailActivity.launchTrendDetail(activity, msgList.get(position).dynamicId, 1);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With an empty list the request falls back to 0, the newest page; otherwise it
                // continues after the last row, e.g. rows ending at id 512 ask for the page after
                // 512.
                loadPage(msgList.isEmpty() ? 0 : msgList.get(msgList.size() - 1).id);
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_list_empty);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(0);
            }
        });
        // setRefreshing does not fire onRefresh, so the spinner is shown by hand and the first
        // load is started just below.
        mSwLayout.setRefreshing(true);
        loadPage(0);
    }

    /** beginId 0 is the newest page, otherwise the id of the last row shown. */
    private void loadPage(final int beginId) {
        addDisposable(apiService.getDynamicNewsList(beginId, PAGE_SIZE)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<DynamicNewsListBean>() {
                    @Override
                    public void onNext(DynamicNewsListBean data) {
                        mSwLayout.setRefreshing(false);
                        // A null list counts as an empty page, which then ends loading more.
                        List<TrendMsgBean> page = data.dynamicNewsList == null ? new ArrayList<>() : data.dynamicNewsList;
                        // Only a newest-page load replaces the list; later pages append.
                        if (beginId == 0) msgList.clear();
                        msgList.addAll(page);
                        adapter.notifyDataSetChanged();
                        // e.g. a reply of 20 rows keeps loading more open, while 7 rows, or 0, end
                        // it.
                        if (page.size() < PAGE_SIZE) adapter.loadMoreEnd();
                        else adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSwLayout.setRefreshing(false);
                        // The spinner is stopped here too, so a failed refresh does not leave it
                        // spinning.
                        adapter.loadMoreFail();
                    }
                }));
    }
}

/*
 * initData wires a TrendAdapter over dynamicsList, places the hot-trend header above it, and calls
 * refresh. refresh reloads the header and requests the first page. Load-more requests the next
 * page, using the last shown dynamicId as a cursor rather than a page number. loadPage's onNext
 * clears the list only for the first page, appends the rows, and tells the adapter whether more
 * may follow. The request runs on the io scheduler and fills in remark names there, then delivers
 * results on the main thread.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.DynamicsEntity;
import com.melvovia.siyue.module.bean.TrendListData;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.trend.adapter.TrendAdapter;
import com.melvovia.siyue.ui.trend.holder.KeyWordDynamicHeaderHolder;

import app.data.remote.observer.HttpObserver;
import app.share.TrendRemarkNames;
import app.share.rx.RxSchedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The trends of one keyword (extras "keyWordId", "keyWord"), 18 a page, under a header of the
 * keyword's hot trends.
 */
public class KeyWordListActivity extends SimpleActivity {
    /**
     * Number of dynamics requested per call.
     */
    private static final int PAGE_SIZE = 18;

    private SwipeRefreshLayout mSwLayout;
    private RecyclerView mKeywordRecycler;

    /**
     * Shared by the adapter and by the click and load-more handlers. A click position indexes it
     * directly.
     */
    private final List<DynamicsEntity> dynamicsList = new ArrayList<>();
    private TrendAdapter adapter;
    private KeyWordDynamicHeaderHolder headerHolder;
    private int keyWordId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_keyword_list;
    }

    @Override
    public void initData() {
        mSwLayout = findViewById(R.id.sw_layout);
        mKeywordRecycler = findViewById(R.id.keyword_recycler);
        // Falls back to 0 when the extra is missing. The header holder and every page request use
        // this id.
        keyWordId = getIntent().getIntExtra("keyWordId", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("keyWord"));
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new TrendAdapter(activity, dynamicsList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                TrendDetailActivity.launchTrendDetail(activity, dynamicsList.get(position).dynamicId, 1);
            }
        });
        headerHolder = new KeyWordDynamicHeaderHolder(this, keyWordId);
        adapter.setHeaderView(headerHolder.getRootView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The last shown dynamicId becomes the cursor. An empty list sends 0 instead,
                // which loads the first page again and replaces the list.
                loadPage(dynamicsList.isEmpty() ? 0 : dynamicsList.get(dynamicsList.size() - 1).dynamicId);
            }
        }, mKeywordRecycler);
        mKeywordRecycler.setLayoutManager(new LinearLayoutManager(activity));
        mKeywordRecycler.setAdapter(adapter);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        refresh();
    }

    private void refresh() {
        // Shows the spinner for the first load from initData too, not only for a pull.
        mSwLayout.setRefreshing(true);
        headerHolder.loadHotData();
        loadPage(0);
    }

    /** beginId 0 is the first page, otherwise the last dynamicId shown. */
    private void loadPage(final int beginId) {
        addDisposable(apiService.getKeywordDynamicList(beginId, keyWordId, PAGE_SIZE)
                .compose(RxSchedulers.io())
                .compose(RxSchedulers.handleResult())
                .map(TrendRemarkNames.trendListRemarks())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<TrendListData>() {
                    @Override
                    public void onNext(TrendListData data) {
                        mSwLayout.setRefreshing(false);
                        // Only a first-page result replaces the list; later pages append to it.
                        // For example, beginId 0 returning 18 rows leaves 18, and the next call
                        // with the 18th row's dynamicId adds up to 18 more.
                        if (beginId == 0) dynamicsList.clear();
                        if (data.dynamics != null) dynamicsList.addAll(data.dynamics);
                        adapter.notifyDataSetChanged();
                        // More pages are offered only when lastPageType is 0 and this page had
                        // rows. An empty page or any other lastPageType ends load-more.
                        if (data.lastPageType == 0 && data.dynamics != null && !data.dynamics.isEmpty()) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the shared error handling first, then stops the spinner and marks
                        // the load-more attempt as failed.
                        super.onError(e);
                        mSwLayout.setRefreshing(false);
                        adapter.loadMoreFail();
                    }
                }));
    }
}

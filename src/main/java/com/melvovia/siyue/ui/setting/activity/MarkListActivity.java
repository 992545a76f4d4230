/*
 * Shows the signed-in user's list of customer remarks, paged from the server 8 rows at a time into
 * a BaseQuickAdapter list with pull-to-refresh and load-more. getMarkList reloads page 1 and
 * replaces the list, while onLoadMoreRequested appends the page at pageIndex. Both copy each
 * received remark into the local MarkName table before the UI handles the response. The title
 * shows the row count of that local table, so it is recomputed after each removal. listGeneration
 * is shared by the two loaders so that a reload makes an in-flight load-more ignore its reply.
 */
package com.melvovia.siyue.ui.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.IMUserBean;
import com.melvovia.siyue.module.bean.MarkInfoBean;
import com.melvovia.siyue.module.bean.MarkInfoList;
import com.melvovia.siyue.module.bean.NimUserInfoImp;
import com.melvovia.siyue.module.db.MarkName;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.setting.adapter.MarkAdapter;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;

import app.db.DbManager;
import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 我的备注
 */

public class MarkListActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.blacklist_recycler)
    public RecyclerView mBlacklistRecycler;
    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;

    /**
     * Rows requested per page. A reply with fewer rows is treated as the last page: 5 rows ends
     * paging, while 8 rows allows another request.
     */
    public int pageSize = 8;

    /**
     * Number of the next page to request. getMarkList resets it to 1 and each full page advances
     * it by one, so after two full pages it is 3.
     */
    public int pageIndex = 1;

    /**
     * Bumped on every reload of page 1 so that a load-more answer from before it is ignored.
     */
    private int listGeneration;
    @Inject
    public RemoteRepository apiService;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps reading the same list object.
     */
    private List<MarkInfoBean> markList;
    private MarkAdapter adapter;

    /**
     * Footer added on the first successful page-1 load and kept here, so later reloads do not add
     * a second copy.
     */
    private View footerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mark_list;
    }

    @Override
    public void initWidget() {
        // Injection fills apiService here, before initData sends the first request.
        createComponent().inject(this);
    }

    @Override
    public void initData() {
        // With an empty local table the title is plain text; otherwise the formatted string gets
        // the row count as text, e.g. 12 rows passes "12".
        long count = DbManager.getInstance().getMarkNameDao().count();
        mTvTitle.setText(count == 0 ? getString(R.string.tx_my_mark) : String.format(getString(R.string.tx_my_mark_s), count + ""));
        markList = new ArrayList<>();
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        adapter = new MarkAdapter(markList);
        mBlacklistRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBlacklistRecycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mBlacklistRecycler);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Pull-to-refresh reuses getMarkList, which resets paging to page 1.
        mSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMarkList();
            }
        });

        getMarkList();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Loads page 1 and replaces the whole list. Bumping listGeneration before the request makes
     * any earlier load-more discard its answer, so an old page 2 cannot be appended after the
     * fresh page 1.
     */
    private void getMarkList() {
        pageIndex = 1;
        listGeneration++;
        addDisposable(apiService.getMarkInfoList(pageIndex, pageSize)
                .compose(RxSchedulers.ioToMain())
                .map(new Function<HttpResponse<MarkInfoList>, HttpResponse<MarkInfoList>>() {
                    @Override
                    public HttpResponse<MarkInfoList> apply(HttpResponse<MarkInfoList> markInfoListHttpResponse) throws Exception {
                        // Each remark in the reply is copied into a MarkName row holding the
                        // signed-in customerId, the remarked customer, the remark and its time. An
                        // empty or missing list writes nothing.
                        MarkInfoList markInfoList = markInfoListHttpResponse.getData();
                        if (markInfoList != null && markInfoList.customerRemarkVoBeanList != null && markInfoList.customerRemarkVoBeanList.size() > 0) {
                            List<MarkInfoBean> customerRemarkVoBeanList = markInfoList.customerRemarkVoBeanList;
                            List<MarkName> markNames = new ArrayList<>();
                            for (int j = 0; j < customerRemarkVoBeanList.size(); j++) {
                                MarkInfoBean markInfoBean = customerRemarkVoBeanList.get(j);
                                MarkName markName = new MarkName(MsApplication.customerId, markInfoBean.customerId, markInfoBean.remark, markInfoBean.remarkTime);
                                markNames.add(markName);
                            }
                            if (markNames.size() > 0) {
                                DbManager.getInstance().insertMarkNames(markNames);
                            }
                        }
                        // The response passes through unchanged; this map step only adds the local
                        // write.
                        return markInfoListHttpResponse;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<HttpResponse<MarkInfoList>>() {
                    @Override
                    public void onNext(HttpResponse<MarkInfoList> customerRemarkVoBeanListHttpResponse) {
                        MarkInfoList data = customerRemarkVoBeanListHttpResponse.getData();
                        // Success needs both code 0 and a non-null body. A null row list is
                        // treated as an empty page.
                        if (customerRemarkVoBeanListHttpResponse.getCode() == 0 && data != null) {
                            List<MarkInfoBean> customerRemarkVoBeanList = data.customerRemarkVoBeanList != null ? data.customerRemarkVoBeanList : new ArrayList<MarkInfoBean>();
                            int size = customerRemarkVoBeanList.size();
                            // A short page disables load-more. A full page, e.g. 8 of 8, enables
                            // it and moves pageIndex from 1 to 2, so the next load-more asks for
                            // page 2.
                            if (size < pageSize) {
                                adapter.setEnableLoadMore(false);
                            } else {
                                adapter.setEnableLoadMore(true);
                                adapter.loadMoreComplete();
                                pageIndex++;
                            }
                            // Clear then addAll replaces the rows inside the same list object the
                            // adapter holds.
                            markList.clear();
                            markList.addAll(customerRemarkVoBeanList);
                            adapter.notifyDataSetChanged();
                            isShowFooter();
                        } else {
                            // On a non-zero code or a missing body, paging stops and an
                            // empty-state view is installed; markList keeps its previous rows.
                            adapter.setEnableLoadMore(false);
                            View emptyView = View.inflate(activity, R.layout.layout_list_empty, null);
                            adapter.setEmptyView(emptyView);
                        }
                        // The refresh spinner is stopped on both branches of onNext.
                        mSwLayout.setRefreshing(false);
                    }
                }));
    }

    /**
     * 添加底部提示View
     */
    private void isShowFooter() {
        if (footerView == null) {
            footerView = View.inflate(activity, R.layout.item_mark_footer, null);
            adapter.addFooterView(footerView);
        }
    }

    /**
     * Linear search by customerId that returns -1 when the id is absent. Removal uses it instead
     * of a stored position because the list may be reloaded or shortened while a request is
     * pending.
     */
    private int indexOfMark(String customerId) {
        for (int i = 0; i < markList.size(); i++) {
            if (TextUtils.equals(markList.get(i).customerId, customerId)) {
                return i;
            }
        }
        return -1;
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.item_list_photo:
                CustomerInfoActivity.start(this, markList.get(position).customerId, false);
                break;
            case R.id.item_remove_mark:
                int size = markList.size();
                // position is checked at click time; the callback finds the row again by
                // customerId after the request returns.
                if (size > position && position >= 0) {
                    String customerId = markList.get(position).customerId;
                    addDisposable(apiService.postOne(customerId)
                            .subscribeWith(new HttpObserver<HttpResponse<Object>>(activity) {
                                @Override
                                public void onNext(HttpResponse<Object> objectHttpResponse) {
                                    if (objectHttpResponse.getCode() == 0) {
                                        int index = indexOfMark(customerId);
                                        if (index >= 0) {
                                            // The emptiness check below reads markList after
                                            // adapter.remove, which relies on the adapter holding
                                            // that same list.
                                            MarkListActivity.this.adapter.remove(index);
                                        }
                                        if (markList.size() == 0) {
                                            View emptyView = View.inflate(activity, R.layout.layout_list_empty, null);
                                            MarkListActivity.this.adapter.setEmptyView(emptyView);
                                        }
                                        // Deleting the local MarkName row makes the title count
                                        // below drop by one.
                                        DbManager.getInstance().deleteMarkName(customerId);
                                        // When the IM cache holds this user, the entry is rebuilt
                                        // from the stored IMUserBean and written back with
                                        // addOrUpdateUsers. A missing cache entry or a missing
                                        // stored user skips this step.
                                        if (NimUserInfoCache.getInstance().getUserInfo(customerId) != null) {
                                            IMUserBean imUserBean = DbManager.getInstance().getIMUserBean(customerId);
                                            if (imUserBean != null) {
                                                // A null or empty photo becomes "".
                                                NimUserInfoImp user = new NimUserInfoImp(imUserBean.customerId, imUserBean.nickName, TextUtils.isEmpty(imUserBean.photo) ? "" : imUserBean.photo, imUserBean.sex, imUserBean.vipStatus, imUserBean.vipGrade, imUserBean.vipPhotoPendantUrl, imUserBean.labelName, imUserBean.labelStatus);
                                                NimUserInfoCache.getInstance().addOrUpdateUsers(user, true);
                                            }

                                        }
                                        // The title is recomputed from the local table, e.g. 3
                                        // rows before removal gives 2 here; a count of 0 falls
                                        // back to the plain title.
                                        long count = DbManager.getInstance().getMarkNameDao().count();
                                        mTvTitle.setText(count == 0 ? getString(R.string.tx_my_mark) : String.format(getString(R.string.tx_my_mark_s), count + ""));
                                    } else {
                                        // Any non-zero code leaves the list unchanged and shows
                                        // the server's message.
                                        ToastUtils.show(objectHttpResponse.getMessage());
                                    }
                                }
                            }));
                }

                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Captures the generation at request time. onNext compares it, so a page-1 reload in
        // between turns this reply into a no-op.
        final int generation = listGeneration;
        addDisposable(apiService.getMarkInfoList(pageIndex, pageSize)
                .compose(RxSchedulers.ioToMain())
                .map(new Function<HttpResponse<MarkInfoList>, HttpResponse<MarkInfoList>>() {
                    @Override
                    public HttpResponse<MarkInfoList> apply(HttpResponse<MarkInfoList> markInfoListHttpResponse) throws Exception {
                        MarkInfoList markInfoList = markInfoListHttpResponse.getData();
                        if (markInfoList != null && markInfoList.customerRemarkVoBeanList != null && markInfoList.customerRemarkVoBeanList.size() > 0) {
                            List<MarkInfoBean> customerRemarkVoBeanList = markInfoList.customerRemarkVoBeanList;
                            List<MarkName> markNames = new ArrayList<>();
                            for (int j = 0; j < customerRemarkVoBeanList.size(); j++) {
                                MarkInfoBean markInfoBean = customerRemarkVoBeanList.get(j);
                                MarkName markName = new MarkName(MsApplication.customerId, markInfoBean.customerId, markInfoBean.remark, markInfoBean.remarkTime);
                                markNames.add(markName);
                            }
                            if (markNames.size() > 0) {
                                DbManager.getInstance().insertMarkNames(markNames);
                            }
                        }
                        return markInfoListHttpResponse;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<HttpResponse<MarkInfoList>>() {
                    @Override
                    public void onNext(HttpResponse<MarkInfoList> customerRemarkVoBeanListHttpResponse) {
                        if (generation != listGeneration) {
                            return;
                        }
                        MarkInfoList data = customerRemarkVoBeanListHttpResponse.getData();
                        if (customerRemarkVoBeanListHttpResponse.getCode() == 0 && data != null) {
                            List<MarkInfoBean> customerRemarkVoBeanList = data.customerRemarkVoBeanList != null ? data.customerRemarkVoBeanList : new ArrayList<MarkInfoBean>();
                            // Rows are appended before the size check, which then decides paging.
                            // Exactly pageSize rows, e.g. 8, keeps load-more on and moves
                            // pageIndex from 2 to 3; fewer rows ends it.
                            markList.addAll(customerRemarkVoBeanList);
                            int size = customerRemarkVoBeanList.size();
                            if (size == pageSize) {
                                adapter.loadMoreComplete();
                                pageIndex++;
                            } else {
                                adapter.loadMoreEnd();
                            }
                            adapter.notifyDataSetChanged();

                        } else {
                            // A failure code or missing body ends paging without changing
                            // pageIndex.
                            adapter.loadMoreEnd();
                        }
                        mSwLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // An error marks load-more as failed and leaves pageIndex unchanged, so a
                        // retry asks for the same page.
                        adapter.loadMoreFail();
                    }
                }));
    }
}

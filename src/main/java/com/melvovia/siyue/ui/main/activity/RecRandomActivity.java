/*
 * Shows a grid of recommended users, lets the user toggle entries, and follows the chosen ids in
 * one request. loadFirstPage resets the paging counters and loads 12 items; the refresh button
 * moves on with loadNextPage, which asks for 6 items and steps through fallbackPage values when a
 * page comes back empty. Both paths end in updateList, which replaces items, clears the selection
 * and switches between the list and the no-data state. A successful follow request starts over
 * from the first page.
 */
package com.melvovia.siyue.ui.main.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.adapter.HeaderAdapter;
import com.melvovia.siyue.widget.LoadingStatusLayout;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.data.remote.http.RetryWithDelay;
import app.base.secure.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 推荐关注
 */
public class RecRandomActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Used only by loadFirstPage; loadNextPage asks for 6 items per page.
     */
    private static final int PAGE_SIZE = 12;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.loading_layout)
    public LoadingStatusLayout mLoadingStatusLayout;

    @BindView(R.id.rcv_list)
    public RecyclerView mRcvList;

    @BindView(R.id.ll_rec_container)
    public RelativeLayout mRlRecContainer;
    @BindView(R.id.tv_follow_all)
    public TextView mTvFollowAll;
    @BindView(R.id.tv_refresh)
    public TextView mTvRefresh;

    private HeaderAdapter adapter;

    private List<HomeListBean.HomeDataDtosBean> items;

    @Inject
    public RemoteRepository repository;

    private int page;
    /**
     * fallbackPage is sent with every request and changes only when a page comes back empty, which
     * also sets page back to 0.
     */
    private int fallbackPage;
    /**
     * Empty pages met in a row since refresh was tapped.
     */
    private int emptyPages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rec_random;
    }


    @Override
    public void initWidget() {
        super.initWidget();
        // Injection fills repository, which every request in this activity goes through.
        createComponent().inject(this);

    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.tx_rec_follow);

        mRcvList.setLayoutManager(new GridLayoutManager(activity, 3));
        // updateList edits this same list object in place and then calls notifyDataSetChanged on
        // the adapter built from it.
        items = new ArrayList<>();
        adapter = new HeaderAdapter(items);
        mRcvList.setAdapter(adapter);

        loadFirstPage();

        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadFirstPage();
            }
        });

        // setSuccess runs right after the request is subscribed; updateList or onError sets the
        // final state once the result arrives.
        mLoadingStatusLayout.setSuccess();

        adapter.setOnItemClickListener(this);


    }

    /**
     * 加载第一页推荐列表
     */
    private void loadFirstPage() {
        // The selection is cleared and both counters go back to 1, so a later refresh continues
        // from page 2 of fallbackPage 1.
        adapter.clearSelection();
        page = 1;
        fallbackPage = 1;
        addDisposable(repository.getHomeFeedPaged(page, PAGE_SIZE, fallbackPage)
                .retryWhen(new RetryWithDelay(1, 800))
                .subscribeWith(new HttpObserver<HomeListBean>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed first load shows the no-data state and hides the container; the
                        // layout's reLoad callback retries through loadFirstPage.
                        mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_no_data), R.drawable.ic_no_user);
                        mRlRecContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(HomeListBean homeListBean) {
                        updateList(homeListBean);
                    }
                }));
    }


    @OnClick({R.id.tv_follow_all, R.id.tv_refresh, R.id.iv_return})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                // RESULT_OK is set before finishing, so the caller gets an OK result whenever the
                // user leaves with the back arrow.
                activity.setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.tv_refresh:
                // Each refresh tap starts a new count of empty pages for the fallback search in
                // loadNextPage.
                emptyPages = 0;
                loadNextPage();
                break;
            case R.id.tv_follow_all:
                String ids = adapter.getUnselectedIds();
                // With items present, an empty id string stops with a hint toast; with no items,
                // followAll runs with that empty string.
                if (items.size() > 0 && TextUtils.isEmpty(ids)) {
                    ToastUtils.show(getString(R.string.tx_sel_focusid));
                    return;
                }
                followAll(ids);
                break;
        }
    }

    /**
     * When a page is empty, page is reset to 0, fallbackPage is advanced and the method recurses,
     * so the next request is page 1 of the next fallbackPage. fallbackPage cycles 1 to 4 when sex
     * is "1", and 1 to 2 otherwise. Example: an empty page at fallbackPage 4 for sex "1" wraps
     * back to 1. Recursion stops with the no-data state once every fallbackPage has come back empty.
     */
    private void loadNextPage() {
        // page is advanced before the request; after an empty result it was set to 0, so the next
        // request asks for page 1.
        page = ++page;
        addDisposable(repository.getHomeFeedPaged(page, 6, fallbackPage)
                .retryWhen(new RetryWithDelay(1, 800))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<HomeListBean>(activity) {
                    @Override
                    public void onNext(HomeListBean homeListBean) {
                        List<HomeListBean.HomeDataDtosBean> homeList = homeListBean.homeDataDtos;
                        if (homeList == null || homeList.size() == 0) {
                            if ("1".equals(MsApplication.customerInfo.sex)) {
                                if (fallbackPage < 4) {
                                    page = 0;
                                    fallbackPage += 1;
                                } else {
                                    page = 0;
                                    fallbackPage = 1;
                                }

                            } else {
                                if (fallbackPage < 2) {
                                    page = 0;
                                    fallbackPage += 1;
                                } else {
                                    page = 0;
                                    fallbackPage = 1;
                                }
                            }
                            // Example for sex "1" starting at fallbackPage 1: empty pages at 1, 2,
                            // 3 and 4 raise emptyPages to 4 and keep recursing; an empty page back
                            // at 1 makes it 5, which is over 4, so updateList shows the no-data
                            // state. For any other sex the limit is 2, reached on the third empty
                            // page.
                            if (++emptyPages > ("1".equals(MsApplication.customerInfo.sex) ? 4 : 2)) {
                                updateList(homeListBean);
                            } else {
                                loadNextPage();
                            }
                        } else {
                            updateList(homeListBean);
                        }
                    }
                }));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter is ignored in favour of the field, the HeaderAdapter this listener
        // was registered on.
        this.adapter.toggleSelection(position);
    }

    /**
     * The selection is cleared because its positions refer to the old rows. A null bean or null
     * homeDataDtos leaves items empty, which leads to the no-data state with the container hidden.
     */
    private void updateList(HomeListBean homeListBean) {
        items.clear();
        adapter.clearSelection();
        if (homeListBean != null && homeListBean.homeDataDtos != null) {
            items.addAll(homeListBean.homeDataDtos);
        }
        // The container is shown first and hidden again below only when the new list is empty.
        mRlRecContainer.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        if (items.size() == 0) {
            mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_no_data), R.drawable.ic_no_user);
            mRlRecContainer.setVisibility(View.GONE);
        } else {
            mLoadingStatusLayout.setSuccess();
        }
    }

    /**
     * Sends the ids in one request; code 0 reloads from the first page, which also clears the
     * selection, and any other code shows the response message as a toast.
     */
    public void followAll(String ids) {
        addDisposable(repository.sendRequest(ids).retryWhen(new RetryWithDelay(1, 800))
                .subscribeWith(new HttpObserver<HttpResponse<Object>>(activity) {
                    @Override
                    public void onNext(HttpResponse<Object> response) {
                        if (response.getCode() == 0) {
                            loadFirstPage();
                        }else{
                            ToastUtils.show(response.getMessage());
                        }
                    }
                }));
    }
}

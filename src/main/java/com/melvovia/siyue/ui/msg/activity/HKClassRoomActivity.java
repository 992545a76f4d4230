/*
 * Shows a paged classroom list that grows upward. initData posts a ClassroomCntBean on RxBus,
 * wires the adapter, then starts a full load of page 1. A full load replaces the list and scrolls
 * to its last item; pulling at the top requests the next page and inserts it above the current
 * items. pageIndex and hasMore are shared between the up-fetch listener and the request callbacks,
 * and tapping an item with a detail URL opens it in WebViewActivity.
 */
package com.melvovia.siyue.ui.msg.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.ClassroomCntBean;
import com.melvovia.siyue.module.bean.ClassroomList;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.msg.adapter.HKClassRoomAdapter;
import com.melvovia.siyue.widget.LoadingStatusLayout;

import app.data.remote.observer.HttpObserver;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂列表页，向上拉取时加载更多
 */

public class HKClassRoomActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rcv_list)
    public RecyclerView mRecyclerView;

    @BindView(R.id.tv_title)
    public TextView mTextView;

    @BindView(R.id.loading_layout)
    public LoadingStatusLayout mLoadingStatusLayout;

    /**
     * The adapter is built on this same list, so the callbacks change it in place and then notify
     * the adapter.
     */
    private List<ClassroomList.ClassRoomInfoBean> classRoomItems;
    private HKClassRoomAdapter adapter;
    /**
     * Turned off when a load-more page comes back empty, after which up-fetch pulls do nothing.
     */
    private boolean hasMore = true;
    /**
     * One-based page number: 1 after a full load, 2 after the first successful pull, back to 1 if
     * that pull fails.
     */
    public int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hk_class_room;
    }

    @Override
    public void initData() {

        // Posts a new ClassroomCntBean on the default bus before any view is wired.
        RxBus.getDefault().post(new ClassroomCntBean());

        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The list must exist before the adapter is built, since the adapter is constructed on it.
        classRoomItems = new ArrayList<>();
        adapter = new HKClassRoomAdapter(classRoomItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);
        mTextView.setText(R.string.tx_hk_classroom);
        // Up-fetch fires as the user scrolls to the top, which matches new pages being prepended
        // there.
        adapter.setUpFetchEnable(true);
        adapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                if (hasMore) {
                    loadClassrooms(true);
                }
            }
        });
        adapter.setOnItemClickListener(this);
        //默认加载
        loadClassrooms(false);
        // Retrying from the failure view does a full reload from page 1.
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadClassrooms(false);
            }
        });
    }


    /**
     * pageIndex moves before the request is sent. A failed load-more steps it back, so the
     * next pull asks for the same page again.
     */
    private void loadClassrooms(boolean loadMore) {
        if (loadMore) {
            pageIndex += 1;
        } else {
            pageIndex = 1;
            mLoadingStatusLayout.startLoading();
        }
        // Each request asks for page pageIndex with a fixed page size of 20.
        addDisposable(
                apiService.getClassroomList(pageIndex, 20)
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<ClassroomList>() {
                            @Override
                            public void onNext(ClassroomList value) {
                                // Success state is shown first, even for an empty result; the
                                // empty branch below may switch it back to the no-record view.
                                mLoadingStatusLayout.setSuccess();
                                if (value != null &&
                                        value.spreadClassroomItemList != null &&
                                        value.spreadClassroomItemList.size() > 0) {
                                    List<ClassroomList.ClassRoomInfoBean> classRoomInfoBeanList = value.spreadClassroomItemList;
                                    if (loadMore) {
                                        // Example: with 20 items shown, a new page of 20 fills
                                        // positions 0 to 19 and the old items shift to 20 to 39.
                                        classRoomItems.addAll(0, classRoomInfoBeanList);
                                        adapter.notifyItemRangeInserted(0, classRoomInfoBeanList.size());
                                    } else {
                                        classRoomItems.clear();
                                        classRoomItems.addAll(classRoomInfoBeanList);
                                        adapter.notifyDataSetChanged();
                                        // The list is non-empty in this branch, so the scroll
                                        // target is never -1.
                                        mRecyclerView.scrollToPosition(classRoomItems.size() - 1);
                                    }
                                } else {
                                    // An empty full load shows the no-record message, while an
                                    // empty load-more only stops further pulls.
                                    if (loadMore) hasMore = false;
                                    else
                                        mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_not_record), R.drawable.ic_list_empty);
                                }


                            }

                            @Override
                            public void onError(ApiException value) {
                                super.onError(value);
                                if (!loadMore) {
                                    // Only a full load replaces the list view with the error
                                    // message; a failed pull keeps the items already shown.
                                    mLoadingStatusLayout.setLoadingFailed(value.getDisplayMessage(), R.drawable.ic_list_empty);
                                } else {
                                    pageIndex -= 1;
                                }
                            }
                        })
        );
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes classRoomItems directly because the adapter is backed by this list.
        ClassroomList.ClassRoomInfoBean classRoomInfoBean = classRoomItems.get(position);
        String contentUrl = classRoomInfoBean.contentDetailUrl;
        // Items without a detail URL ignore taps.
        if (!TextUtils.isEmpty(contentUrl)) {
            WebViewActivity.startDetailed(activity, contentUrl, classRoomInfoBean.coverTitle,
                    classRoomInfoBean.coverContent, true, classRoomInfoBean.coverImageUrl, true);
        }

    }
}

/*
 * Shows the paginated history of mass-sent messages, reusing the layout of GroupIMActivity.
 * loadRecords("0") fetches the first page, and onLoadMoreRequested passes the id of the last
 * record as the cursor for the next one. First-page problems, including an empty result, are shown
 * on LoadingStatusLayout, whose retry reloads the first page. Problems on later pages only change
 * the footer. recordList is the adapter's backing list and is always changed in place.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.RecordListBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.adapter.GroupIMRecordAdapter;
import com.melvovia.siyue.widget.LoadingStatusLayout;

import app.data.remote.ApiService;
import app.data.remote.observer.HttpObserver;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 群发私信记录 界面
 */
public class GroupIMRecordActivity extends SimpleActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.loading_layout)
    public LoadingStatusLayout mLoadingStatusLayout;
    @BindView(R.id.rcv_group_im)
    public RecyclerView mRcvGroupIm;
    /**
     * Shared with GroupIMRecordAdapter, which receives this instance at construction, so it is
     * mutated in place and followed by notifyDataSetChanged.
     */
    public List<RecordListBean.GroupIMBean> recordList;
    private GroupIMRecordAdapter adapter;
    private ApiService apiService;


    @Override
    public int getLayoutId() {
        // Same layout as GroupIMActivity; unlike that screen, initData here does not make tv_right
        // or the add icon visible.
        return R.layout.activity_group_im;
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.tx_group_im_history);
        recordList = new ArrayList<>();
        adapter = new GroupIMRecordAdapter(this, recordList);
        mRcvGroupIm.setLayoutManager(new LinearLayoutManager(this));
        mRcvGroupIm.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRcvGroupIm);
        //服务类
        apiService = MsApplication.getAppComponent().getApiService();
        loadRecords("0");
        // Retrying from the failure layout always restarts from the first page, cursor "0".
        mLoadingStatusLayout.setOnFiledListener(() -> loadRecords("0"));
    }


    @OnClick(R.id.iv_return)
    public void onViewClicked(View view) {
        if (R.id.iv_return == view.getId()) {
            finish();
        }
    }

    /**
     * 加载数据
     */
    private void loadRecords(String lastId) {
        addDisposable(apiService.getGroupImRecords(lastId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<RecordListBean>>() {
                    @Override
                    public void onError(ApiException exception) {
                        super.onError(exception);
                        if ("0".equals(lastId)) {
                            mLoadingStatusLayout.setLoadingFailed(exception.getDisplayMessage(), R.drawable.ic_erro_net);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(HttpResponse<RecordListBean> response) {
                        // The success state is set first; the empty and error branches below then
                        // replace it with a failed state.
                        mLoadingStatusLayout.setSuccess();
                        if (0 == response.getCode()) {
                            if (response.getData() != null) {
                                List<RecordListBean.GroupIMBean> list = response.getData().recordList;
                                if ("0".equals(lastId)) {
                                    // Cleared before the size check, so an empty reload also
                                    // removes old records and shows the "暂无记录" empty state with
                                    // the list icon.
                                    recordList.clear();
                                    if (list.size() > 0) {
                                        //加载第一页成功
                                        recordList.addAll(list);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.notifyDataSetChanged();
                                        mLoadingStatusLayout.setLoadingFailed("暂无记录", R.drawable.ic_list_empty);
                                    }
                                } else {
                                    //加载更多成功
                                    if (list.size() > 0) {
                                        adapter.loadMoreComplete();
                                        recordList.addAll(list);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                            }

                        } else {
                            //加载数据出错
                            if ("0".equals(lastId)) {
                                //加载第一页出错
                                mLoadingStatusLayout.setLoadingFailed("" + response.getMessage(), R.drawable.ic_erro_net);
                            } else {
                                //加载更多出错
                                adapter.loadMoreFail();
                            }
                        }
                    }
                }));
    }


    @Override
    public void onLoadMoreRequested() {
        // The cursor is the id of the last loaded record; with no records, no request is made.
        if (recordList.size() > 0) {
            loadRecords(recordList.get(recordList.size() - 1).id);
        }
    }

}

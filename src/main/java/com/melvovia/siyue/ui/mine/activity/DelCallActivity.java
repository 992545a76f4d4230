/*
 * Lists video call records so the user can pick ones to delete, loading the first page from
 * getMessageLog("0") and further pages using the last row's id as the cursor. Tapping a row
 * toggles its sessionNo in selectedSessions and switches the right button between 清空 and 删除.
 * Pressing that button sends either the no-selection request or the comma-joined session numbers.
 * On success the screen reloads the first page and, one second later, posts DeleteCallLogEvent on
 * RxBus. presenter must be injected in initWidget before any load runs.
 */
package com.melvovia.siyue.ui.mine.activity;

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
import com.melvovia.siyue.module.bean.DeleteCallLogEvent;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.MessageLogBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.msg.adapter.MessageDelLogAdapter;
import com.melvovia.siyue.widget.LoadingStatusLayout;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.share.rx.RxBus;
import app.base.secure.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * @description: 删除通话记录
 */
public class DelCallActivity extends SimpleActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.loading_layout)
    public LoadingStatusLayout mLoadingStatusLayout;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rcv_msg_log)
    public RecyclerView mReceiveGiftRecycler;
    private MessageDelLogAdapter adapter;
    /**
     * Counts non-empty pages loaded. It starts at 1 and is only ever incremented, and load-more
     * treats the value 1 as "nothing loaded yet".
     */
    public int pageIndex = 1;
    @Inject
    public RemoteRepository presenter;
    /**
     * Session numbers of ticked rows. When it is empty, the right button reads 清空 and a tap sends
     * the no-selection request instead of a delete by id.
     */
    private List<String> selectedSessions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_visited_log;
    }


    /**
     * Backing list handed to the adapter in initData. Item clicks index into it by adapter
     * position, so it has to match what the adapter shows.
     */
    private ArrayList<MessageLogBean.DataBean> dataList;

    /**
     * Request sent when nothing is selected. On code 0 it drops the selections, reloads the first
     * page and, one second later, posts DeleteCallLogEvent. Any other code only toasts the server
     * message.
     */
    private void deleteAllCallLogs() {
        addDisposable(presenter.resetState().subscribeWith(new HttpObserver<HttpResponse<Object>>(activity) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // The toast joins the code and the display message with no separator.
                ToastUtils.showToast(e.getCode()+e.getDisplayMessage());
            }

            @Override
            public void onNext(HttpResponse<Object> result) {
                if (result.getCode() == 0) {
                    selectedSessions.clear();
                    loadCallLogs();
                    mIvTitleRight.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RxBus.getDefault().post(new DeleteCallLogEvent());
                        }
                    }, 1000);
                } else {
                    ToastUtils.showToast(result.getMessage());
                }
            }
        }));
    }

    /**
     * token is the comma-joined session number string built in deleteMsg. This path also resets
     * the button label itself before reloading.
     */
    private void deleteCallLogs(String token) {
        addDisposable(presenter.postSimple(token).subscribeWith(new HttpObserver<HttpResponse<Object>>(activity) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ToastUtils.showToast(e.getCode()+e.getDisplayMessage());
            }

            @Override
            public void onNext(HttpResponse<Object> result) {
                if (result.getCode() == 0) {
                    selectedSessions.clear();
                    mTvRight.setText("清空");
                    loadCallLogs();
                    mIvTitleRight.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RxBus.getDefault().post(new DeleteCallLogEvent());
                        }
                    }, 1000);
                } else {
                    ToastUtils.showToast(result.getMessage());
                }
            }
        }));
    }


    @Override
    public void initData() {
        mTvTitle.setText(R.string.tx_del_calllog);
        // Created before any click or load callback can reach it. Both delete handlers and
        // loadCallLogs clear it.
        selectedSessions = new ArrayList<>();
        // Tapping retry on the failure state reruns the first-page load.
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadCallLogs();
            }
        });
        mTvRight.setVisibility(View.VISIBLE);
        dataList = new ArrayList<>();
        mReceiveGiftRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new MessageDelLogAdapter(dataList);
        mReceiveGiftRecycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mReceiveGiftRecycler);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cap check runs before adding. With 100 selected the add still goes through,
                // making 101, and only from then on is a new pick refused with tx_sel_max.
                // Deselecting is never blocked.
                MessageLogBean.DataBean dataBean = dataList.get(position);
                if (!dataBean.isSelected) {
                    if (selectedSessions.size() > 100) {
                        ToastUtils.showToastRes(R.string.tx_sel_max);
                        return;
                    }
                    selectedSessions.add(dataBean.sessionNo);
                } else {
                    selectedSessions.remove(dataBean.sessionNo);
                }
                // The flag flips after selectedSessions changes, so the redrawn row and the set
                // agree.
                dataBean.isSelected = !dataBean.isSelected;
                DelCallActivity.this.adapter.notifyItemChanged(position);
                if (selectedSessions.size() == 0) {
                    mTvRight.setText("清空");
                } else {
                    mTvRight.setText("删除");
                }
            }
        });

        // The load is asynchronous, so setSuccess below shows the content state before any answer
        // arrives. An error later replaces it with the failure state.
        loadCallLogs();
        mLoadingStatusLayout.setSuccess();
        mTvRight.setText("清空");
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
    }

    @Override
    public void initWidget() {
        // Fills presenter, which every request in this class goes through.
        createComponent().inject(this);
    }

    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void deleteMsg() {
        // Example: selections ["a","b","c"] become "a,b,c". The has flag only keeps a comma off
        // the front.
        if (selectedSessions.size() == 0) {
            deleteAllCallLogs();
        } else {
            boolean has = false;
            StringBuilder result = new StringBuilder();
            for (String str : selectedSessions) {
                if (has) {
                    result.append(",");
                    result.append(str);
                } else {
                    result.append(str);
                    has = true;
                }
            }
            deleteCallLogs(result.toString());
        }
    }

    public void loadCallLogs() {
        // Always asks for cursor "0", the first page, so refresh, retry and post-delete reloads
        // replace the list rather than append to it. A null or empty answer closes the screen
        // instead of showing an empty state.
        addDisposable(presenter.getMessageLog("0").subscribeWith(new HttpObserver<MessageLogBean >(activity) {

            @Override
            public void onNext(MessageLogBean result) {
                // Stops the pull-to-refresh spinner on every outcome, including the close path.
                mSwipeLayout.setRefreshing(false);
                if (result == null || (result != null && result.videoCallRecordList.size() == 0)) {
                    activity.finish();
                    return;
                }
                mLoadingStatusLayout.setSuccess();
                // Clears the rows, the ticks and the label before adding the fresh page, so
                // earlier selections don't carry over.
                dataList.clear();
                adapter.notifyDataSetChanged();
                selectedSessions.clear();
                mTvRight.setText("清空");
                adapter.addData(result.videoCallRecordList);
                if (result.videoCallRecordList.size() != 0) {
                    // Re-enables load-more for the new page and counts it in pageIndex.
                    adapter.setEnableLoadMore(true);
                    pageIndex++;
                } else {
                    adapter.loadMoreEnd();
                    adapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mSwipeLayout.setRefreshing(false);
                mLoadingStatusLayout.setLoadingFailed(e.getDisplayMessage());
            }
        }));
    }

    @Override
    public void onLoadMoreRequested() {
        // The cursor is the id of the last shown row. If getItem gives null, "0" is sent, the same
        // cursor the first-page load uses.
        MessageLogBean.DataBean nowVisitedBean = adapter.getItem(adapter.getData().size() - 1);
        String id = nowVisitedBean != null ? nowVisitedBean.id : "0";

        addDisposable(presenter.getMessageLog(id).subscribeWith(new HttpObserver<MessageLogBean>() {
            @Override
            public void onNext(MessageLogBean result) {

                if (result == null || (result != null && result.videoCallRecordList.size() == 0)) {
                    // While pageIndex is still 1 no page has arrived, so the empty answer becomes
                    // the 没有数据 failure state.
                    if (pageIndex == 1) {
                        //没有数据展示
                        mLoadingStatusLayout.setLoadingFailed("没有数据");
                    }
                    adapter.loadMoreEnd();
                    return;
                }
                mLoadingStatusLayout.setSuccess();

                adapter.addData(result.videoCallRecordList);
                if (result.videoCallRecordList.size()!=0) {
                    // Marks this load done so the adapter can ask again at the list end.
                    adapter.loadMoreComplete();
                    pageIndex++;
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Lets the adapter show its retry footer for this page.
                adapter.loadMoreFail();
            }
        }));
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the first page.
        loadCallLogs();
    }

}

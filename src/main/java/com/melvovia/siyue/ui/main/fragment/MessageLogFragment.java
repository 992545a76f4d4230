/*
 * Shows a paged list of video call records in a RecyclerView, with pull-to-refresh, load-more and
 * a LoadingStatusLayout for the empty and error states. loadFirstPage requests with cursor "0" and
 * replaces the list. onLoadMoreRequested uses the last item's id as the cursor and appends the
 * results. A response with lastPageType 1 ends paging. The first page is reloaded on retry, on
 * swipe, on a DeleteCallLogEvent, and when MainMessageFragment selects this tab. loadFirstPage
 * does nothing until lazyLoad has set callLogService.
 */
package com.melvovia.siyue.ui.main.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.DeleteCallLogEvent;
import com.melvovia.siyue.module.bean.MessageLogBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.mine.activity.DelCallActivity;
import com.melvovia.siyue.ui.msg.adapter.MessageLogAdapter;
import com.melvovia.siyue.widget.LoadingStatusLayout;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.share.rx.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MessageLogFragment extends SimpleFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    public static final String TAG = "MessageLogFragment";
    @BindView(R.id.rcv_msg_log)
    public RecyclerView mReceiveGiftRecycler;
    @BindView(R.id.loading_layout)
    public LoadingStatusLayout mLoadingStatusLayout;
    @BindView(R.id.swp_view)
    public SwipeRefreshLayout mSwpView;
    private RemoteRepository callLogService;
    private MessageLogAdapter messageLogAdapter;
    public int pageSize = 10;
    /**
     * Reset to 1 by loadFirstPage and incremented after each page that is not the last one.
     */
    public int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_log;
    }

    @Override
    public void lazyLoad() {
        // The repository is set before the view check, so a later loadFirstPage call passes its
        // null guard even when lazyLoad returns early here.
        callLogService = MsApplication.getAppComponent().getDataRepository();
        if (mLoadingStatusLayout == null) {
            return;
        }
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadFirstPage();
            }
        });
        // The same list instance is given to the adapter, and the click handler reads items from
        // it by adapter position.
        final List<MessageLogBean.DataBean> data = new ArrayList<>();
        mReceiveGiftRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        messageLogAdapter = new MessageLogAdapter(data);
        mReceiveGiftRecycler.setAdapter(messageLogAdapter);
        messageLogAdapter.setOnLoadMoreListener(this, mReceiveGiftRecycler);
        messageLogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageLogBean.DataBean item = data.get(position);
                // Rows without a customerCommonViewDto ignore taps. Otherwise the customer profile
                // opens for that customerId.
                if (item.customerCommonViewDto != null) {
                    CustomerInfoActivity.start(context, item.customerCommonViewDto.customerId, false);
                }
            }
        });
        messageLogAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press on any row opens DelCallActivity, whatever the position.
                context.startActivity(new Intent(context, DelCallActivity.class));
                // Returning true marks the long press as handled after the delete screen is
                // opened.
                return true;
            }
        });
        loadFirstPage();
        mSwpView.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mSwpView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        addDisposable(RxBus.getDefault().toObservable(DeleteCallLogEvent.class).subscribeWith(new HttpObserver<DeleteCallLogEvent>() {
            @Override
            public void onNext(DeleteCallLogEvent deleteCallLogEvent) {
                loadFirstPage();
            }
        }));
    }

    public void loadFirstPage() {
        // Returns early when lazyLoad has not yet run, for example when MainMessageFragment
        // selects this tab before the page is lazily loaded.
        if (callLogService == null) {
            return;
        }
        pageIndex = 1;
        addDisposable(callLogService
                .getMessageLog("0")
                .delay(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<MessageLogBean>() {
                    @Override
                    public void onNext(MessageLogBean messageLogBean) {
                        // lastPageType 1 means this is the only page. No records shows the empty
                        // message in the status layout; otherwise the data is shown and load-more
                        // is closed.
                        if (messageLogBean.lastPageType == 1) {
                            if (messageLogBean.videoCallRecordList == null || messageLogBean.videoCallRecordList.size() == 0) {
                                mLoadingStatusLayout.setLoadingFailed("无记录...");
                            } else {
                                mLoadingStatusLayout.setSuccess();
                                messageLogAdapter.replaceData(messageLogBean.videoCallRecordList);
                                messageLogAdapter.loadMoreEnd();
                            }
                        } else {
                            mLoadingStatusLayout.setSuccess();
                            // A null list becomes an empty list, so replaceData always receives a
                            // list. Load-more is then enabled for the next page.
                            messageLogAdapter.replaceData(messageLogBean.videoCallRecordList == null
                                    ? new ArrayList<MessageLogBean.DataBean>() : messageLogBean.videoCallRecordList);
                            messageLogAdapter.setEnableLoadMore(true);
                            messageLogAdapter.loadMoreComplete();
                            pageIndex++;
                        }
                        // Stops the swipe spinner whichever branch ran, so a pull-to-refresh
                        // always ends.
                        if (mSwpView.isRefreshing()) mSwpView.setRefreshing(false);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // On failure the spinner stops and the layout shows the error's display
                        // message. Its retry click calls loadFirstPage again.
                        mSwpView.setRefreshing(false);
                        mLoadingStatusLayout.setLoadingFailed(e.getDisplayMessage());
                    }
                }));
    }

    @Override
    public void onLoadMoreRequested() {
        // The cursor is the id of the last shown item. For example, if the last row's id is 57 the
        // request is getMessageLog("57"); a null item falls back to "0".
        if (messageLogAdapter.getData().size() > 0) {
            MessageLogBean.DataBean item = messageLogAdapter.getItem(messageLogAdapter.getData().size() - 1);
            String id = "0";
            if (item != null) {
                id = item.id;
            }
            addDisposable(callLogService
                    .getMessageLog(id)
                    .subscribeWith(new HttpObserver<MessageLogBean>() {
                        @Override
                        public void onNext(MessageLogBean messageLogBean) {
                            if (messageLogBean.videoCallRecordList != null) {
                                // New records are appended to the existing ones, and a null list
                                // adds nothing but the adapter is still refreshed.
                                messageLogAdapter.addData(messageLogBean.videoCallRecordList);
                            }
                            messageLogAdapter.notifyDataSetChanged();
                            // lastPageType 1 closes load-more for good. Any other value re-arms it
                            // for the next scroll.
                            if (messageLogBean.lastPageType == 1) {
                                messageLogAdapter.loadMoreEnd();
                            } else {
                                mLoadingStatusLayout.setSuccess();
                                messageLogAdapter.loadMoreComplete();
                                pageIndex++;
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            // A failed request marks load-more as failed instead of ending it.
                            messageLogAdapter.loadMoreFail();
                        }
                    }));
        } else {
            // With an empty list there is no cursor, so load-more is closed right away.
            messageLogAdapter.loadMoreEnd();
        }
    }
}

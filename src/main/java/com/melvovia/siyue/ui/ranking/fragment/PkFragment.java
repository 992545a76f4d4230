/*
 * Shows one tab of challenge entries, chosen by the status argument: running matches or challenges
 * waiting for an answer, with no request made for any other status. lazyLoad builds the list once,
 * and only when the host activity's current page equals this status; it then loads data and
 * subscribes to refresh events from the RxBus. Each response is serialized to JSON and compared
 * with preItems, so the adapter is rebound only when the content changed. On the running tab,
 * every response or error re-arms a delayed handler message that reloads the list; onResume
 * restarts it, and onStop and onDestroy cancel it.
 */
package com.melvovia.siyue.ui.ranking.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.AcceptPKBean;
import com.melvovia.siyue.module.bean.ChallengeListBean;
import com.melvovia.siyue.module.bean.PkItem;
import com.melvovia.siyue.module.event.PkRefreshEvent;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.ranking.activity.PkMarketActivity;
import com.melvovia.siyue.ui.ranking.adapter.PkAdapter;

import app.data.remote.ApiService;
import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.TrendRemarkNames;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * PK 列表 fragment
 */
public class PkFragment extends SimpleFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Delay in milliseconds before the handler reloads the running list, so 5000 gives about one
     * poll every five seconds.
     */
    private static final long DELAYED_REFRESH = 5000;

    /**
     * Message code handled by RefreshHandler. Every send is preceded by removeMessages, so at most
     * one reload is queued at a time.
     */
    private static final int MSG_REFRESH = 10000;

    public static final String TAG = "PkFragment";

    /**
     * Status values double as page indexes: lazyLoad compares them with the activity's current
     * page, and accepting a challenge moves the pager to TYPE_PKING.
     */
    public static final int TYPE_PKING = 0;

    public static final int TYPE_WAIT = 1;

    /**
     * No load method handles this status, so loadData does nothing for a fragment created with it.
     */
    public static final int TYPE_PK_END = 2;

    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;
    @BindView(R.id.recycler_pk)
    public RecyclerView mRecyclerPk;

    /**
     * Read from the "type" argument in onCreate. It selects the endpoint in loadData and is passed
     * to PkAdapter.
     */
    private int mStatus;
    /**
     * Host activity taken from context in onCreate. It supplies the current page index and the
     * pager used after an accept.
     */
    private PkMarketActivity mPkMarketActivity;
    /**
     * Stays null until lazyLoad runs, and lazyLoad uses that to build the list only once.
     */
    private PkAdapter mAdapter;
    private List<PkItem> mPkItemList = new ArrayList<>();
    /**
     * Inflated in lazyLoad and set on the adapter whenever a response has no entries.
     */
    private View mEmptyView;
    /**
     * Clones of the last list given to the adapter (empty after an empty response). Each response
     * is compared with it as JSON, and the adapter is rebound only when the content differs.
     */
    private List<PkItem> preItems = new ArrayList<>();
    /**
     * Created in lazyLoad and set to null in onDestroy, which is why every use checks it for null
     * first.
     */
    public RefreshHandler mRefreshHandler;


    /**
     * Chooses the request by mStatus: TYPE_PKING loads running matches, TYPE_WAIT loads pending
     * challenges, and any other value is ignored. The first load, swipe refresh, RxBus events and
     * accept/reject results all come through here.
     */
    private void loadData() {
        switch (mStatus) {
            case TYPE_PKING:
                loadPkList();
                break;
            case TYPE_WAIT:
                loadChallengeList();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the status under "type" in the arguments, where onCreate reads it back. Arguments are
     * kept when the system re-creates the fragment.
     */
    public static PkFragment newInstance(int status) {
        PkFragment fragment = new PkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载挑战列表
     */
    private void loadChallengeList() {
        // Keeps the pending-challenge endpoint from being requested by any tab other than the
        // waiting one.
        if (mStatus != TYPE_WAIT) {
            return;
        }
        // The response goes through the scheduler transformer, then handleResponse, then the
        // remark mapping, and only then reaches the observer.
        addDisposable(apiService.getChallengeList()
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxSchedulers.handleResponse())
                .map(TrendRemarkNames.challengeListRemarks())
                .subscribeWith(new HttpObserver<ChallengeListBean>() {
                    @Override
                    public void onNext(ChallengeListBean challengeItems) {
                        // When the list is missing or empty, the adapter is cleared and the empty
                        // view is shown. preItems is reset to an empty list in that case.
                        if (challengeItems != null && challengeItems.challengeList != null && challengeItems.challengeList.size() > 0) {
                            // Example: if the last bound list serializes to [{A}] and the new one
                            // also gives [{A}], nothing is rebound. If the new one gives
                            // [{A},{B}], preItems becomes clones of the new list and the adapter
                            // receives the new data.
                            String oldJson = JSON.toJSONString(getPreItems(PkFragment.this));
                            String newJson = JSON.toJSONString(challengeItems.challengeList);
                            LogUtils.log(TAG, "oldJson.equals(newJson) = " + (oldJson.equals(newJson)));
                            LogUtils.log(TAG, "oldJson = " + oldJson);
                            LogUtils.log(TAG, "newJson = " + newJson);
                            if (!oldJson.equals(newJson)) {
                                // Clones give the snapshot item objects that are separate from the
                                // ones the adapter now holds, so the next response is compared
                                // with what was received.
                                preItems = copyItems(challengeItems.challengeList);
                                LogUtils.log(TAG, "oldJson = " + JSON.toJSONString(preItems));
                                getAdapter(PkFragment.this).setNewData(challengeItems.challengeList);
                            }
                        } else {
                            preItems = new ArrayList<>();
                            getAdapter(PkFragment.this).setNewData(new ArrayList<PkItem>());
                            getAdapter(PkFragment.this).setEmptyView(getEmptyView(PkFragment.this));
                        }
                        // The swipe spinner is stopped whether or not the data changed.
                        if (mSwLayout.isRefreshing()) {
                            mSwLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if (mSwLayout.isRefreshing()) {
                            mSwLayout.setRefreshing(false);
                        }
                    }
                }));
    }

    /**
     * 加载pk列表
     */
    private void loadPkList() {
        // The handler's delayed reload also enters here. On any tab other than the running one it
        // stops at this guard without making a request.
        if (mStatus != TYPE_PKING) {
            return;
        }
        addDisposable(apiService.getChallengeMatchList()
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxSchedulers.handleResponse())
                .map(TrendRemarkNames.challengeListRemarks())
                .subscribeWith(new HttpObserver<ChallengeListBean>() {
                    @Override
                    public void onNext(ChallengeListBean challengeItems) {
                        if (challengeItems != null && challengeItems.challengeList != null && challengeItems.challengeList.size() > 0) {
                            String oldJson = JSON.toJSONString(getPreItems(PkFragment.this));
                            String newJson = JSON.toJSONString(challengeItems.challengeList);
                            LogUtils.log(TAG, "oldJson.equals(newJson) = " + (oldJson.equals(newJson)));
                            LogUtils.log(TAG, "oldJson = " + oldJson);
                            LogUtils.log(TAG, "newJson = " + newJson);
                            if (!oldJson.equals(newJson)) {
                                preItems = copyItems(challengeItems.challengeList);
                                LogUtils.log(TAG, "oldJson = " + JSON.toJSONString(preItems));
                                // The countdown is stopped before the new data is bound and
                                // started again afterwards, so it runs against the current list.
                                getAdapter(PkFragment.this).cancelCountdown();
                                getAdapter(PkFragment.this).setNewData(challengeItems.challengeList);
                                getAdapter(PkFragment.this).startCountdown();
                            }
                        } else {
                            preItems = new ArrayList<>();
                            getAdapter(PkFragment.this).setNewData(new ArrayList<PkItem>());
                            getAdapter(PkFragment.this).setEmptyView(getEmptyView(PkFragment.this));
                        }
                        if (mSwLayout.isRefreshing()) {
                            mSwLayout.setRefreshing(false);
                        }
                        // Re-arms polling after each response; removing any queued message first
                        // keeps a single reload pending. The null check covers a response that
                        // arrives after onDestroy has cleared the handler.
                        if (mRefreshHandler != null) {
                            mRefreshHandler.removeMessages(MSG_REFRESH);
                            mRefreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, DELAYED_REFRESH);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if (mSwLayout.isRefreshing()) {
                            mSwLayout.setRefreshing(false);
                        }
                        // Polling is re-armed after a failed request too, so one error does not
                        // end the updates.
                        if (mRefreshHandler != null) {
                            mRefreshHandler.removeMessages(MSG_REFRESH);
                            mRefreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, DELAYED_REFRESH);
                        }
                    }
                }));
    }

    @Override
    public void lazyLoad() {
        // Setup waits until the host activity is known.
        if (mPkMarketActivity == null) {
            return;
        }
        // Only the tab whose status matches the host's current page sets itself up.
        if (mPkMarketActivity.getCurrentPageIndex() != mStatus) {
            return;
        }
        // After the first setup mAdapter is set, so later calls return here.
        if (mAdapter != null) {
            return;
        }

        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mRecyclerPk.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mAdapter = new PkAdapter(mPkMarketActivity, mPkItemList, mStatus);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.openLoadAnimation();
        ((SimpleItemAnimator) mRecyclerPk.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerPk.setAdapter(mAdapter);

        // Created before loadData, so it is set by the time the first response tries to schedule a
        // poll.
        mRefreshHandler = new RefreshHandler(context);
        // Inflated with the RecyclerView's parent for layout parameters but not attached; the
        // adapter shows it when the list is empty.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_pk_empty, (ViewGroup) mRecyclerPk.getParent(), false);
        loadData();
        // Any PkRefreshEvent posted on the bus reloads whichever list this tab shows.
        addDisposable(RxBus.getDefault().observe(PkRefreshEvent.class)
                .subscribeWith(new HttpObserver<PkRefreshEvent>() {
                    @Override
                    public void onNext(PkRefreshEvent pkRefreshEvent) {
                        refreshByType(PkFragment.this);
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pk;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the status written by newInstance. Bundle.getInt returns 0, the running tab, if
        // the key is missing.
        mStatus = getArguments().getInt("type");
        // The context must be a PkMarketActivity, or this cast throws ClassCastException.
        mPkMarketActivity = (PkMarketActivity) context;
        LogUtils.log(TAG, "type = " + mStatus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter countdown and any queued reload. Clearing the handler makes responses
        // that arrive later skip scheduling.
        if (mAdapter != null) {
            mAdapter.cancelCountdown();
        }
        if (mRefreshHandler != null) {
            mRefreshHandler.removeMessages(MSG_REFRESH);
            mRefreshHandler = null;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PkItem pkItem = (PkItem) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_accept:
                // Accept sends the accept request, then reloads this tab and moves the pager to
                // the running tab; reject only reloads. In both cases the dialog is dismissed on
                // success and on error.
                DialogUtils.showConfirmDialog(context,
                        "是否接受" + pkItem.challengeNickName + "的挑战?",
                        "接受",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                addAcceptDisposable(PkFragment.this, getAcceptRepository(PkFragment.this).acceptChallenge()
                                        .compose(RxSchedulers.ioMainTransformer())
                                        .compose(RxSchedulers.handleResponse())
                                        .subscribeWith(new HttpObserver<AcceptPKBean>(getAcceptContext(PkFragment.this)) {
                                            @Override
                                            public void onNext(AcceptPKBean acceptPKBean) {
                                                onRefresh();
                                                // The pager is switched only when the host activity
                                                // and its pager are both present.
                                                if (getMarketActivity(PkFragment.this) != null
                                                        && getMarketActivity(PkFragment.this).mVpContainer != null) {
                                                    getMarketActivity(PkFragment.this).mVpContainer.setCurrentItem(TYPE_PKING);
                                                }
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onError(ApiException errorMsg) {
                                                super.onError(errorMsg);
                                                dialog.dismiss();
                                            }
                                        }));
                            }
                        },
                        "拒绝",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                addDisposable(getRejectRepository(PkFragment.this).rejectChallenge()
                                        .compose(RxSchedulers.ioMainTransformer())
                                        .compose(RxSchedulers.handleResponse())
                                        .subscribeWith(new HttpObserver<AcceptPKBean>(getRejectContext(PkFragment.this)) {
                                            @Override
                                            public void onNext(AcceptPKBean acceptPKBean) {
                                                onRefresh();
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onError(ApiException errorMsg) {
                                                super.onError(errorMsg);
                                                dialog.dismiss();
                                            }
                                        }));
                            }
                        });
                break;
            case R.id.layout_left_iv_container:
                // The left avatar opens the challenger's profile and the right one opens the
                // profile of the challenged user.
                CustomerInfoActivity.start(context, pkItem.challengeCustomerId, false);
                break;
            case R.id.layout_right_iv_container:
                CustomerInfoActivity.start(context, pkItem.beChallengeCustomerId, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Uses the same path as the first load, so the status guards apply here too.
        loadData();
    }


    /**
     * Handler whose MSG_REFRESH message reloads the running list through onDelayedRefresh; any
     * other message code is ignored.
     */
    public class RefreshHandler extends Handler {
        public WeakReference<Context> mContextRef;

        public RefreshHandler(Context context) {
            mContextRef = new WeakReference<>(context);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH:
                    onDelayedRefresh(PkFragment.this);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns a new list of item.clone() results in the same order, and an empty input gives an
     * empty list. Used to take the preItems snapshot.
     */
    public static List<PkItem> copyItems(List<PkItem> items) {
        List<PkItem> copyItems = new ArrayList<>();
        for (PkItem item :
                items) {
            PkItem newItem = item.clone();
            copyItems.add(newItem);
        }
        return copyItems;
    }

    @Override
    public void onResume() {
        // Restarts polling with a fresh delay when the fragment resumes. Before lazyLoad the
        // handler is null and nothing is scheduled.
        super.onResume();
        if (mRefreshHandler != null) {
            mRefreshHandler.removeMessages(MSG_REFRESH);
            mRefreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, DELAYED_REFRESH);
        }
    }

    @Override
    public void onStop() {
        // Cancels the queued reload while the fragment is stopped; onResume schedules it again.
        super.onStop();
        if (mRefreshHandler != null) {
            mRefreshHandler.removeMessages(MSG_REFRESH);
        }
    }

    /**
     * Calls loadPkList directly rather than loadData, so only the running list is ever polled.
     */
    public static void onDelayedRefresh(PkFragment pkFragment) {
        pkFragment.loadPkList();
    }

    /**
     * Used by the RxBus subscriber to reload the list for this tab's status.
     */
    public static void refreshByType(PkFragment fragment) {
        fragment.loadData();
    }

    /**
     * Static accessors that give the anonymous observers and listeners access to the fragment's
     * fields and its addDisposable.
     */
    public static ApiService getRejectRepository(PkFragment fragment) {
        return fragment.apiService;
    }

    public static Context getRejectContext(PkFragment fragment) {
        return fragment.context;
    }

    public static PkAdapter getAdapter(PkFragment fragment) {
        return fragment.mAdapter;
    }

    public static View getEmptyView(PkFragment fragment) {
        return fragment.mEmptyView;
    }

    public static List getPreItems(PkFragment fragment) {
        return fragment.preItems;
    }

    public static List setPreItems(PkFragment fragment, List list) {
        return fragment.preItems = list;
    }

    public static void addAcceptDisposable(PkFragment fragment, Disposable disposable) {
        fragment.addDisposable(disposable);
    }

    public static ApiService getAcceptRepository(PkFragment fragment) {
        return fragment.apiService;
    }

    public static Context getAcceptContext(PkFragment fragment) {
        return fragment.context;
    }

    public static PkMarketActivity getMarketActivity(PkFragment fragment) {
        return fragment.mPkMarketActivity;
    }

    public static void addDisposable(PkFragment fragment, Disposable disposable) {
        fragment.addDisposable(disposable);
    }

}

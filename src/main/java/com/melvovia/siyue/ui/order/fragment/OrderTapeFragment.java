/*
 * Shows one tab of the paper-note bill list, following the same flow as the wallet list. A lazy
 * first load is gated by the host's current index, renderBillList sets the cursor and turns on
 * load-more, pages are appended by cursor, a refresh restarts from "0", and a tap fetches the
 * detail before the dialog opens. It differs in four ways: every list request also sends
 * PAGE_SIZE, the cursor is each row's id, the category comes from noteTypeIds, and the host only
 * needs to provide the current index.
 */
package com.melvovia.siyue.ui.order.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.BillTapeListBean;
import com.melvovia.siyue.module.bean.DialogOrderDetailBean;
import com.melvovia.siyue.module.bean.OrderDetailBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.order.activity.OrderDetailActivity;
import com.melvovia.siyue.ui.order.adapter.OrderTapeAdapter;

import app.data.remote.observer.HttpObserver;
import app.ui.order.host.CurrentIndexProvider;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 纸条账单
 */
public class OrderTapeFragment extends SimpleFragment implements BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = "OrderFragment";
    /**
     * Page size sent with every tape list request, for the first page and later pages alike.
     */
    public static final int PAGE_SIZE = 10;
    @BindView(R.id.swp_view)
    public SwipeRefreshLayout mSwpView;
    @BindView(R.id.order_recycler)
    public RecyclerView mOrderRecycler;
    /**
     * Observer for first-page requests; it is replaced on each refresh.
     */
    private HttpObserver<BillTapeListBean> mListObserver;
    /**
     * Latest first-page response. While it is null, lazyLoad5 treats the list as not yet built.
     */
    private BillTapeListBean mBillList;
    /**
     * Host view of the current tab index, taken from the context in onCreate.
     */
    public CurrentIndexProvider mActivity;
    /**
     * Tab position from the arguments. It is compared with the host index and used as an index
     * into noteTypeIds.
     */
    private int mType;
    /**
     * Note category id sent with every list request.
     */
    private int mTypeCode;
    private OrderTapeAdapter mAdapter;
    private List<BillTapeListBean.ListBean> mBills = new ArrayList<>();
    /**
     * Paging cursor: the id of the last row received, where "0" asks for the first page.
     */
    private String mLastId = "0";

    /**
     * Stores the tab position under "type", which onCreate requires.
     */
    public static OrderTapeFragment newInstance(int type) {
        OrderTapeFragment fragment = new OrderTapeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void lazyLoad() {
        // Tabs the host is not showing skip loading until they are selected.
        if (mActivity.getCurrentIndex() != mType) {
            return;
        }
        lazyLoad5(); // 加载网络数据
    }

    public void lazyLoad5() {
        try {
            // The refresh listener is set again on every call, even after the list is built.
            setupSwipeRefresh();
            // Adapter setup and the first request run while no first-page response has arrived. A
            // repeat call before that response repeats both.
            if (mBillList == null) {
                mOrderRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                mAdapter = new OrderTapeAdapter(mBills);
                mAdapter.setOnItemClickListener(this);
                mOrderRecycler.setAdapter(mAdapter);

                mListObserver = new HttpObserver<BillTapeListBean>(context) {
                    @Override
                    public void onNext(BillTapeListBean bean) {
                        mBillList = bean;
                        renderBillList(mBillList);
                    }
                };

                // Cursor "0" together with PAGE_SIZE requests the first ten rows.
                mLastId = "0";
                addDisposable(apiService.getTapeChatList(mLastId, PAGE_SIZE, mTypeCode)
                        .compose(RxSchedulers.ioScheduler())
                        .compose(RxSchedulers.mainScheduler())
                        .subscribeWith(mListObserver));

                mAdapter.setOnItemLongClickListener(this);
            }
        } catch (Exception e) {
            // Any exception during setup is printed and swallowed.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry "type"; if there are no arguments, getArguments returns null
        // and this throws.
        mType = getArguments().getInt("type");
        // The host only needs to implement CurrentIndexProvider; any other context makes the cast
        // throw ClassCastException.
        mActivity = (CurrentIndexProvider) context;
        LogUtils.log(TAG, "type = " + mType);
        // The tab position indexes noteTypeIds, e.g. type 0 takes the first entry; an index past
        // the end throws IndexOutOfBoundsException.
        mTypeCode = Arrays.asList(OrderDetailActivity.noteTypeIds).get(mType);
    }

    private void setupSwipeRefresh() {
        mSwpView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
                // The spinner is hidden as soon as the request is sent, not when the response
                // arrives.
                mSwpView.setRefreshing(false);
            }
        });
        mSwpView.setColorSchemeColors(getResources().getColor(R.color.main_red));
    }

    /**
     * 重新获取第一页数据
     */
    private void loadFirstPage() {
        // A fresh observer replaces the old one, and its response replaces the adapter data
        // through renderBillList.
        mListObserver = new HttpObserver<BillTapeListBean>(context, true, false) {
            @Override
            public void onNext(BillTapeListBean bean) {
                mBillList = bean;
                renderBillList(mBillList);
            }
        };
        mLastId = "0";
        addDisposable(apiService.getTapeChatList(mLastId, PAGE_SIZE, mTypeCode)
                .compose(RxSchedulers.ioScheduler())
                .compose(RxSchedulers.mainScheduler())
                .subscribeWith(mListObserver));
    }

    /**
     * 设置数据到列表上
     *
     * @param bean BillTapeListBean
     */
    private void renderBillList(BillTapeListBean bean) {
        // An empty or missing list only sets the empty view, leaving earlier rows and the cursor
        // unchanged.
        mBills = bean.list;
        if (mBills == null || mBills.size() == 0) {
            mAdapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
        } else {
            // The last row's id becomes the cursor, e.g. a page ending at id "120" makes the next
            // request ask from "120" with PAGE_SIZE 10.
            mLastId = mBills.get(mBills.size() - 1).id;
            mAdapter.setEnableLoadMore(true);
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Posting defers the page load to a later message on the RecyclerView's
                    // thread, outside the load-more callback.
                    mOrderRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadNextPage();
                        }
                    });
                }
            }, mOrderRecycler);
            // setNewData swaps the whole list, so a refresh drops any appended pages.
            mAdapter.setNewData(mBills);
        }
    }

    private void loadNextPage() {
        addDisposable(apiService.getTapeChatList(mLastId, PAGE_SIZE, mTypeCode)
                .compose(RxSchedulers.ioScheduler())
                .compose(RxSchedulers.mainScheduler())
                .subscribeWith(new HttpObserver<BillTapeListBean>() {
                    @Override
                    public void onNext(BillTapeListBean bean) {
                        List<BillTapeListBean.ListBean> data = bean.list;
                        // An empty page stops paging. Otherwise the cursor moves to the page's
                        // last id, the rows are appended and load-more is re-armed.
                        if (data == null || data.size() <= 0) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mLastId = data.get(data.size() - 1).id;
                            mAdapter.addData(data);
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Load-more is marked failed after the base handling, and the unchanged
                        // cursor makes a retry fetch the same page.
                        mAdapter.loadMoreFail();
                    }
                }));
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Fields already known from the list row go into the dialog bean before the detail
        // request.
        BillTapeListBean.ListBean billData = (BillTapeListBean.ListBean) adapter.getItem(position);
        DialogOrderDetailBean dialogBean = new DialogOrderDetailBean();
        dialogBean.associatedSerialNo = billData.associatedSerialNo;
        dialogBean.coin = billData.coin;
        dialogBean.description = billData.description;
        dialogBean.createTime = billData.createTime;
        // billType is fixed at 1 for paper-note bills; the wallet list uses 2.
        dialogBean.billType = 1;
        // The detail is looked up by the row's id, and the dialog appears only if this request
        // succeeds.
        addDisposable(apiService.getTapeChatDetail(billData.id)
                .compose(RxSchedulers.ioScheduler())
                .compose(RxSchedulers.mainScheduler())
                .subscribeWith(new HttpObserver<OrderDetailBean>(context) {
                    @Override
                    public void onNext(OrderDetailBean o) {
                        copyDetailFields(o, dialogBean);
                    }
                }));
    }

    /**
     * Copies the detail-only fields into the bean built in onItemClick, then shows the dialog.
     */
    private void copyDetailFields(OrderDetailBean o, DialogOrderDetailBean dialogBean) {
        dialogBean.customerId = o.customerId;
        dialogBean.photo = o.billHeadViewImageUrl;
        dialogBean.serviceFee = o.serviceFee;
        dialogBean.remark = o.remarks;
        dialogBean.billTypeText = o.billTypeText;
        showDetailDialog(dialogBean);
    }

    private void showDetailDialog(DialogOrderDetailBean dialogBean) {
        DialogUtils.showOrderDetail(context, dialogBean);
    }
}

/*
 * Shows one tab of the user's paid promotion history as a paged list with pull-to-refresh.
 * onCreate reads the tab index from the arguments and maps it to the promoteType sent with each
 * request, and lazyLoad builds the list only when the host activity's current tab equals that
 * index. Each first-page response is stored in history, and renderHistory turns its raw entries
 * into DynamicsEntity rows in dataList, which the TrendAdapter displays. Later pages are fetched
 * with lastTradeId as a cursor, while returning from the change-promotion screen or pulling to
 * refresh reloads from the first page.
 */
package com.melvovia.siyue.ui.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.DynamicPromoteHistory;
import com.melvovia.siyue.module.bean.DynamicsEntity;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.mine.activity.ChooseDynamicActivity;
import com.melvovia.siyue.ui.mine.activity.DynamicPromotionHistoryActivity;
import com.melvovia.siyue.ui.trend.adapter.TrendAdapter;

import app.data.remote.observer.HttpObserver;
import app.share.LogUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PromoteHistoryFragment extends SimpleFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    public static final String TAG = "PromoteHistoryFragment";
    /**
     * Page size sent with every history request, for the first page and for load-more alike.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Request code for the change-promotion screen; onActivityResult reloads only for this code.
     */
    public static final int CHANGE_REQUEST_CODE = 1111;

    @BindView(R.id.swp_view)
    public SwipeRefreshLayout mSwpView;
    @BindView(R.id.history_recycler)
    public RecyclerView mHistoryRecycler; //推广历史

    private TrendAdapter adapter;
    private List<DynamicsEntity> dataList = new ArrayList<>();
    private DynamicPromoteHistory history;
    private HttpObserver<DynamicPromoteHistory> historySubscriber;
    private View emptyView;
    private String promoteType;
    /**
     * Paging cursor: 0 requests the first page; after that it holds the trade id of the last raw
     * entry received.
     */
    private int lastTradeId;
    /**
     * Tab index from the arguments; compared with the activity's current index and used to pick
     * promoteType.
     */
    private int type;
    /**
     * Taken by casting context in onCreate, so the cast fails with ClassCastException unless
     * context is a DynamicPromotionHistoryActivity.
     */
    private DynamicPromotionHistoryActivity activity2;

    /**
     * Pull-to-refresh reloads from the first page; the spinner is turned off by renderHistory or
     * by the error handler.
     */
    private void setupRefresh() {
        mSwpView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestFirstPage();
            }
        });

        mSwpView.setColorSchemeColors(getResources().getColor(R.color.main_red));
    }

    /**
     * Stores the tab index under "type", the key onCreate reads back; without these arguments
     * getArguments is null in onCreate.
     */
    public static PromoteHistoryFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);

        PromoteHistoryFragment fragment = new PromoteHistoryFragment();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Resets the cursor to 0 and requests the first page. A response is stored in history and
     * rendered, which replaces the list; an error only stops the refresh spinner.
     */
    private void requestFirstPage() {
        historySubscriber = new HttpObserver<DynamicPromoteHistory>(context, true, false) {
            @Override
            public void onNext(DynamicPromoteHistory history) {
                PromoteHistoryFragment.this.history = history;
                renderHistory();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mSwpView.setRefreshing(false);
            }
        };

        lastTradeId = 0;
        addDisposable(apiService.getPromoteHistory(lastTradeId, PAGE_SIZE, promoteType).compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.mainIo()).subscribeWith(historySubscriber));
    }

    @Override
    public void lazyLoad() {
        // only load when this tab is the one currently shown
        if (activity2.getCurrentIndex() != type) return;
        // setupAdapter does nothing once a first page is stored, so repeated lazyLoad calls on the
        // visible tab do not reload.
        setupAdapter();
    }

    /**
     * Turns the stored first page into list rows. A null or empty page shows the empty view;
     * otherwise dataList is cleared and refilled, so a refresh replaces earlier pages rather than
     * appending to them.
     */
    public void renderHistory() {
        if (history == null || history.dataList == null || history.dataList.size() <= 0) {
            adapter.setEmptyView(emptyView);
        } else {
            dataList.clear();
            for (int i = 0; i < history.dataList.size(); i++) {
                DynamicPromoteHistory.HistoryListBean bean = history.dataList.get(i);
                //显示动态数据
                if (bean.promotePlateType == 1 && bean.dynamicDetailDto != null) {
                    // Plate type 1 is a post: the entry's own DynamicsEntity is reused, and the
                    // promotion fields are copied onto it. Entries of any other plate type, or
                    // entries missing their payload, are dropped.
                    bean.dynamicDetailDto.setPromoteStatus(bean.promoteStatus);
                    bean.dynamicDetailDto.setPromoteProductType(bean.promoteProductType);//商品类型
                    bean.dynamicDetailDto.setPayPrice(bean.payPrice);

                    bean.dynamicDetailDto.setRank(bean.rank);
                    bean.dynamicDetailDto.setOrderNum(bean.orderNo);
                    bean.dynamicDetailDto.setPromoteDateList(bean.promoteDateList);
                    dataList.add(bean.dynamicDetailDto);

                } else if (bean.promotePlateType == 2 && bean.customerInfoDto != null)  {
                    //显示用户数据
                    DynamicsEntity entity = new DynamicsEntity(5);
                    // Plate type 2 is a person: a new DynamicsEntity of kind 5 wraps the customer
                    // info and carries the promotion fields, trade id and view count.
                    entity.customerInfoDto = bean.customerInfoDto;
                    entity.setPromoteStatus(bean.promoteStatus);
                    entity.setPromoteProductType(bean.promoteProductType);
                    entity.setPayPrice(bean.payPrice);
                    entity.setPromoteCity(bean.promoteCity);

                    entity.setRank(bean.rank);
                    entity.setDynamicPromoteTradeId(bean.dynamicPromoteTradeId);
                    entity.setPromoteDateList(bean.promoteDateList);
                    entity.pageViewCount = bean.pageViewCount;
                    dataList.add(entity);
                }
            }
            // The cursor comes from the last raw entry, whether it was dropped or not. For
            // example, a page whose final entry has trade id 43 makes the next load-more request
            // start from 43.
            lastTradeId = history.dataList.get(history.dataList.size() - 1).dynamicPromoteTradeId;
            adapter.setNewData(dataList);
            // lastPageType 2 is the only case that switches load-more on; any other value leaves
            // its setting as it was.
            if (history.lastPageType == 2) {
                adapter.setOnLoadMoreListener(this, mHistoryRecycler);
                adapter.setEnableLoadMore(true);
            }
        }

        // Ends the spinner started by setupAdapter or by a pull.
        if (mSwpView.isRefreshing()) {
            mSwpView.setRefreshing(false);
        }
    }


    /**
     * Sets up refresh and shows the spinner, then inflates the empty view. It creates the
     * TrendAdapter over the shared dataList in promote mode with follow hidden, routes child
     * clicks here, and requests the first page. Any exception during this is caught and printed,
     * leaving the tab without a list.
     */
    public void setupAdapter(){

        try {
            // Setup runs only while no first-page response is stored, so after a page has arrived
            // this method does nothing.
            if (history == null) {
                setupRefresh();
                mSwpView.setRefreshing(true);

                mHistoryRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                emptyView = getLayoutInflater().inflate(R.layout.layout_list_empty, (ViewGroup) mHistoryRecycler.getParent(), false);
                mHistoryRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                adapter = new TrendAdapter(activity2, dataList);
                adapter.setPromoteMode(true);
                adapter.setHideFollow(true);
                adapter.setOnItemChildClickListener(PromoteHistoryFragment.this);
                mHistoryRecycler.setAdapter(adapter);

                // Same first-page handling as requestFirstPage: store and render on success, stop
                // the spinner on error.
                historySubscriber = new HttpObserver<DynamicPromoteHistory>(context, true, false) {
                    @Override
                    public void onNext(DynamicPromoteHistory history) {
                        PromoteHistoryFragment.this.history = history;
                        renderHistory();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mSwpView.setRefreshing(false);
                    }
                };

                lastTradeId = 0;
                addDisposable(apiService.getPromoteHistory(lastTradeId, PAGE_SIZE, promoteType).compose(RxSchedulers.ioMain())
                        .compose(RxSchedulers.mainIo()).subscribeWith(historySubscriber));
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * The adapter exists only after setupAdapter has run, so calls made before that do nothing.
     */
    public void notifyDataSetChanged(){
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the change screen returns RESULT_OK with a result Intent; a cancel or
        // null data leaves the list as it is.
        if (requestCode == CHANGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                requestFirstPage();
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_promote_history;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the arguments set by newInstance.
        type = getArguments().getInt("type");
        activity2 = (DynamicPromotionHistoryActivity) context;

        LogUtils.d(TAG, "type = " + type);
        // The tab's plate value ("" all, "1" posts, "2" people) is sent as promoteType with every history request.
        promoteType = Arrays.asList(DynamicPromotionHistoryActivity.INDEX_VALUES).get(type);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from this fragment's own adapter field, not from the adapter parameter; a
        // null row ends the handling.
        DynamicsEntity dynamic = this.adapter.getItem(position);
        if (dynamic == null) return;
        // Only the change-promotion button acts. It opens ChooseDynamicActivity in change mode
        // with the row's order number, so its result can trigger a reload.
        if (view.getId() == R.id.tv_change_promote) {
            Intent intent = new Intent(context, ChooseDynamicActivity.class);
            intent.putExtra("change", true);
            intent.putExtra("orderNo", dynamic.orderNum);
            startActivityForResult(intent, CHANGE_REQUEST_CODE);
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after lastTradeId and appends the converted rows instead of replacing
        // the list.
        addDisposable(apiService.getPromoteHistory(lastTradeId, PAGE_SIZE, promoteType).compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.mainIo()).subscribeWith(new HttpObserver<DynamicPromoteHistory>() {
                    @Override
                    public void onNext(DynamicPromoteHistory history) {
                        // A null or empty page appends nothing but still ends the load-more
                        // according to lastPageType.
                        if (history.dataList != null && history.dataList.size() > 0) {
                            List<DynamicsEntity> resultList = new ArrayList<>();
                            for (int i = 0; i < history.dataList.size(); i++) {
                                DynamicPromoteHistory.HistoryListBean bean = history.dataList.get(i);
                                //显示动态数据
                                if (bean.promotePlateType == 1 && bean.dynamicDetailDto != null) {
                                    // Conversion follows the same plate-type rules as
                                    // renderHistory.
                                    bean.dynamicDetailDto.setPromoteStatus(bean.promoteStatus);
                                    bean.dynamicDetailDto.setPromoteProductType(bean.promoteProductType);
                                    bean.dynamicDetailDto.setPayPrice(bean.payPrice);
                                    bean.dynamicDetailDto.setRank(bean.rank);
                                    bean.dynamicDetailDto.setOrderNum(bean.orderNo);
                                    bean.dynamicDetailDto.setPromoteDateList(bean.promoteDateList);
                                    resultList.add(bean.dynamicDetailDto);
                                } else if (bean.promotePlateType == 2 && bean.customerInfoDto != null){
                                    DynamicsEntity entity = new DynamicsEntity(5);
                                    entity.customerInfoDto = bean.customerInfoDto;
                                    entity.setPromoteStatus(bean.promoteStatus);
                                    entity.setPromoteProductType(bean.promoteProductType);
                                    entity.setPayPrice(bean.payPrice);
                                    entity.setPromoteCity(bean.promoteCity);
                                    entity.setRank(bean.rank);
                                    entity.setPromoteDateList(bean.promoteDateList);
                                    resultList.add(entity);
                                }
                            }
                            adapter.addData(resultList);
                            // The cursor moves to the last raw item even if it was dropped.
                            lastTradeId = history.dataList.get(history.dataList.size() - 1).dynamicPromoteTradeId;
                            // lastPageType 2 keeps load-more available for the next scroll; any
                            // other value marks the end of the list.
                            if (history.lastPageType == 2) {
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            if (history.lastPageType == 2) {
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure the error text is shown as a toast and the load-more is
                        // marked failed. The cursor is left unchanged, so a retry asks for the
                        // same page.
                        super.onError(e);
                        ToastUtils.showToast(e.getDisplayMessage());
                        adapter.loadMoreFail();
                    }
                }));

    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on return, for example after the change screen; skipped before the
        // adapter exists.
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }
}

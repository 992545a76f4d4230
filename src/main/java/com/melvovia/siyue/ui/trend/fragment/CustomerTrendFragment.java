/*
 * Shows one customer's list of dynamics in a RecyclerView and loads further entries from the
 * server page by page, using a cursor. The host can pass a first page to setTrendData at any time.
 * If the adapter does not exist yet, the data is only stored, and lazyLoad replays it after
 * building the adapter and the delete-event subscription. After that, the load-more listener calls
 * requestTrendPage, which appends pages using lastDynamicId as the cursor, and markPromoted flags
 * entries that appear in promoteList. When the shown customer is the current one, an
 * unread-message button and a release button are also shown.
 */
package com.melvovia.siyue.ui.trend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.DeleteTrendEvent;
import com.melvovia.siyue.module.bean.DynamicNewsNumberBean;
import com.melvovia.siyue.module.bean.DynamicsEntity;
import com.melvovia.siyue.module.bean.TrendListData;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.trend.activity.TrendDetailActivity;
import com.melvovia.siyue.ui.trend.activity.TrendMsgListActivity;
import com.melvovia.siyue.ui.trend.adapter.TrendAdapter;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;
import com.umeng.socialize.UMShareAPI;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

public class CustomerTrendFragment extends SimpleFragment {

    @BindView(R.id.custom_trend_recycler)
    public RecyclerView mCustomTrendRecycler;

    @BindView(R.id.btn_new_msg)
    public TextView mBtnNewMsg;

    @BindView(R.id.iv_release_dynamic)
    public ImageView mIvRelDynamic;
    @BindView(R.id.top_audio_view)
    public AudioTopView mTopAudioView;

    /**
     * Read from the arguments bundle in lazyLoad, where it is compared with
     * MsApplication.customerId, and parsed as an int for every page request.
     */
    private String customerId;
    /**
     * 动态数据
     */
    private List<DynamicsEntity> dynamics;

    /**
     * Created in lazyLoad and null before that; setTrendData and onResume check it to tell whether
     * the views are ready.
     */
    private TrendAdapter trendAdapter;

    /**
     * Last non-null data passed to setTrendData, kept so lazyLoad can apply it once the adapter
     * exists.
     */
    private TrendListData trendData;
    /**
     * Promoted entries of the first page; markPromoted matches every later page against this same
     * list.
     */
    private List<TrendListData.DynamicPromoteBean> promoteList;

    /**
     * Paging cursor holding the dynamicId of the last entry shown; setTrendData sets it and each
     * non-empty page advances it.
     */
    private int lastDynamicId;

    /**
     * Fetches the page after lastDynamicId for this customer and reports the outcome to the
     * adapter's load-more state.
     */
    private void requestTrendPage() {
        addDisposable(apiService.getOwnDynamicList(lastDynamicId, Integer.parseInt(customerId))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<TrendListData>() {

                    @Override
                    public void onNext(TrendListData trendData) {
                        List<DynamicsEntity> dynamicsEntities = trendData.dynamics;
                        if (dynamicsEntities != null && dynamicsEntities.size() > 0) {
                            // Moves the cursor to this page's last entry, so a page with ids 40,
                            // 38, 35 makes the next request start from 35.
                            lastDynamicId = dynamicsEntities.get(dynamicsEntities.size() - 1).dynamicId;
                            markPromoted(trendData.dynamics);
                            trendAdapter.addData(trendData.dynamics);
                            trendAdapter.loadMoreComplete();
                        } else {
                            // A null or empty page means there is no more data, so load-more is
                            // ended instead of marked complete.
                            trendAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Marks the load-more footer as failed; the cursor is unchanged, so a
                        // retry asks for the same page.
                        trendAdapter.loadMoreFail();
                    }
                }));
    }

    /**
     * Stores the id in the arguments bundle, and lazyLoad reads it back under the same key.
     */
    public static CustomerTrendFragment newInstance(String customerId) {
        CustomerTrendFragment customerTrendFragment = new CustomerTrendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customerId", customerId);
        customerTrendFragment.setArguments(bundle);
        return customerTrendFragment;
    }


    /**
     * Sets the promote flag on each promote entry's dynamicListDto and on every entry in the given
     * list with a matching dynamicId. For example, promote ids 7 and 12 against a page of 9, 7, 5
     * flag only 7. Does nothing when promoteList is null or empty, and skips promote entries
     * without a dynamicListDto.
     */
    private void markPromoted(List<DynamicsEntity> dynamicsEntities) {
        if (promoteList != null && promoteList.size() > 0) {
            for (int i = 0; i < promoteList.size(); i++) {
                TrendListData.DynamicPromoteBean dynamicPromoteBean = promoteList.get(i);
                if (dynamicPromoteBean != null && dynamicPromoteBean.dynamicListDto != null) {
                    dynamicPromoteBean.dynamicListDto.setPromote(true);
                    for (int j = 0; j < dynamicsEntities.size(); j++) {
                        DynamicsEntity dynamicsEntity = dynamicsEntities.get(j);
                        if (dynamicsEntity.dynamicId == dynamicPromoteBean.dynamicListDto.dynamicId) {
                            dynamicsEntity.setPromote(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void lazyLoad() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The concatenation turns a null from getString into the text "null", so the equals
            // call below gets a non-null receiver whenever arguments exist.
            customerId = arguments.getString("customerId") + "";
        }
        // Fresh list for the adapter. setTrendData later replaces this field with the list it
        // gives the adapter, and item clicks index into whichever list the field holds.
        dynamics = new ArrayList<>();
        mCustomTrendRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        trendAdapter = new TrendAdapter(getActivity(), dynamics);
        trendAdapter.setOnItemClickListener((adapter, view, position) -> {
            TrendDetailActivity.launchTrendDetail(context, dynamics.get(position).dynamicId, 1);
        });
        trendAdapter.setSelfBlock(true, customerId);
        mCustomTrendRecycler.setAdapter(trendAdapter);
        // Removes a deleted entry. The event position counts header rows, so the header count is
        // subtracted to get the data index: position 3 with one header removes index 2, but only
        // if the data holds more than 2 items. Any exception from remove is caught and printed.
        addDisposable(RxBus.getDefault().toObservable(DeleteTrendEvent.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<DeleteTrendEvent>() {

                    @Override
                    public void onNext(DeleteTrendEvent deleteTrendEvent) {
                        try {
                            int headerLayoutCount = trendAdapter.getHeaderLayoutCount();
                            if (trendAdapter.getData().size() > deleteTrendEvent.position - headerLayoutCount) {
                                trendAdapter.remove(deleteTrendEvent.position - headerLayoutCount);
                                trendAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // Applies data that arrived before the adapter existed; with nothing stored, the adapter
        // gets the empty layout instead.
        setTrendData(trendData);
        // Only on the current user's own list: fetch the unread count and show the release button.
        if (customerId.equals(MsApplication.customerId)) {
            addDisposable(apiService.getDynamicNewsNumber()
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<DynamicNewsNumberBean>() {
                        @Override
                        public void onNext(DynamicNewsNumberBean newsNumberBean) {
                            int newsNumber = newsNumberBean.newsNumber;
                            // The button stays hidden for a count of zero; nothing here hides it
                            // again, only the click handler does.
                            if (newsNumber > 0) {
                                mBtnNewMsg.setVisibility(View.VISIBLE);
                                mBtnNewMsg.setText(getString(R.string.trend_new_msg, newsNumber));
                            }
                        }
                    }));
            mIvRelDynamic.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Takes the first page. With no adapter yet, it only stores the data and promote list and
     * returns, and lazyLoad calls it again later. With entries, it resets the cursor, wires
     * load-more, flags promotions and replaces the adapter data. With a null or empty list, it
     * shows the empty layout. A null argument leaves the stored data as it was.
     */
    public void setTrendData(TrendListData trendData) {
        if (trendData != null) {
            this.trendData = trendData;
            promoteList = trendData.dynamicPromoteList;
            List<DynamicsEntity> dynamics = trendData.dynamics;
            if (trendAdapter == null)
                return;
            if (dynamics != null && dynamics.size() != 0) {
                this.dynamics = dynamics;
                lastDynamicId = dynamics.get(dynamics.size() - 1).dynamicId;
                trendAdapter.setEnableLoadMore(true);
                trendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The request is posted to the RecyclerView, so it starts after the
                        // current load-more callback returns instead of inside it.
                        mCustomTrendRecycler.post(new Runnable() {
                            @Override
                            public void run() {
                                requestTrendPage();
                            }
                        });
                    }
                }, mCustomTrendRecycler);
                markPromoted(dynamics);
                trendAdapter.setNewData(dynamics);
                // When lastPageType is 1, load-more is ended at once, so no page request follows
                // this first page.
                if (trendData.lastPageType == 1) {
                    trendAdapter.loadMoreEnd(false);
                }
            } else {
                trendAdapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
            }
        } else if (trendAdapter != null) {
            trendAdapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI, which the Umeng share SDK needs in order to deliver
        // its share and login callbacks.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_new_msg)
    public void onBtnNewClicked() {
        Intent intent = new Intent(context, TrendMsgListActivity.class);
        startActivity(intent);
        // The button is hidden after the list opens; only the unread-count response in lazyLoad
        // makes it visible again.
        mBtnNewMsg.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_release_dynamic)
    public void onIvReleaseClicked() {
        // The host activity must be a SkinActivity, or the cast throws ClassCastException.
        DialogUtils.showDialog((SkinActivity) getActivity(), "", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTopAudioView != null)
            mTopAudioView.attachToPlayer();
        // The adapter is null until lazyLoad has run; the full refresh redraws every row when the
        // screen resumes.
        if (trendAdapter != null) {
            trendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customer_trend;
    }
}

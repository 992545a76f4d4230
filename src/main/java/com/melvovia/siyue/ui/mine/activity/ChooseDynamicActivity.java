/*
 * Lists the current customer's own dynamics in a selectable list so one can be picked for
 * promotion, either for a new promotion or to replace the dynamic of an existing order. initData
 * reads the intent extras, puts TrendAdapter in select mode and calls loadFirstPage. bindFirstPage
 * stores lastDynamicId and enables load-more, which calls loadNextPage with that id as the cursor,
 * and both paths drop entries whose dynamicStatus is 1. The next button either forwards the chosen
 * item to ChooseServerActivity or, in change mode, confirms and posts changeDynamicPromote, then
 * returns the item as the activity result. A DeleteTrendEvent from RxBus removes the matching row.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.AdPromoteProductList;
import com.melvovia.siyue.module.bean.DeleteTrendEvent;
import com.melvovia.siyue.module.bean.DynamicPromoteChange;
import com.melvovia.siyue.module.bean.DynamicsEntity;
import com.melvovia.siyue.module.bean.TrendListData;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.trend.activity.TrendDetailActivity;
import com.melvovia.siyue.ui.trend.adapter.TrendAdapter;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.share.TrendRemarkNames;
import app.base.secure.ToastUtils;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class ChooseDynamicActivity extends SimpleActivity {

    @Inject
    public RemoteRepository trendRepository;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.choose_recycler)
    public RecyclerView mChooseRecycler;
    @BindView(R.id.btn_next)
    public Button mBtn;
    @BindView(R.id.top_audio_view)
    public AudioTopView mTopAudioView;
    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;
    /**
     * Reassigned by bindFirstPage on each first-page load; the item click listener looks up the
     * clicked position in this field.
     */
    private List<DynamicsEntity> dynamics;
    private TrendAdapter adapter;
    /**
     * Paging cursor: 0 for the first page, otherwise the dynamicId of the last kept item, sent
     * with the next page request.
     */
    private int lastDynamicId; // 最后一条动态id

    private String protocolUrl;
    /**
     * JSON of an AdPromoteProductList.DynamicProductListBean; parsed in initData for the select
     * type when not in change mode, and forwarded unchanged to ChooseServerActivity.
     */
    private String dataDynamicProduct;
    /**
     * True when the "change" extra is set: the chosen dynamic then replaces the promoted one of
     * order orderNo instead of starting a new promotion flow.
     */
    private boolean changeMode;
    private String orderNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_dynamic;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        changeMode = intent.getBooleanExtra("change", false);
        orderNo = intent.getStringExtra("orderNo");
        protocolUrl = intent.getStringExtra("mProtocolUrl");
        dataDynamicProduct = intent.getStringExtra("dataDynamicProduct");
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
        dynamics = new ArrayList<>();
        mChooseRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new TrendAdapter(activity, dynamics);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                TrendDetailActivity.launchTrendDetail(activity, dynamics.get(position).dynamicId, 1);
            }
        });
        if (changeMode) {
            mTvTitle.setText(R.string.change_dynamic);
            mBtn.setText(R.string.ensure);
        } else {
            mTvTitle.setText(R.string.choose_dynamic);
            // Parsed only outside change mode, where the dataDynamicProduct extra is expected; its
            // dynamicPromoteType is handed to adapter.setSelectType.
            AdPromoteProductList.DynamicProductListBean itemBean = JSON.parseObject(dataDynamicProduct, AdPromoteProductList.DynamicProductListBean.class);
            adapter.setSelectType(itemBean.dynamicPromoteType);
        }
        adapter.setSelectMode(true);
        mChooseRecycler.setAdapter(adapter);
        loadFirstPage();
        addDisposable(RxBus.get().toObservable(DeleteTrendEvent.class)
                .compose(RxSchedulers.applyIo())
                .subscribeWith(new HttpObserver<DeleteTrendEvent>() {
                    @Override
                    public void onNext(DeleteTrendEvent value) {
                        try {
                            // Event positions count header rows, so the header count is
                            // subtracted: position 3 with 1 header removes data index 2, and the
                            // size check skips positions past the end. Any exception during
                            // removal reloads the first page instead.
                            int headerLayoutCount = adapter.getHeaderLayoutCount();
                            if (adapter.getData().size() > value.position - headerLayoutCount) {
                                adapter.remove(value.position - headerLayoutCount);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadFirstPage();
                        }
                    }
                }));
    }

    private void loadFirstPage() {
        mSwLayout.setRefreshing(true);
        // Resetting the cursor to 0 makes the request start from the beginning; customerId is
        // parsed as an int, so a non-numeric value throws NumberFormatException before any request
        // is made.
        lastDynamicId = 0;
        addDisposable(apiService
                .getOwnDynamicList(lastDynamicId, Integer.parseInt(MsApplication.customerId))
                .compose(RxSchedulers.applyIo())
                .compose(RxSchedulers.applyMain())
                .map(TrendRemarkNames.trendListRemarks())
                .subscribeWith(new HttpObserver<TrendListData>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stops the refresh spinner on failure; on success bindFirstPage stops it.
                        mSwLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(TrendListData trendListData) {
                        bindFirstPage(trendListData);
                    }
                }));
    }

    private void loadNextPage() {
        addDisposable(apiService
                .getOwnDynamicList(lastDynamicId, Integer.parseInt(MsApplication.customerId))
                .compose(RxSchedulers.applyIo())
                .compose(RxSchedulers.applyMain())
                .map(TrendRemarkNames.trendListRemarks())
                .subscribeWith(new HttpObserver<TrendListData>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onNext(TrendListData trendListData) {
                        // Same filter as bindFirstPage: entries with dynamicStatus 1 are removed
                        // before the cursor is taken from the last remaining entry.
                        if (trendListData.dynamics != null) {
                            Iterator<DynamicsEntity> iterator = trendListData.dynamics.iterator();
                            while (iterator.hasNext()) {
                                DynamicsEntity next = iterator.next();
                                if (next.dynamicStatus == 1) {
                                    iterator.remove();
                                }
                            }
                        }
                        // A page that is empty after filtering ends paging through loadMoreEnd.
                        if (trendListData.dynamics != null && trendListData.dynamics.size() > 0) {
                            lastDynamicId = trendListData.dynamics.get(trendListData.dynamics.size() - 1).dynamicId;
                            adapter.addData(trendListData.dynamics);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                }));
    }

    private void bindFirstPage(TrendListData trendListData) {
        mSwLayout.setRefreshing(false);
        // A null list from the server is treated as an empty one.
        dynamics = trendListData.dynamics != null ? trendListData.dynamics : new ArrayList<DynamicsEntity>();
        Iterator<DynamicsEntity> iterator = dynamics.iterator();
        while (iterator.hasNext()) {
            DynamicsEntity next = iterator.next();
            if (next.dynamicStatus == 1) {
                iterator.remove();
            }
        }
        // An empty result shows the empty layout and does not register the load-more listener, so
        // no next page is requested.
        if (dynamics.size() == 0) {
            adapter.setNewData(dynamics);
            adapter.setEmptyView(View.inflate(activity, R.layout.layout_list_empty, null));
        } else {
            // The last kept item's id becomes the cursor for loadNextPage.
            lastDynamicId = dynamics.get(dynamics.size() - 1).dynamicId;
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Posting to the RecyclerView runs loadNextPage on a later pass of the main
                    // thread instead of inside the adapter's load-more callback.
                    mChooseRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadNextPage();
                        }
                    });
                }
            }, mChooseRecycler);
            adapter.setNewData(dynamics);
        }
    }

    //下一步
    @OnClick(R.id.btn_next)
    public void onBtnClicked() {
        // -1 means no row is selected, which shows a toast instead.
        int selectedPosition = adapter.getSelectedPosition();
        if (selectedPosition != -1) {
            DynamicsEntity item = adapter.getItem(selectedPosition);
            String itemJson = JSON.toJSONString(item);
            if (changeMode) {
                // Change mode skips the next screen and asks for confirmation of the replacement
                // directly.
                confirmPromote(item);
            } else {
                // Forwards the chosen dynamic together with the product and protocol extras
                // received at launch.
                Intent intent = new Intent(activity, ChooseServerActivity.class);
                intent.putExtra("dataDynamic", itemJson);
                intent.putExtra("dataDynamicProduct", dataDynamicProduct);
                intent.putExtra("mProtocolUrl", protocolUrl);
                launchActivity(intent);
            }
        } else {
            ToastUtils.show("请选择要推广的动态!");
        }
    }

    //返回
    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    private void confirmPromote(final DynamicsEntity entity) {
        DialogUtils.showConfirm(activity, "确认更换这条动态为推广动态?", getString(R.string.ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface di, int i) {
                LogUtils.log("SkinActivity", "item.dynamicId = " + entity.dynamicId + ",orderNum = " + orderNo);
                // Sends the chosen dynamicId with the orderNo from the intent; on success the
                // dialog closes and the chosen dynamic is returned as JSON under "data" with
                // RESULT_OK before finishing.
                addDisposable(apiService.changeDynamicPromote(new DynamicPromoteChange(entity.dynamicId, orderNo))
                        .compose(RxSchedulers.applyIo())
                        .compose(RxSchedulers.applyMain())
                        .subscribeWith(new HttpObserver<Object>(activity) {

                            @Override
                            public void onNext(Object o) {
                                di.dismiss();
                                Intent intent = new Intent();
                                intent.putExtra("data", JSON.toJSONString(entity));
                                setResult(RESULT_OK,intent);
                                finish();
                            }

                            @Override
                            public void onError(ApiException e) {
                                // On failure only the dialog is closed; the screen stays open so
                                // another dynamic can be chosen.
                                super.onError(e);
                                di.dismiss();
                            }

                        }));
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the top audio view is attached to the player again and the rows are
        // redrawn; the null checks cover views or an adapter that are not yet set.
        if (mTopAudioView != null) {
            mTopAudioView.attachToPlayer();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}

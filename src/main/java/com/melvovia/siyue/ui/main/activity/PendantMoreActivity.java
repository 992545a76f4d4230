/*
 * Shows a three-column grid of pendants for one category and lets the user apply one. The category
 * type (1, 2 or 3) comes from the title extra. requestData then loads page 1 into the adapter and
 * enables load-more, and onLoadMoreRequested appends later pages using the page counter. Any
 * PendantEvent posted on RxBus reloads from page 1. Tapping a regular item checks VIP status
 * through getMyVip before the pendant dialog opens, and tapping a more item opens another instance
 * of this screen for the adapter's more label.
 */
package com.melvovia.siyue.ui.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.ChoiceListBean;
import com.melvovia.siyue.module.bean.MyVipBean;
import com.melvovia.siyue.module.bean.PendantEvent;
import com.melvovia.siyue.module.bean.PendantMoreBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.adapter.PendantLisAdapter;
import com.melvovia.siyue.ui.mine.activity.VipActivity;
import com.melvovia.siyue.widget.AdapterLoadMoreView;

import app.data.remote.observer.HttpObserver;
import app.base.secure.ToastUtils;
import app.share.DialogUtils;
import app.share.rx.RxSchedulers;
import app.share.rx.RxBus;

import java.util.ArrayList;
import java.util.List;

public class PendantMoreActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Category sent to getMorePendantList: 1, 2 or 3, chosen from the title in initData.
     */
    private int type;//挂件列表的类型
    /**
     * Next page for load-more. requestData sets it to 1 and raises it to 2 after a non-empty first
     * page, and each non-empty load-more adds one.
     */
    private int page = 1;
    private static final int PAGE_SIZE = 20;
    private PendantLisAdapter adapter;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.recycler_more)
    public RecyclerView mRecyclerMore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pendant_more;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");//挂件页面：精选推荐、新品推荐、活动推荐（type的值为1、2、3）
        mTvTitle.setText(title);

        // Type stays 1 when the title matches none of the three labels. A null title makes the
        // string switch throw a NullPointerException.
        type = 1;
        switch (title) {
            case "精选推荐":
                type = 1;
                break;
            case "新品推荐":
                type = 2;
                break;
            case "活动推荐":
                type = 3;
                break;
        }

        mRecyclerMore.setLayoutManager(new GridLayoutManager(activity, 3));
        // The title is passed to the adapter along with an empty starting list; setNewData later
        // replaces the list.
        adapter = new PendantLisAdapter(new ArrayList<ChoiceListBean>(), title);
        adapter.setOnItemClickListener(this);
        mRecyclerMore.setAdapter(adapter);

        requestData();

        //收到挂件事件后刷新列表
        addDisposable(RxBus.getDefault().toFlowable(PendantEvent.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<PendantEvent>() {

                    @Override
                    public void onNext(PendantEvent event) {
                        requestData();
                    }
                }));
    }

    /**
     * Always asks for page 1, whatever page holds, and replaces the list instead of appending to
     * it.
     */
    private void requestData() {
        page = 1;
        addDisposable(apiService.getMorePendantList(type, 1, PAGE_SIZE)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<PendantMoreBean>(activity) {

                    @Override
                    public void onNext(PendantMoreBean t) {
                        if (t != null && t.dataList != null && t.dataList.size() > 0) {
                            // After this step page is 2, so the first load-more request fetches
                            // the second page.
                            page ++;
                            //重新添加底部提示
                            adapter.removeAllFooterView();
                            // The footer tip is rebuilt only when tip text is present. The earlier
                            // removeAllFooterView keeps repeated reloads from stacking footers.
                            if (!TextUtils.isEmpty(t.vipPhotoPendantIndexText)) {
                                View footer = View.inflate(activity, R.layout.layout_pendant_footer, null);
                                TextView tvTips = footer.findViewById(R.id.tv_tips);
                                tvTips.setText("温馨提示:" + t.vipPhotoPendantIndexText);
                                adapter.addFooterView(footer);
                            }
                            adapter.setNewData(t.dataList);
                            adapter.setEnableLoadMore(true);
                            adapter.setOnLoadMoreListener(PendantMoreActivity.this, mRecyclerMore);
                        } else {
                            // With a null or empty result the list is cleared and the empty layout
                            // is shown, and load-more is not enabled. Any tip text is passed on as
                            // the load-end text.
                            if (t != null && !TextUtils.isEmpty(t.vipPhotoPendantIndexText)) {
                                //设置加载结束的提示文字
                                new AdapterLoadMoreView().setLoadEndTv(t.vipPhotoPendantIndexText);
                            }
                            View empty = View.inflate(activity, R.layout.layout_list_empty, null);
                            adapter.setEmptyView(empty);
                            adapter.setNewData(new ArrayList<ChoiceListBean>());
                        }
                    }
                }));
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//挂件列表
        // The cast holds because initData registers this listener only on a PendantLisAdapter.
        PendantLisAdapter pendantLisAdapter = (PendantLisAdapter) adapter;
        String moreLabel = pendantLisAdapter.getMoreLabel();
        final ChoiceListBean choice = pendantLisAdapter.getItem(position);
        // A position with no item is ignored.
        if (choice == null) {
            return;
        }
        // The more entry opens this screen again with moreLabel as its title, which initData maps
        // to a type.
        if (choice.isMore) {//更多入口，打开对应的更多页面
            Intent intent = new Intent(activity,PendantMoreActivity.class);
            intent.putExtra("title",moreLabel);
            launchActivity(intent);
        } else {
            // VIP status is fetched again on each tap of a regular item before any dialog appears.
            addDisposable(apiService.getMyVip()
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<MyVipBean>() {

                        @Override
                        public void onNext(MyVipBean t) {
                            // Only the status "1" counts as VIP. Calling equals on the literal
                            // sends a null status to the non-VIP dialog.
                            if ("1".equals(t.vipStatus)) {
                                DialogUtils.showPendantDialog(PendantMoreActivity.this, choice);
                            } else {
                                //只有VIP才能使用,弹出开通VIP的对话框
                                DialogUtils.showConfirmDialog(activity, getString(R.string.tx_only_for_vip),
                                        getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }, getString(R.string.open_vip), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The dialog is cancelled before VipActivity is
                                                // launched.
                                                dialog.cancel();
                                                launchActivity(new Intent(activity, VipActivity.class));
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            ToastUtils.showText(e.getDisplayMessage());
                        }
                    }));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page stored in page. On success the items are appended and page advances, a
        // null or empty result ends load-more, and on error page is kept so the next request
        // repeats it.
        addDisposable(apiService.getMorePendantList(type, page, PAGE_SIZE)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<PendantMoreBean>() {

                    @Override
                    public void onNext(PendantMoreBean t) {
                        if (t != null && t.dataList != null && t.dataList.size() > 0) {
                            adapter.addData(t.dataList);
                            adapter.loadMoreComplete();
                            page ++;
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        adapter.loadMoreFail();
                    }
                }));
    }
}

/*
 * Builds the header view for KeyWordListActivity: a horizontal strip of hot dynamics tied to one
 * keyword. The constructor stores the keyword id, inflates the layout, binds the views and
 * attaches an empty adapter. loadHotData then asks the activity's apiService for that keyword's
 * hot list, registering the subscription with the activity's addDisposable, and replaces the
 * adapter's items with the result. Tapping an item opens its detail screen.
 */
package com.melvovia.siyue.ui.trend.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HotDynamicList;
import com.melvovia.siyue.ui.trend.activity.KeyWordListActivity;
import com.melvovia.siyue.ui.trend.activity.TrendDetailActivity;

import app.data.remote.observer.HttpObserver;
import app.ui.image.ImageLoader;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;

public class KeyWordDynamicHeaderHolder {
    public static final String TAG = "TopicDetailHeaderHolder";
    @BindView(R.id.tv_more_hot)
    public TextView mTvMoreHot;

    @BindView(R.id.recycler_hot_trend)
    public RecyclerView mRecyclerHotTrend;
    private KeyWordListActivity activity;
    private View rootView;
    /**
     * Fixed at construction; every loadHotData call requests the hot list for this id.
     */
    private int keywordId;

    public View getRootView() {
        return rootView;
    }

    public KeyWordDynamicHeaderHolder(KeyWordListActivity activity, int keywordId) {
        this.activity = activity;
        this.keywordId = keywordId;
        // The views are bound against this inflated root, so getRootView returns the view that
        // holds the strip.
        rootView = View.inflate(activity, R.layout.layout_header_keyword, null);
        ButterKnife.bind(this, rootView);
        mRecyclerHotTrend.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL, false));
        adapter = createHotAdapter();
        mRecyclerHotTrend.setAdapter(adapter);
    }

    private BaseQuickAdapter adapter;

    /**
     * Each item shows its photo, using ic_load_none when loading fails, and shows the audio label
     * only when dynamicType is 2. Tapping an item opens TrendDetailActivity for its dynamicId.
     */
    @NonNull
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder>
    createHotAdapter() {
        BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder>(R.layout.item_hot_dynamic, new ArrayList<>()) {
                    @Override
                    public void convert(BaseViewHolder helper, HotDynamicList.DynamicHotListBean item) {
                        ImageView itemIvHotDynamic = helper.getView(R.id.item_iv_hot_dynamic);
                        helper.setVisible(R.id.tv_audio_type, item.dynamicType == 2);
                        ImageLoader.loadWithError(mContext, item.photo, R.drawable.ic_load_none, itemIvHotDynamic);
                    }
                };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotDynamicList.DynamicHotListBean item = ((HotDynamicList.DynamicHotListBean) adapter.getItem(position));
                TrendDetailActivity.launchTrendDetail(activity, item.dynamicId, 1);
            }
        });
        return adapter;
    }


    /**
     * The strip stays empty until this is called; each call starts a new request whose response
     * replaces the current items.
     */
    public void loadHotData() {
        activity.addDisposable(activity.apiService.getHotKeywordList(keywordId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<HotDynamicList>() {
                    @Override
                    public void onNext(final HotDynamicList audioTrendList) {
                        adapter.setNewData(audioTrendList.dynamicHotList);
                    }
                }));
    }
}

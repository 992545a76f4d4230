/*
 * Builds the header of the trend list screen with three sections: hot dynamics, recommended topics
 * and a banner grid. Construction inflates the layout, binds the views, attaches two horizontal
 * lists and at once calls loadData. loadData fires three independent requests whose handlers fill
 * the adapters or build the grid, each registered with the activity's disposables. Items open a
 * trend or topic detail screen, and the two "more" labels open full listing screens.
 */
package com.melvovia.siyue.ui.trend.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HomeRecBannerBean;
import com.melvovia.siyue.module.bean.HotDynamicList;
import com.melvovia.siyue.module.bean.TopicRecommendBean;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.main.adapter.HomeRecBannerAdapter;
import com.melvovia.siyue.ui.trend.activity.HotTrendActivity;
import com.melvovia.siyue.ui.trend.activity.MoreTopicActivity;
import com.melvovia.siyue.ui.trend.activity.TopicDetailActivity;
import com.melvovia.siyue.ui.trend.activity.TrendDetailActivity;

import app.data.remote.observer.HttpObserver;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ${动态列表页的头部View}
 */
public class TrendListHeaderHolder {

    /**
     * Supplies the context for navigation, the apiService for the requests and addDisposable for
     * subscription cleanup.
     */
    private SkinActivity activity;
    private View view;

    /**
     * 热门动态适配器
     */
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> hotDynamicAdapter;
    /**
     * 热门推荐话题适配器
     */
    private BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder> hotTopicAdapter;
    /**
     * Filled by ButterKnife.bind inside initRecyclers; null until it runs.
     */
    @BindView(R.id.main_rec_header_recycler)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_more_topic)
    public TextView mTvMoreTopic;
    @BindView(R.id.recycler_hot_topic)
    public RecyclerView mRecyclerHotTopic;
    @BindView(R.id.tv_more_hot)
    public TextView mTvMoreHot;
    @BindView(R.id.recycler_hot_trend)
    public RecyclerView mRecyclerHotTrend;

    /**
     * Inflates with a null parent, so the caller attaches getView. Because initRecyclers also
     * calls loadData, constructing the holder already starts network requests.
     */
    public TrendListHeaderHolder(SkinActivity activity) {
        this.activity = activity;
        view = View.inflate(this.activity, R.layout.layout_heade_trend_list, null);
        initRecyclers();
    }


    @NonNull
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> createHotDynamicAdapter() {
        List<HotDynamicList.DynamicHotListBean> mHomeRecHotTrendList = new ArrayList<>();
        BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> mHomeRecRecyclerHotAdapter = new BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder>(R.layout.item_hot_dynamic, mHomeRecHotTrendList) {
            @Override
            public void convert(BaseViewHolder helper, HotDynamicList.DynamicHotListBean item) {
                ImageView ivHot = helper.getView(R.id.item_iv_hot_dynamic);
                helper.setVisible(R.id.tv_audio_type, item.dynamicType == 2);
                // The photo goes through the 480 URL helper, and a failed load shows ic_load_none.
                ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl480(item.photo), R.drawable.ic_load_none, ivHot);
            }
        };
        mHomeRecRecyclerHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotDynamicList.DynamicHotListBean hotDynamicBean = (HotDynamicList.DynamicHotListBean) adapter.getItem(position);
                TrendDetailActivity.launchTrendDetail(activity, hotDynamicBean.dynamicId, 1);
            }
        });
        return mHomeRecRecyclerHotAdapter;
    }

    @NonNull
    private BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder> createHotTopicAdapter() {
        List<TopicRecommendBean.ListBean> mTopicList = new ArrayList<>();
        BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder> mTopicAdapter = new BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder>(R.layout.item_rec_topic, mTopicList) {
            @Override
            public void convert(BaseViewHolder helper, TopicRecommendBean.ListBean item) {
                // An empty title gives an empty string rather than a formatted "topic_area"
                // string; an empty slogan likewise gives "".
                helper.setText(R.id.tv_topic_title, TextUtils.isEmpty(item.title) ? "" : mContext.getString(R.string.topic_area, item.title))
                        .setText(R.id.tv_topic_content, TextUtils.isEmpty(item.slogan) ? "" : item.slogan);

                ImageView ivBac = helper.getView(R.id.iv_topic_bac);
                // An empty imgUrl is passed as "" instead of going through the cover URL helper.
                ImageLoader.loadSafe(mContext, !TextUtils.isEmpty(item.imgUrl) ? ImageUrlHelper.toUrl480Cover(item.imgUrl) : "", ivBac);

                ImageView ivTopicLabel = helper.getView(R.id.iv_label);
                // Both branches set visibility because recycled item views keep the state of their
                // previous item; without the GONE branch, an old label could show on an item that
                // has none.
                if (!TextUtils.isEmpty(item.labelUrl)) {
                    ImageLoader.loadSafe(mContext, item.labelUrl, ivTopicLabel);
                    ivTopicLabel.setVisibility(View.VISIBLE);
                } else {
                    ivTopicLabel.setVisibility(View.GONE);
                }
            }
        };
        mTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicRecommendBean.ListBean topicListBean = (TopicRecommendBean.ListBean) adapter.getItem(position);
                // Opens the detail screen for the clicked recommended topic by its topicId.
                TopicDetailActivity.launch(activity, topicListBean.topicId);
            }
        });
        return mTopicAdapter;
    }

    private void initRecyclers() {
        // Must run first: the annotated views used below are null until bound, and the @OnClick
        // handler is wired here too.
        ButterKnife.bind(this, view);

        //绑定热门动态关联数据
        mRecyclerHotTrend.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        hotDynamicAdapter = createHotDynamicAdapter();
        mRecyclerHotTrend.setAdapter(hotDynamicAdapter);

        //绑定热门话题关联数据
        hotTopicAdapter = createHotTopicAdapter();
        mRecyclerHotTopic.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerHotTopic.setAdapter(hotTopicAdapter);

        //1.加载数据
        loadData();

    }

    /**
     * Callers must pass a non-null, non-empty list; the banner handler in loadData checks this.
     * The beans are mutated in place: for five entries, index 0 keeps its itemType and indices 1
     * to 4 get itemType 1.
     */
    private void bindBannerGrid(HomeRecBannerBean bannerBean) {
        //1.处理数据
        for (int i = 0; i < bannerBean.list.size(); i++) {
            HomeRecBannerBean.HomeRecBannerListBean listBean = bannerBean.list.get(i);
            if (i != 0) {
                listBean.itemType = 1;
            }
        }
        //2.界面绑定
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        // The grid has four columns.
        mRecyclerView.setLayoutManager(manager);
        // A new adapter is created on every call, replacing any earlier grid contents.
        HomeRecBannerAdapter mHomeRecBannerAdapter = new HomeRecBannerAdapter(bannerBean.list);
        mRecyclerView.setAdapter(mHomeRecBannerAdapter);
    }

    public View getView() {
        return view;
    }

    /**
     * Each call sends three new requests whose responses arrive in no fixed order; each handler
     * updates only its own section.
     */
    public void loadData() {
        //1.获取热门动态
        activity.addDisposable(
                activity.apiService.getHotDynamicList()
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<HotDynamicList>() {
                    @Override
                    public void onNext(HotDynamicList hotDynamicList) {
                        // Replaces the hot-dynamics list wholesale with the latest response.
                        hotDynamicAdapter.setNewData(hotDynamicList.dynamicHotList);
                    }
                })
        );
        //2.获取热门话题
        activity.addDisposable(
                activity.apiService.getTopicHomeRecommend()
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<TopicRecommendBean>() {
                    @Override
                    public void onNext(TopicRecommendBean topicRecommendBean) {
                        hotTopicAdapter.setNewData(topicRecommendBean.list);
                    }
                })
        );
        //3.推荐轮播
        activity.addDisposable(
                activity.apiService.getHomeRecommendBanner().compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<HomeRecBannerBean>() {
                    @Override
                    public void onNext(HomeRecBannerBean homeRecBannerBean) {
                        // A null or empty response leaves the grid as it was instead of clearing
                        // it.
                        if (homeRecBannerBean == null || homeRecBannerBean.list == null || homeRecBannerBean.list.size() <= 0) {
                            return;
                        } else {
                            bindBannerGrid(homeRecBannerBean);
                        }
                    }
                })
        );
    }

    /**
     * Wired by ButterKnife.bind in initRecyclers for the two "more" labels; other ids match no
     * case and are ignored.
     */
    @OnClick({R.id.tv_more_topic, R.id.tv_more_hot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more_topic:
                activity.startActivity(new Intent(activity, MoreTopicActivity.class));
                break;
            case R.id.tv_more_hot:
                activity.startActivity(new Intent(activity, HotTrendActivity.class));
                break;
        }
    }
}

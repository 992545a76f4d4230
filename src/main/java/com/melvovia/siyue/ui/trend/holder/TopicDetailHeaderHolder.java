/*
 * Builds the header view for a topic's detail screen and fills it from server data. The
 * constructor inflates the layout, binds the annotated views and attaches a horizontal
 * hot-dynamics list whose items open a trend detail screen. bindBanner requests that topic's hot
 * dynamics through the activity's apiService, registering the subscription with the activity, then
 * sets up or hides the banner carousel. Banner clicks open either a web page or an activity
 * resolved from a class name. bindTopicInfo fills the cover, the blurred background, the title,
 * the intro and the counts. Both bind methods rely on the views bound in the constructor.
 */
package com.melvovia.siyue.ui.trend.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HotDynamicList;
import com.melvovia.siyue.module.bean.ParamBean;
import com.melvovia.siyue.module.bean.TopicDetailBean;
import com.melvovia.siyue.module.bean.TopicListBannerBean;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.trend.activity.TopicDetailActivity;
import com.melvovia.siyue.ui.trend.activity.TrendDetailActivity;
import com.melvovia.siyue.widget.ScaleTransformer;
import com.melvovia.siyue.widget.convenientbanner.ConvenientBanner;
import com.melvovia.siyue.widget.convenientbanner.holder.CBViewHolderCreator;
import com.melvovia.siyue.widget.convenientbanner.listener.OnItemClickListener;

import app.data.remote.observer.HttpObserver;
import app.trend.holder.TopicListBannerHolder;
import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ${话题详情页头部View}
 */
public class TopicDetailHeaderHolder {

    public static final String TAG = "TopicDetailHeaderHolder";

    private TopicDetailActivity activity;
    private View view;
    /**
     * Sent with the hot-dynamics request in bindBanner, so the list shows only this topic's
     * dynamics.
     */
    private int topicId;

    /** 话题详情:热门动态适配器 */
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> hotAdapter;
    /**
     * These public fields are filled by ButterKnife.bind in the constructor and stay null until
     * then.
     */
    @BindView(R.id.topic_detail_banner)
    public ConvenientBanner mTopicDetailBanner;
    @BindView(R.id.iv_topic_bg)
    public ImageView mIvTopicBg;
    @BindView(R.id.iv_topic_cover)
    public ImageView mIvTopicCover;
    @BindView(R.id.tv_topic)
    public TextView mTvTopic;
    @BindView(R.id.tv_topic_title)
    public TextView mTvTopicTitle;
    @BindView(R.id.tv_topic_num)
    public TextView mTvTopicNum;
    @BindView(R.id.tv_more_hot)
    public TextView mTvMoreHot;
    @BindView(R.id.recycler_hot_trend)
    public RecyclerView mRecyclerHotTrend;

    /**
     * Inflates with a null parent, so the caller must attach the view returned by getView.
     */
    public TopicDetailHeaderHolder(TopicDetailActivity activity, int topicId) {
        this.activity = activity;
        this.topicId = topicId;
        view = View.inflate(this.activity, R.layout.layout_header_topic_detail, null);
        // Binding must come before the next lines, which use mRecyclerHotTrend and would otherwise
        // hit a null field.
        ButterKnife.bind(this, view);

        //绑定关联数据
        mRecyclerHotTrend.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        // Kept in a field so the response handler in bindBanner can swap in the fetched list.
        hotAdapter = createHotAdapter();
        mRecyclerHotTrend.setAdapter(hotAdapter);
    }

    @NonNull
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> createHotAdapter() {
        // The adapter starts empty and shows nothing until setNewData delivers the server list.
        List<HotDynamicList.DynamicHotListBean> mHomeRecHotTrendList = new ArrayList<>();
        BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> mHomeRecRecyclerHotAdapter = new BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder>(R.layout.item_hot_dynamic, mHomeRecHotTrendList) {
            @Override
            public void convert(BaseViewHolder helper, HotDynamicList.DynamicHotListBean item) {
                ImageView ivHot = helper.getView(R.id.item_iv_hot_dynamic);
                // The audio badge shows only for dynamicType 2; an item of type 1, for example,
                // has it hidden.
                helper.setVisible(R.id.tv_audio_type, item.dynamicType == 2);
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

    public View getView() {
        return view;
    }

    /**
     * The hot-dynamics request is issued before the banner checks, so it runs even when the banner
     * is hidden. Each call adds another request and disposable.
     */
    public void bindBanner(TopicListBannerBean bannerBean) {
        //获取话题热门
        activity.addDisposable(
                activity.apiService.getHotTopicDynamics(topicId)
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<HotDynamicList>() {

                    @Override
                    public void onNext(HotDynamicList hotDynamicList) {
                        // Replaces the whole list rather than appending, so a repeated call shows
                        // only the latest response.
                        hotAdapter.setNewData(hotDynamicList.dynamicHotList);
                    }

                })
        );

        // A null bean, a null list or a list of size 0 hides the carousel and returns before any
        // pages are set.
        if (bannerBean == null || bannerBean.list == null || bannerBean.list.size() <= 0) {
            //隐藏Banner栏
            mTopicDetailBanner.setVisibility(View.GONE);
            return;
        }

        // Visibility is set again in case an earlier call with no banners set it to GONE.
        mTopicDetailBanner.setVisibility(View.VISIBLE);
        // Declared final so the click listener below can capture it and index it by page position.
        final List<TopicListBannerBean.ListBean> bannerList = bannerBean.list;

        ConvenientBanner slideBanner = mTopicDetailBanner.setPages(new CBViewHolderCreator<TopicListBannerHolder>() {
            @Override
            public TopicListBannerHolder createHolder() {
                return new TopicListBannerHolder();
            }
        }, bannerList)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Shadows the method parameter; this is the bean for the clicked page.
                        TopicListBannerBean.ListBean bannerBean = bannerList.get(position);
                        //判断跳转类型
                        if (2 == bannerBean.redirectType) {
                            //跳转链接
                            if (!TextUtils.isEmpty(bannerBean.redirectUrl)) {
                                // An empty redirectUrl makes the click do nothing instead of
                                // opening a blank page.
                                WebViewActivity.startDetailed(
                                        activity,
                                        bannerBean.redirectUrl,
                                        bannerBean.title,
                                        bannerBean.description,
                                        true,
                                        bannerBean.imgUrl,
                                        true);
                            }
                        } else if (3 == bannerBean.redirectType) {
                            //跳转原生
                            try {
                                // Any failure here, such as an unresolvable class name, malformed
                                // param JSON or a failed start, is caught by the Throwable handler
                                // and only printed, so the click does nothing.
                                Class classObj = StringUtils.resolveClass(bannerBean.redirectUrl);
                                Intent intent = new Intent(activity, classObj);
                                if (!TextUtils.isEmpty(bannerBean.param)) {
                                    // param is parsed as a JSON array of key/value objects, each
                                    // becoming one extra; for [{"key":"id","value":"5"}] the
                                    // intent gets extra id with value 5.
                                    List<ParamBean> paramBeanList = JSON.parseArray(bannerBean.param, ParamBean.class);
                                    if (paramBeanList != null && paramBeanList.size() > 0) {
                                        for (ParamBean paramBean : paramBeanList) {
                                            intent.putExtra(paramBean.key, paramBean.value);
                                        }
                                    }
                                }
                                activity.startActivity(intent);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }
                });
        // Size 0 has already returned, so this branch means two or more pages. It adds dot
        // indicators and a scale transform and turns pages every 3000 ms. A single page stops
        // turning so it does not cycle onto itself.
        if (bannerList.size() != 1) {
            //设置指示器位置（当banner模式中有指示器时）
            slideBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                    .setPageTransformer(new ScaleTransformer())
                    .startTurning(3000);
        } else {
            slideBanner.stopTurning();
        }
    }

    /**
     * A null bean leaves every view as it was.
     */
    public void bindTopicInfo(TopicDetailBean data) {
        if (data != null) {
            // The same 480 URL serves as both source and fallback; the background gets the blurred
            // version and the cover the plain one.
            ImageLoader.loadBlurredWithFallback(activity, ImageUrlHelper.toUrl480(data.imgUrl), ImageUrlHelper.toUrl480(data.imgUrl), mIvTopicBg);
            ImageLoader.loadActivity(activity, ImageUrlHelper.toUrl480(data.imgUrl), mIvTopicCover);
            mTvTopic.setText(activity.getString(R.string.topic_area, data.title));
            mTvTopicTitle.setText("简介: " + data.about);
            // The three counts fill topic_num in order: content count, participants, page views.
            mTvTopicNum.setText(activity.getString(R.string.topic_num, data.contentNum, data.joinNum, data.pageViewNum));
        }
    }

}

/*
 * Builds the header view for AudioDynamicActivity: a banner of topic pages and a horizontal strip
 * of hot dynamics. The constructor inflates the layout, binds the views and attaches an empty
 * hot-list adapter. bindData then requests the hot list through the activity's apiService,
 * registering the subscription with the activity's addDisposable, and fills the banner from the
 * given bean. Callers take the view from getRootView; tapping a hot item or a banner page opens
 * the matching screen.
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
import com.melvovia.siyue.module.bean.TopicListBannerBean;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.trend.activity.AudioDynamicActivity;
import com.melvovia.siyue.ui.trend.activity.TrendDetailActivity;
import com.melvovia.siyue.widget.ScaleTransformer;
import com.melvovia.siyue.widget.convenientbanner.ConvenientBanner;
import com.melvovia.siyue.widget.convenientbanner.holder.CBViewHolderCreator;
import com.melvovia.siyue.widget.convenientbanner.listener.OnItemClickListener;

import app.data.remote.observer.HttpObserver;
import app.trend.holder.TopicListBannerHolder;
import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

public class AudioDynamicHeaderHolder {
    public static final String TAG = "TopicDetailHeaderHolder";
    @BindView(R.id.topic_detail_banner)
    public ConvenientBanner mTopicDetailBanner;

    @BindView(R.id.tv_more_hot)
    public TextView mTvMoreHot;

    @BindView(R.id.recycler_hot_trend)
    public RecyclerView mRecyclerHotTrend;
    /**
     * Owning screen, used as the context for views and intents and as the source of apiService and
     * addDisposable.
     */
    private AudioDynamicActivity activity;
    private View rootView;

    public View getRootView() {
        return rootView;
    }

    /**
     * ButterKnife.bind must run before the recycler is touched, because the bound fields are null
     * until then.
     */
    public AudioDynamicHeaderHolder(AudioDynamicActivity activity) {
        this.activity = activity;
        rootView = View.inflate(activity, R.layout.layout_header_audio_dynamic, null);
        ButterKnife.bind(this, rootView);
        mRecyclerHotTrend.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        adapter = createHotAdapter();
        mRecyclerHotTrend.setAdapter(adapter);
    }

    /**
     * Starts with an empty list; bindData replaces its contents when the hot-list response
     * arrives.
     */
    private BaseQuickAdapter adapter;

    /**
     * Each hot item shows its photo, falling back to ic_load_none when loading fails, and shows
     * the audio label only when dynamicType is 2. Tapping an item opens TrendDetailActivity for
     * its dynamicId.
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
     * The hot-list request runs asynchronously and does not depend on the banner, which is set up
     * synchronously from the argument. Each call starts a new request whose result replaces the
     * strip's items.
     */
    public void bindData(TopicListBannerBean topicListBannerBean) {
        activity.addDisposable(activity.apiService.getHotDynamicList()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<HotDynamicList>() {
                    @Override
                    public void onNext(final HotDynamicList audioTrendList) {
                        adapter.setNewData(audioTrendList.dynamicHotList);
                    }
                }));


        // A null bean, a null list or an empty list hides the banner entirely.
        if (topicListBannerBean != null && topicListBannerBean.list != null && topicListBannerBean.list.size() > 0) {
            mTopicDetailBanner.setVisibility(View.VISIBLE);
            List<TopicListBannerBean.ListBean> banners = topicListBannerBean.list;
            ConvenientBanner convenientBanner = mTopicDetailBanner.setPages(new CBViewHolderCreator<TopicListBannerHolder>() {
                        @Override
                        public TopicListBannerHolder createHolder() {
                            return new TopicListBannerHolder();
                        }
                    }, banners)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The listener indexes the same banners list that was given to
                            // setPages, so click positions line up with pages.
                            TopicListBannerBean.ListBean listBean = banners.get(position);
                            int type = listBean.redirectType;
                            // Type 2 opens the redirect URL in WebViewActivity with the title,
                            // description and image. Type 3 treats redirectUrl as a class name.
                            // Any other type does nothing.
                            if (2 == type) {
                                WebViewActivity.startDetailed(activity, listBean.redirectUrl, listBean.title, listBean.description, true, listBean.imgUrl, true);
                            } else if (3 == type) {
                                try {
                                    // Resolves the class by name and copies each key and value
                                    // from the JSON array in param into the intent as extras. Any
                                    // Throwable raised while resolving, parsing or starting the
                                    // activity is caught and printed.
                                    Class<?> cls = StringUtils.getClassByName(listBean.redirectUrl);
                                    Intent intent = new Intent(activity, cls);
                                    if (!TextUtils.isEmpty(listBean.param)) {
                                        List<ParamBean> paramBeans = JSON.parseArray(listBean.param, ParamBean.class);
                                        if (paramBeans != null && paramBeans.size() > 0) {
                                            for (ParamBean paramBean : paramBeans) {
                                                intent.putExtra(paramBean.key, paramBean.value);
                                            }
                                        }
                                    }
                                    activity.startActivity(intent);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

            // A single page stops auto-turning and gets no indicator. Several pages get centred
            // dots and a scale transform, and start turning with 3000 as the interval.
            if (banners.size() == 1) {
                convenientBanner.stopTurning();
            } else {
                convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                        .setPageTransformer(new ScaleTransformer())
                        .startTurning(3000);
            }
        } else {
            mTopicDetailBanner.setVisibility(View.GONE);
        }
    }
}

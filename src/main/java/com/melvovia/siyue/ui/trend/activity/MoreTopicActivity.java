/*
 * Shows a pull-to-refresh list of topics with an auto-scrolling banner carousel as the list's
 * header. initData wires the list, adapter and banner header, then calls requestData, which sends
 * two independent requests: the topic list response refills the shared topicItems list and stops
 * the refresh spinner, while the banner response sets up the carousel. Both subscriptions go
 * through addDisposable. initData must create topicItems, the adapter and topBanner before
 * requestData runs, because both callbacks use them.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.ParamBean;
import com.melvovia.siyue.module.bean.TopicListBannerBean;
import com.melvovia.siyue.module.bean.TopicListBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.trend.adapter.TopicListAdapter;
import com.melvovia.siyue.widget.ScaleTransformer;
import com.melvovia.siyue.widget.convenientbanner.ConvenientBanner;
import com.melvovia.siyue.widget.convenientbanner.holder.CBViewHolderCreator;
import com.melvovia.siyue.widget.convenientbanner.listener.OnItemClickListener;

import app.data.remote.observer.HttpObserver;
import app.trend.holder.TopicListBannerHolder;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

public class MoreTopicActivity extends SimpleActivity {

    @BindView(R.id.sw_view)
    public SwipeRefreshLayout mSwView;
    @BindView(R.id.topic_list_recycler)
    public RecyclerView mTopicListRecycler;
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    /**
     * Built around topicItems, so refilling that list and passing it back to setNewData keeps the
     * adapter and this field on the same data.
     */
    private TopicListAdapter topicAdapter;
    private List<TopicListBean.TopicListData> topicItems;

    /**
     * Lives inside bannerView, which the adapter shows as the list header rather than as a view in
     * the activity layout.
     */
    private ConvenientBanner topBanner;
    private View bannerView;

    @OnClick({R.id.iv_return})
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_topic;
    }

    private void inflateBannerView() {
        // Inflated with no parent because the adapter attaches it as a header view.
        bannerView = View.inflate(activity, R.layout.layout_topic_banner, null);
        topBanner = bannerView.findViewById(R.id.topic_detail_banner);
    }

    private void initRefreshLayout() {
        mSwView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        mSwView.setColorSchemeColors(getResources().getColor(R.color.main_red));
    }

    /**
     * Clearing first stops a pull-to-refresh from adding duplicate rows; recommended topics come
     * before regular ones, so 2 recommended and 5 regular give 7 rows with the 2 recommended on
     * top, and a null list is skipped.
     */
    private void showTopicList(TopicListBean topicListBean) {
        topicItems.clear();
        if (topicListBean.recommendTopicList != null)
            topicItems.addAll(topicListBean.recommendTopicList);
        if (topicListBean.topicList != null)
            topicItems.addAll(topicListBean.topicList);

        topicAdapter.setNewData(topicItems);
    }

    private void showBanner(final TopicListBannerBean bannerBean) {
        // Only the carousel is hidden here; the header view itself stays in the list.
        if (bannerBean == null || bannerBean.list == null
                || bannerBean.list.size() <= 0) {
            topBanner.setVisibility(View.GONE);
            return;
        }

        topBanner.setVisibility(View.VISIBLE);
        final List<TopicListBannerBean.ListBean> banners = bannerBean.list;
        ConvenientBanner banner = topBanner.setPages(
                new CBViewHolderCreator<TopicListBannerHolder>() {
                    @Override
                    public TopicListBannerHolder createHolder() {
                        return new TopicListBannerHolder();
                    }
                }, banners).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes into the captured banners list, the same list handed to
                // setPages.
                TopicListBannerBean.ListBean bannerBean = banners.get(position);

                // Type 2 opens redirectUrl in WebViewActivity with the banner's title, description
                // and image; type 3 starts an activity class; any other value makes the click do
                // nothing.
                if (2 == bannerBean.redirectType) {
                    WebViewActivity.startDetailed(activity, bannerBean.redirectUrl,
                            bannerBean.title, bannerBean.description, true, bannerBean.imgUrl, true);
                } else if (3 == bannerBean.redirectType) {
                    try {
                        // redirectUrl holds the name of the activity class to open
                        Class clazz = StringUtils.getClassByName(bannerBean.redirectUrl);
                        Intent intent = new Intent(activity, clazz);
                        if (!TextUtils.isEmpty(bannerBean.param)) {
                            // param is parsed as a JSON array of ParamBean, and each entry becomes
                            // an intent extra named by its key.
                            List<ParamBean> paramBeans = JSON.parseArray(bannerBean.param, ParamBean.class);

                            if (paramBeans != null && paramBeans.size() > 0) {
                                for (ParamBean param : paramBeans) {
                                    intent.putExtra(param.key, param.value);
                                }
                            }
                        }

                        activity.startActivity(intent);
                    } catch (Throwable e) {
                        // Catching Throwable means a bad class name, malformed param JSON or a
                        // failed launch is only printed, and the click does nothing.
                        e.printStackTrace();
                    }
                }
            }
        });

        // With one page auto-turning is stopped and no indicator is set; with two or more,
        // centered dots, a scale transition and a page turn every 3000 ms are used.
        if (banners.size() == 1)
            banner.stopTurning();
        else {
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                    .setPageTransformer(new ScaleTransformer())
                    .startTurning(3000L);
        }
    }

    /**
     * The two requests are independent; only the topic list response controls the refresh spinner.
     */
    private void requestData() {
        addDisposable(apiService.getTopicList().compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<TopicListBean>() {
                    @Override
                    public void onNext(TopicListBean topicListBean) {
                        showTopicList(topicListBean);
                        mSwView.setRefreshing(false);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.show(e.getDisplayMessage());
                        // The spinner is cleared on error as well as on success, so a failed
                        // refresh does not leave it spinning.
                        mSwView.setRefreshing(false);
                    }
                }));

        // Only onNext is overridden here, and this request never touches the refresh spinner.
        addDisposable(apiService.getTopicBanner().compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<TopicListBannerBean>() {
                    @Override
                    public void onNext(TopicListBannerBean topicListBannerBean) {
                        showBanner(topicListBannerBean);
                    }
                }));
    }

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.topic));

        initRefreshLayout();
        // setRefreshing(true) shows the spinner for the first load without firing the refresh
        // listener, so the load itself is started by the requestData call at the end.
        mSwView.setRefreshing(true);
        mTopicListRecycler.setLayoutManager(new LinearLayoutManager(activity,
                RecyclerView.VERTICAL, false));
        topicItems = new ArrayList<>();
        topicAdapter = new TopicListAdapter(topicItems);

        inflateBannerView();
        // The banner must be inflated before this call, because the header view is taken from
        // bannerView.
        topicAdapter.setHeaderView(bannerView);

        mTopicListRecycler.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item is cast to TopicListData, and its id is used to open the detail
                // screen.
                TopicListBean.TopicListData topicData = (TopicListBean.TopicListData)
                        adapter.getItem(position);

                TopicDetailActivity.launch(activity, topicData.id);
            }
        });
        // Called last, once the adapter, list and banner all exist for the callbacks to use.
        requestData();
    }
}

/*
 * Shows a paged, pull-to-refresh list of reward posts with a banner header and a one-time guide
 * overlay. Each loadRewards call fetches a page of 20 items, copies locally stored remark names
 * onto each item's customer, and then either replaces the list (page 1) or appends to it, setting
 * the adapter's load-more state. Each call also reloads the banner, whose response then triggers
 * the guide. rewardList is the same list the adapter renders, so each change to it is followed by
 * notifyDataSetChanged. Row taps open the customer profile, share taps fetch a share link, and the
 * title-bar action opens the commission page.
 */
package com.melvovia.siyue.ui.reward.activity;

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

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HomePageBannerBean;
import com.melvovia.siyue.module.bean.HomePageBannerListBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.OtherShareUrlBean;
import com.melvovia.siyue.module.bean.RewardBean;
import com.melvovia.siyue.module.bean.RewardBean.CustomerInfo;
import com.melvovia.siyue.module.bean.RewardConfigBean;
import com.melvovia.siyue.module.bean.RewardResultBean;
import com.melvovia.siyue.module.db.MarkName;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.reward.adapter.RewardAdapter;
import com.melvovia.siyue.widget.LoadingStatusLayout;

import app.db.DbManager;
import app.data.remote.observer.HttpObserver;
import app.home.banner.HomeBannerHolder;
import app.share.ShareUtils;
import app.share.SpHelper;
import app.share.rx.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @desc 悬赏大厅
 */

public class RewardhallActivity extends SimpleActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.swp_view)
    public SwipeRefreshLayout mSwpView;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.rcv_reward_hall)
    public RecyclerView mRcvRewardHall;
    @BindView(R.id.iv_pub_reward)
    public ImageView mIvPubReward;
    @BindView(R.id.loading_layout)
    public LoadingStatusLayout mLoadingStatusLayout;
    /**
     * Backing list handed to the adapter in initData; the adapter draws from this instance, so it
     * must be mutated in place, never reassigned.
     */
    private List<RewardBean> rewardList;
    private RewardAdapter adapter;
    /**
     * Created on the first non-empty banner response and reused afterwards, so the header view is
     * added only once however often the banner reloads.
     */
    private HomeBannerHolder bannerHolder;
    /**
     * Tells the guide whether the list's first child is the banner header, so it can skip to the
     * first reward row.
     */
    private boolean headerAdded;
    /**
     * Next page to request on load-more: set to 2 after a successful page 1, then incremented
     * after each later success; failures leave it unchanged, so a retry asks for the same page.
     */
    public int pageIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward_hall;
    }

    @OnClick({R.id.iv_return, R.id.tv_right, R.id.iv_pub_reward})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pub_reward:
                startActivity(new Intent(activity, PublishRewardActivity.class));
                break;
            case R.id.tv_right:
                // The config is fetched on each tap rather than cached; an empty response opens
                // nothing.
                addDisposable(apiService.getRewardConfig().compose(RxSchedulers.ioToMain()).compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<RewardConfigBean>() {
                            @Override
                            public void onNext(RewardConfigBean data) {
                                if (data == null) {
                                    return;
                                }
                                WebViewActivity.start(activity, data.rewardIncomeCalcUrl, "佣金结算");
                            }
                        }));
                break;
            case R.id.iv_return:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.tx_lz_reward_hall_title);
        mTvRight.setText("佣金结算");
        mSwpView.setOnRefreshListener(this);
        mSwpView.setColorSchemeColors(getResources().getColor(R.color.main_red));
        rewardList = new ArrayList<>();
        adapter = new RewardAdapter(rewardList);
        mRcvRewardHall.setLayoutManager(new LinearLayoutManager(activity));
        mRcvRewardHall.setAdapter(adapter);
        // Load-more is driven by the adapter: onLoadMoreRequested fires when the list scrolls to
        // its end, and loadRewards later reports back through loadMoreEnd, loadMoreComplete or
        // loadMoreFail.
        adapter.setOnLoadMoreListener(this, mRcvRewardHall);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        loadRewards(1);
        // Retry from the full-screen failure or empty state always restarts at page 1.
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadRewards(1);
            }
        });
    }

    /**
     * 加载悬赏列表
     *
     * @param page 页码
     */
    private void loadRewards(int page) {
        // Besides the list, each call reloads the banner and rechecks the publish button,
        // including load-more calls.
        addDisposable(apiService
                .getRewardList(page, 20)
                .compose(RxSchedulers.ioToMain())
                .map(new Function<HttpResponse<RewardResultBean>, HttpResponse<RewardResultBean>>() {
                    @Override
                    public HttpResponse<RewardResultBean> apply(HttpResponse<RewardResultBean> rewardResultBeanHttpResponse) throws Exception {
                        RewardResultBean data = rewardResultBeanHttpResponse.getData();
                        if (data == null) {
                            return rewardResultBeanHttpResponse;
                        }
                        List<RewardBean> beans = data.rewardItemDtoList;
                        if (beans != null && beans.size() > 0) {
                            CustomerInfo customerInfo;
                            String customerId;
                            MarkName markName;
                            for (RewardBean bean : data.rewardItemDtoList) {
                                // Drops any already shown item equal to an incoming one (by
                                // RewardBean.equals), so appending a page does not show it twice;
                                // for page 1 the list is cleared in onNext anyway.
                                if (rewardList.contains(bean)) {
                                    rewardList.remove(bean);
                                }
                                // Every incoming item gets the locally stored remark name copied
                                // onto its customer info.
                                customerInfo = bean.customerInfoDto;
                                if (customerInfo != null) {
                                    customerId = customerInfo.customerId;
                                    // The customer id is turned into a string before lookup; if no
                                    // remark is stored, the server's remarkName is left as it is.
                                    markName = DbManager.getInstance().getMarkName(customerId + "");
                                    if (markName != null) {
                                        customerInfo.remarkName = markName.remark;
                                    }
                                }
                            }
                        }
                        return rewardResultBeanHttpResponse;
                    }
                })
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<RewardResultBean>() {
                    @Override
                    public void onNext(RewardResultBean data) {
                        // After handleResult, the observer receives the unwrapped RewardResultBean
                        // rather than the HttpResponse.
                        List<RewardBean> beans = data.rewardItemDtoList;
                        // Page 1 replaces the whole list and resets paging; any other page
                        // appends.
                        if (page == 1) {
                            mLoadingStatusLayout.setSuccess();
                            if (beans != null && beans.size() > 0) {
                                rewardList.clear();
                                rewardList.addAll(beans);
                                adapter.notifyDataSetChanged();
                                // lastPageType 1 marks the final page, so the footer stops asking
                                // for more; any other value lets the next scroll request
                                // pageIndex.
                                if (data.lastPageType == 1) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                rewardList.clear();
                                adapter.notifyDataSetChanged();
                                mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_no_data), R.drawable.ic_list_empty);
                                adapter.loadMoreEnd();
                            }
                            // Page 1 was just loaded, so the next request is page 2, even when
                            // page 1 came back empty.
                            pageIndex = 2;
                        } else {
                            if (beans != null && beans.size() > 0) {
                                rewardList.addAll(beans);
                                adapter.notifyDataSetChanged();
                                if (data.lastPageType == 1) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty later page closes load-more without an error.
                                adapter.loadMoreEnd();
                            }
                            // Example: after page 1, pageIndex is 2; a successful page 2 makes it
                            // 3.
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed first page replaces the screen with the error view and its
                        // retry; a failed later page only marks the footer as failed, keeping the
                        // rows already shown.
                        if (page == 1) {
                            mLoadingStatusLayout.setLoadingFailed(e.getDisplayMessage(), R.drawable.ic_erro_net);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                }));

        // 加载banner
        loadBanner();

        // 已认证则显示发布悬赏按钮
        if ("1".equals(MsApplication.customerInfo.certification)) {
            mIvPubReward.setVisibility(View.VISIBLE);
        }
    }

    private void loadBanner() {
        addDisposable(apiService.getRewardBanner()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<HomePageBannerBean>() {
                    @Override
                    public void onNext(HomePageBannerBean data) {
                        if (data != null) {
                            List<HomePageBannerListBean> list = data.list;
                            if (list != null && list.size() > 0) {
                                // The header is added only once, since adding the same view again
                                // would duplicate it; later responses just rebind new data.
                                if (bannerHolder == null) {
                                    bannerHolder = new HomeBannerHolder(activity);
                                    View view = bannerHolder.getRootView();
                                    adapter.addHeaderView(view);
                                    headerAdded = true;
                                }
                                bannerHolder.bind(data);
                            }
                        }
                        // The guide is shown only after the banner request settles, success or
                        // error, so headerAdded is final when the guide picks its anchor row.
                        showGuideView();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        showGuideView();
                    }
                }));
    }

    /**
     * 显示引导图（每个用户只显示一次）
     */
    private void showGuideView() {
        // The preference keeps only the last customer id that saw the guide, so the guide is shown
        // once per customer until another customer signs in on the device.
        SpHelper spHelper = MsApplication.getPreferences();
        String customerId = spHelper.getString("reward_customer_guide_id", "");
        boolean isV = "1".equals(MsApplication.customerInfo.certification);
        // Publish-button visibility is set on every call, before the once-only check returns
        // early.
        if (isV) {
            mIvPubReward.setVisibility(View.VISIBLE);
            if (customerId.equals(MsApplication.customerId)) {
                return;
            }
            // The id is stored before the guide is drawn, so if no row is available as an anchor
            // the guide is skipped and not offered again to this customer.
            spHelper.putString("reward_customer_guide_id", MsApplication.customerId);
            // The one-second delay gives the RecyclerView time to lay out its first rows before
            // the anchor is looked up.
            addDisposable(Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Index 1 skips the banner header when present; for example, with a
                            // header, child 0 is the banner and child 1 is the first reward row.
                            View childAt = mRcvRewardHall.getChildAt(headerAdded ? 1 : 0);
                            View anchor = null;
                            if (childAt != null) {
                                anchor = childAt.findViewById(R.id.tv_share_reward);
                            }
                            if (anchor != null) {
                                // alwaysShow lets the library display the guide each time it is
                                // asked; the once-per-customer rule comes from the preference
                                // check above.
                                NewbieGuide.with(RewardhallActivity.this)
                                        .setLabel("guide1")
                                        .alwaysShow(true)
                                        .addGuidePage(GuidePage.newInstance()
                                                .addHighLight(anchor)
                                                .setLayoutRes(headerAdded ? R.layout.guide_for_reward_1_1 : R.layout.guide_for_reward_1))
                                        .addGuidePage(GuidePage.newInstance()
                                                .addHighLight(mIvPubReward, HighLight.Shape.ROUND_RECTANGLE, 30, 5, null)
                                                .setLayoutRes(R.layout.guide_for_reward_2))
                                        .show();
                            }
                        }
                    }));
        } else {
            // Customers who are not certified get only the share-button guide page, because the
            // publish button is hidden for them.
            mIvPubReward.setVisibility(View.GONE);
            if (customerId.equals(MsApplication.customerId)) {
                return;
            }
            spHelper.putString("reward_customer_guide_id", MsApplication.customerId);
            addDisposable(Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            View childAt = mRcvRewardHall.getChildAt(headerAdded ? 1 : 0);
                            View anchor = null;
                            if (childAt != null) {
                                anchor = childAt.findViewById(R.id.tv_share_reward);
                            }
                            if (anchor != null) {
                                NewbieGuide.with(RewardhallActivity.this)
                                        .setLabel("guide1")
                                        .alwaysShow(true)
                                        .addGuidePage(GuidePage.newInstance()
                                                .addHighLight(anchor)
                                                .setLayoutRes(headerAdded ? R.layout.guide_for_reward_1_1 : R.layout.guide_for_reward_1))
                                        .show();
                            }
                        }
                    }));
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; progress and errors for page 1 are shown by the
        // loading layout instead.
        mSwpView.setRefreshing(false);
        loadRewards(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // pageIndex is advanced only in loadRewards' success path, so repeated requests after a
        // failure ask for the same page.
        loadRewards(pageIndex);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_share_reward:
                // The position indexes rewardList directly.
                RewardBean rewardBean = rewardList.get(position);
                final CustomerInfo customerInfo = rewardBean.customerInfoDto;
                if (customerInfo == null) {
                    break;
                }
                final String customerId = customerInfo.customerId;
                // This call does not use handleResult, so the response code is checked by hand
                // below; any nonzero code or missing data means no dialog opens.
                addDisposable(apiService.getRewardShareCode(customerId)
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new HttpObserver<HttpResponse<OtherShareUrlBean>>(activity) {
                            @Override
                            public void onNext(HttpResponse<OtherShareUrlBean> data) {
                                OtherShareUrlBean shareUrl = data.getData();
                                if (data.getCode() != 0 || shareUrl == null) {
                                    return;
                                }
                                // The title is built from the poster's nickname; the description
                                // falls back to a default string when the signature is null or
                                // empty.
                                String shareTitle = customerInfo.nickName + "邀请你视频聊天";
                                String shareDesc = customerInfo.signature;
                                if (TextUtils.isEmpty(shareDesc)) {
                                    shareDesc = getString(R.string.share_default_content);
                                }
                                ShareUtils shareUtils = new ShareUtils(activity, shareUrl.url,
                                        customerInfo.photo,
                                        shareTitle,
                                        shareDesc, false, false);
                                shareUtils.showShareDialog(shareUrl.url);
                            }
                        }));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows without customer info do nothing on tap.
        CustomerInfo customerInfoDto = rewardList.get(position).customerInfoDto;
        if (customerInfoDto != null) {
            String customerId = customerInfoDto.customerId;
            CustomerInfoActivity.start(activity, customerId, false);
        }
    }
}

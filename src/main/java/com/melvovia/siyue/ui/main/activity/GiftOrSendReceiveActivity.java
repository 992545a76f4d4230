/*
 * Shows a four-column grid of gifts a customer has received or sent, chosen by the intent's title,
 * with an optional banner header above the grid. initData reads the customer id and title, builds
 * the adapter, and only then calls loadGiftList, because both network callbacks write into that
 * adapter. loadGiftList starts two independent requests, one for the gift list and one for the
 * banner, and registers each subscription with addDisposable. They may finish in either order,
 * since the header and the item data are set separately on the adapter.
 */
package com.melvovia.siyue.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.CustomerGiftBean;
import com.melvovia.siyue.module.bean.HomePageBannerBean;
import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.ui.base.SimpleActivity;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.home.banner.HomeBannerHolder;
import app.ui.image.ImageLoader;
import app.share.rx.RxSchedulers;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 收到礼物或者送出礼物列表页
 */

public class GiftOrSendReceiveActivity extends SimpleActivity{

    @Inject
    public RemoteRepository presenter;
    @Inject
    public RealmHelper realmHelper;
    private HomeBannerHolder headerHelper;

    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.rcv_gift_list)
    public RecyclerView mRcvGiftList;

    private BaseQuickAdapter<CustomerGiftBean, BaseViewHolder> adapter;
    private ArrayList<CustomerGiftBean> gifts;

    private void loadGiftList(String customerId, String title) {

        Flowable giftFlowable = apiService.getReceivedGiftList(customerId);
        Flowable banner = apiService.getReceiveGiftBanner();
        // "送出礼物" switches to the sent-gift endpoints, while "收到礼物" or any other non-null title
        // keeps the received defaults assigned above. A null title throws NullPointerException at
        // this switch, because a Java switch on a String calls its hashCode.
        switch (title) {
            case "收到礼物":
                giftFlowable = apiService.getReceivedGiftList(customerId);
                banner = apiService.getReceiveGiftBanner();
                break;
            case "送出礼物":
                giftFlowable = apiService.getSentGiftList(customerId);
                banner = apiService.getSendGiftBanner();
                break;
        }
        // 礼物列表
        addDisposable((Disposable) giftFlowable.compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<List<CustomerGiftBean>>(){

                    @Override
                    public void onNext(List<CustomerGiftBean> data) {
                        if (data != null){
                            // A null list leaves the current items in place, while a non-null
                            // list, even an empty one, replaces them all.
                            adapter.setNewData(data);
                        }
                    }
                }));

        // 轮播图
        addDisposable((Disposable) banner.compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult())
                .subscribeWith( new HttpObserver<HomePageBannerBean>() {
                    @Override
                    public void onNext(HomePageBannerBean banners) {
                        if (banners != null){
                            // An empty or missing banner list adds no header, so the grid starts
                            // directly under the title.
                            if (banners.list != null && banners.list.size() > 0){
                                // The header holder is built and attached only on the first
                                // non-empty banner. Later emissions just rebind it, so the adapter
                                // never gets a second header.
                                if (headerHelper == null){
                                    headerHelper = new HomeBannerHolder(activity);
                                    View headerView = headerHelper.getRootView();
                                    // 轮播图
                                    LinearLayout hotLinear = headerHelper.getBanner();
                                    // The cast assumes the banner's parent lays it out with
                                    // FrameLayout.LayoutParams, or it throws ClassCastException.
                                    // Zeroing the bottom margin lets the grid items sit right
                                    // below the banner.
                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) hotLinear.getLayoutParams();
                                    layoutParams.bottomMargin = 0;
                                    hotLinear.setLayoutParams(layoutParams);
                                    adapter.setHeaderView(headerView);
                                }
                                headerHelper.bind(banners);
                            }
                        }
                    }
                }));

    }


    @Override
    public void initData() {

        Intent intent = getIntent();
        String hisCustomerId = intent.getStringExtra("id");
        String title = intent.getStringExtra("title");
        mTvTitle.setText(title);

        if (gifts == null) {
            gifts = new ArrayList<>();
        }

        mRcvGiftList.setLayoutManager(new GridLayoutManager(activity, 4));
        adapter = new BaseQuickAdapter<CustomerGiftBean, BaseViewHolder>(R.layout.item_gift_rec, gifts) {
            @Override
            public void convert(BaseViewHolder helper, CustomerGiftBean item) {
                ImageView iv_gift = helper.getView(R.id.iv_gift_show);
                ImageLoader.loadWithError(mContext, item.imgUrl,R.drawable.ic_gift_preload, iv_gift);
                helper.setText(R.id.tv_gift_name, item.giftName);
                // The count label is "X " plus the raw count, so a giftCount of 3 shows as "X 3".
                helper.setText(R.id.tv_gift_rec, "X " + item.giftCount);
            }
        };

        mRcvGiftList.setAdapter(adapter);

        // Runs last so that adapter is already set when either response arrives.
        loadGiftList(hisCustomerId, title);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_shop;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Injection runs after the base setup and fills the @Inject fields presenter and
        // realmHelper.
        createComponent().inject(this);
    }

    @OnClick({R.id.iv_return})
    public void onViewClicked(View view) {
        // Only the return button is bound, so any click handled here closes the page.
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }


}

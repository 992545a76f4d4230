/*
 * Shows a dialog that lists the current user's follows or fans page by page and lets the user pick
 * one to @-mention. The builder inflates the layout, binds its views, attaches an adapter and at
 * once loads the first page of follows. The radio buttons reload page 1 of the chosen list, and
 * scrolling to the end fetches the next page. Each reply swaps in locally stored remark names for
 * nicknames and drops duplicate customer ids. Tapping an entry's button posts an event with that
 * id and name on the bus and closes the dialog, while tapping the row opens that customer's
 * profile.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.db.MarkName;
import com.melvovia.siyue.module.event.HkAitEvent;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.main.adapter.HkAitAdapter;

import app.db.DbManager;
import app.data.remote.observer.HttpObserver;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 从关注/粉丝列表中选择要@的人的对话框
 */

public class HkTrendAitDialog extends Dialog {

    public HkTrendAitDialog(@NonNull Context context) {
        super(context);
    }

    public HkTrendAitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builds the dialog and also runs it: it owns the adapter and the paging state, acts as the
     * load-more and item-child click listener, and receives the bound views and click callbacks.
     * Each call to create or show inflates the layout again and starts a new first-page load.
     */
    public static class Builder implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener{

        public static final String TAG = "Builder";
        private boolean cancelable = true;
        private HkAitAdapter mAdapter;
        public Flowable<HttpResponse<HomeListBean>> httpResponseFlowable;
        private SkinActivity mContext;
        /**
         * Next page to ask for on load-more. A fresh load resets it to 1, and when the reply says
         * more pages follow it moves to 2; each non-empty load-more reply adds one more, so it
         * goes 1 → 2 after the first page and 2 → 3 after page two.
         */
        private int mCurrentPage;
        private HkTrendAitDialog mDialog;
        /**
         * Which list is shown. It starts at 0, which both request switches treat as FOLLOW, and
         * only the radio button handler changes it.
         */
        private int mCurrentType;
        /**
         * Starting data for the adapter; later replies reach the adapter through setNewData and
         * addData, not through this field.
         */
        private List<HomeListBean.HomeDataDtosBean> mHomeDataDtosBeans = new ArrayList<>();
        /**
         * Shown by the adapter when a fresh load returns nothing; tapping it reloads the current
         * list.
         */
        private View mEmptyView;
        private int PAGE_SIZE = 10;
        /**
         * Goes up on every fresh request, so a load-more reply can tell if its list was replaced.
         */
        private int mRequestGeneration;


        private static final int FOLLOW = 1;//关注
        private static final int FANS = 2;//粉丝

        @BindView(R.id.rank_rb_follow)
        public RadioButton mRankRbFollow;
        @BindView(R.id.rank_rb_fans)
        public RadioButton mRankRbFans;
        @BindView(R.id.rank_rg)
        public RadioGroup mRankRg;
        @BindView(R.id.wall_recycler)
        public RecyclerView mWallRecycler;

        public Builder(SkinActivity context) {
            mContext = context;
        }

        private View setView() {
            View customView = View.inflate(mContext, R.layout.dialog_hk_wall_choose_person, null);
            ButterKnife.bind(this, customView);
            // Inflated against the list's parent only to get matching layout params, without
            // attaching it; this needs mWallRecycler, so it has to come after ButterKnife.bind.
            mEmptyView = mContext.getLayoutInflater().inflate(R.layout.layout_list_empty,(ViewGroup) mWallRecycler.getParent(), false);
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData(mCurrentType);
                }
            });
            mAdapter = new HkAitAdapter(mHomeDataDtosBeans);
            mAdapter.openLoadAnimation();
            // Tapping a row opens that customer's profile; a null item at that position is
            // ignored.
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HomeListBean.HomeDataDtosBean item = (HomeListBean.HomeDataDtosBean) adapter.getItem(position);
                    if(null != item){
                        CustomerInfoActivity.start(mContext, item.customerId, false);
                    }
                }
            });
            // The builder itself answers load-more, so the adapter calls onLoadMoreRequested when
            // the list nears its end.
            mAdapter.setOnLoadMoreListener(Builder.this, mWallRecycler);
            mWallRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mWallRecycler.setAdapter(mAdapter);
            // The first load is always the follow list while mCurrentType is still 0, and the
            // default branches keep load-more on the follow list too.
            requestData(HkTrendAitDialog.Builder.FOLLOW);
            mAdapter.setOnItemChildClickListener(this);
            return customView;
        }

        /**
         * 集合中是否已有相同customerId的数据，用于去重
         */
        private boolean isContains(List<HomeListBean.HomeDataDtosBean> homeDataDtosBeans, HomeListBean.HomeDataDtosBean data) {
            // Linear scan that compares customerId with equals, so checking a page against the
            // whole loaded list costs more as that list grows.
            for (HomeListBean.HomeDataDtosBean homeDataDtosBean : homeDataDtosBeans) {
                if(homeDataDtosBean.customerId.equals(data.customerId)){
                    return true;
                }
            }
            return false;
        }

        private void requestData(int type) {
            mCurrentPage = 1;
            // Bumping the generation makes any load-more reply still in flight for the old list
            // drop itself in onNext.
            mRequestGeneration++;
            switch (type){
                case FOLLOW:
                    //关注列表
                    httpResponseFlowable = mContext.apiService.getMyFollows(MsApplication.customerId, 1, PAGE_SIZE);
                    break;
                case FANS:
                    //粉丝列表
                    httpResponseFlowable = mContext.apiService.getMyFans(MsApplication.customerId, 1, PAGE_SIZE);
                    break;
                default:
                    httpResponseFlowable = mContext.apiService.getMyFollows(MsApplication.customerId, 1, PAGE_SIZE);
                    break;
            }

            // Turned back on because a previous list may have ended paging with
            // setEnableLoadMore(false).
            mAdapter.setEnableLoadMore(true);
            mContext.addDisposable(httpResponseFlowable
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .map(new Function<HomeListBean, HomeListBean>() {
                        @Override
                        public HomeListBean apply(HomeListBean homeListBean) throws Exception {
                            // Runs before observeOn(mainThread). Every entry with a remark stored
                            // in the local database gets that remark as its nickName, so both the
                            // list and the later @ event use the remark.
                            if(homeListBean != null){
                                List<HomeListBean.HomeDataDtosBean> homeDataDtosBeans = homeListBean.homeDataDtos;
                                if(null != homeDataDtosBeans){
                                    for (HomeListBean.HomeDataDtosBean homeDataListBean : homeDataDtosBeans) {
                                        String customerId = homeDataListBean.customerId;
                                        MarkName markName = DbManager.getInstance().getMarkName(customerId);
                                        if(markName != null){
                                            homeDataListBean.nickName = markName.remark;
                                        }
                                    }
                                }
                            }
                            return homeListBean;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new HttpObserver<HomeListBean>(mContext) {
                        @Override
                        public void onNext(HomeListBean homeListBean) {
                            // A missing or empty reply clears the list and shows the empty view,
                            // and tapping that view reloads the same list.
                            if (null == homeListBean || null == homeListBean.homeDataDtos || homeListBean.homeDataDtos.size() == 0) {
                                mAdapter.setEmptyView(mEmptyView);
                                mAdapter.setNewData(new ArrayList<HomeListBean.HomeDataDtosBean>());
                                return;
                            }
                            // Duplicates within the page are dropped by customerId and the first
                            // one is kept; for example, ids A, B, A become A, B.
                            List<HomeListBean.HomeDataDtosBean> data = new ArrayList<>();
                            for (HomeListBean.HomeDataDtosBean dataBean : homeListBean.homeDataDtos) {
                                if(!isContains(data, dataBean)){
                                    data.add(dataBean);
                                }
                            }
                            mAdapter.setNewData(data);
                            // A lastPageType of 2 keeps paging on and moves mCurrentPage from 1 to
                            // 2; any other value ends paging and turns load-more off.
                            if(homeListBean.lastPageType == 2){
                                mAdapter.setEnableLoadMore(true);
                                mCurrentPage++;
                            }else {
                                mAdapter.loadMoreEnd();
                                mAdapter.setEnableLoadMore(false);
                            }
                        }
                    })
            );
        }

        /**
         * Wraps the view in a dialog styled with R.style.dialog_center; the setView call also
         * starts the first request.
         */
        public HkTrendAitDialog create() {
            mDialog = new HkTrendAitDialog(mContext, R.style.dialog_center);
            View customView = setView();
            mDialog.addContentView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(customView);
            return mDialog;
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()){
                case R.id.tv_type_wall://@(艾特)指定人
                    HomeListBean.HomeDataDtosBean item = (HomeListBean.HomeDataDtosBean) adapter.getItem(position);
                    // The customerId must parse as an int; otherwise parseInt throws before the
                    // event is posted, and the dialog stays open.
                    RxBus.getInstance().post(new HkAitEvent(Integer.parseInt(item.customerId), item.nickName));
                    mDialog.dismiss();
                    break;
            }
        }

        @Override
        public void onLoadMoreRequested() {
            // Captures the generation so that a reply arriving after a radio switch or an
            // empty-view reload is ignored instead of being appended to the new list.
            final int generation = mRequestGeneration;
            // FANS pages through the fans list; FOLLOW and any other value, including the starting
            // 0, page through the follow list.
            switch (mCurrentType){//加载更多
                case FANS:
                    httpResponseFlowable = mContext.apiService.getMyFans(MsApplication.customerId, mCurrentPage, PAGE_SIZE);
                    break;
                default:
                case FOLLOW:
                    httpResponseFlowable = mContext.apiService.getMyFollows(MsApplication.customerId, mCurrentPage, PAGE_SIZE);
                    break;
            }
            mContext.addDisposable(httpResponseFlowable
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .map(new Function<HomeListBean, HomeListBean>() {
                        @Override
                        public HomeListBean apply(HomeListBean homeListBean) throws Exception {
                            if(homeListBean != null) {
                                List<HomeListBean.HomeDataDtosBean> homeDataDtosBeans = homeListBean.homeDataDtos;
                                if (null != homeDataDtosBeans) {
                                    for (HomeListBean.HomeDataDtosBean homeDataListBean : homeDataDtosBeans) {
                                        String customerId = homeDataListBean.customerId;
                                        MarkName markName = DbManager.getInstance().getMarkName(customerId);
                                        if (markName != null) {
                                            homeDataListBean.nickName = markName.remark;
                                        }
                                    }
                                }
                            }
                            return homeListBean;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new HttpObserver<HomeListBean>() {
                        @Override
                        public void onNext(HomeListBean data) {
                            if (generation != mRequestGeneration) {
                                return;
                            }
                            if(data == null){
                                mAdapter.loadMoreEnd();
                                return;
                            }
                            List<HomeListBean.HomeDataDtosBean> homeDataDtosBeans = data.homeDataDtos;
                            if(homeDataDtosBeans != null && homeDataDtosBeans.size() > 0) {
                                // Entries are checked against everything already shown, not only
                                // this page, so an id that is already listed is skipped.
                                List<HomeListBean.HomeDataDtosBean> dtosBeansOld = mAdapter.getData();
                                List<HomeListBean.HomeDataDtosBean> dtosBeanList = new ArrayList<>();
                                for (HomeListBean.HomeDataDtosBean dtosBean : homeDataDtosBeans) {
                                    if(!isContains(dtosBeansOld, dtosBean)){//是否包含，去重
                                        dtosBeanList.add(dtosBean);
                                    }
                                }
                                mAdapter.addData(dtosBeanList);
                                mAdapter.loadMoreComplete();
                                // The page advances only on a non-empty reply; an empty one ends
                                // paging and leaves mCurrentPage as it is.
                                mCurrentPage++;
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // mCurrentPage stays the same on failure, so a retried load-more asks
                            // for the same page again.
                            mAdapter.loadMoreFail();
                        }
                    })
            );
        }

        /**
         * Reached through the generated binding for both radio buttons and the close icon. Each
         * radio tap records the type and restarts that list from page 1, even if it was already
         * selected.
         */
        @OnClick({R.id.rank_rb_follow, R.id.rank_rb_fans, R.id.iv_close})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.rank_rb_follow:
                    mCurrentType = FOLLOW;
                    requestData(FOLLOW);
                    break;
                case R.id.rank_rb_fans:
                    mCurrentType = FANS;
                    requestData(FANS);
                    break;
                case R.id.iv_close:
                    mDialog.dismiss();
                    break;
            }
        }

        /**
         * Each call builds a new dialog through create, which inflates the layout again and
         * reloads page 1.
         */
        public HkTrendAitDialog show() {
            HkTrendAitDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}

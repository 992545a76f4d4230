/*
 * Shows a centered dialog that lists the current user's follows or fans one page at a time, so
 * that a person can be chosen from the list. The Builder inflates and binds the layout, builds the
 * list adapter and loads the first page at once. The radio buttons reload page one for the other
 * list, scrolling to the end fetches the next page, and tapping a row's wall icon posts a
 * HkWallPayEvent on RxBus. Both loaders replace nicknames with locally stored remarks and drop
 * entries whose customerId is already listed. mCurrentPage, mCurrentType and the adapter are
 * shared by all of these paths.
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
import com.melvovia.siyue.module.bean.HomeListBean.HomeDataDtosBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.db.MarkName;
import com.melvovia.siyue.module.event.HkWallPayEvent;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.main.adapter.HkWallChoosePersonAdapter;

import app.db.DbManager;
import app.data.remote.observer.HttpObserver;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class HkWallChoosePersonDialog extends Dialog {

    public HkWallChoosePersonDialog(@NonNull Context context) {
        super(context);
    }

    public HkWallChoosePersonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds all of the dialog's state and behavior. Call setType before create() or show(),
     * because the wall type is passed to the adapter when the view is built and is also placed in
     * every posted HkWallPayEvent.
     */
    public static class Builder implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

        public static final String TAG = "Builder";

        /**
         * Holds the most recently built request; requestData and onLoadMoreRequested each
         * overwrite it before subscribing.
         */
        public Flowable<HttpResponse<HomeListBean>> httpResponseFlowable;
        private SkinActivity mContext;
        private int mWallType;
        private HkWallChoosePersonDialog mDialog;
        private HkWallChoosePersonAdapter mAdapter;
        private View mEmptyView;
        /**
         * The next page to fetch. requestData resets it to 1, and the loaders advance it only
         * after a page arrives: loading page 1 leaves it at 2, so the next scroll asks for page 2.
         */
        private int mCurrentPage;
        private boolean cancelable = true;

        @BindView(R.id.rank_rb_follow)
        public RadioButton mRankRbFollow;
        @BindView(R.id.rank_rb_fans)
        public RadioButton mRankRbFans;
        @BindView(R.id.rank_rg)
        public RadioGroup mRankRg;
        @BindView(R.id.wall_recycler)
        public RecyclerView mWallRecycler;

        private static final int FOLLOW = 1;
        private static final int FANS = 2;
        /**
         * Stays 0 until a radio button is clicked. For 0, both switches take their default branch,
         * so the first list and its load-more pages come from getMyFollows, matching the FOLLOW
         * request that setView makes.
         */
        private int mCurrentType;
        private List<HomeDataDtosBean> mHomeDataDtosBeans = new ArrayList<>();
        private int PAGE_SIZE = 10;

        public Builder(SkinActivity context) {
            mContext = context;
        }

        //判断列表中是否已有相同 customerId 的条目
        private boolean isContains(List<HomeDataDtosBean> mHomeDataDtosBeans, HomeDataDtosBean homeDataDtosBean) {
            // Compares customerId values with equals, not object identity, so two separately
            // parsed beans for one customer count as a match. Each call scans the whole list, so
            // filtering a 10-item page against itself takes at most 0+1+…+9 = 45 comparisons.
            for (HomeDataDtosBean bean : mHomeDataDtosBeans) {
                if (bean.customerId.equals(homeDataDtosBean.customerId)) {
                    return true;
                }
            }
            return false;
        }

        //请求数据
        private void requestData(int type) {
            // Each tab switch or empty-view retry starts over from page 1, discarding how far the
            // previous list had been paged.
            mCurrentPage = 1;
            switch (type) {
                case FOLLOW:
                    httpResponseFlowable = mContext.apiService.getMyFollows(MsApplication.customerId, 1, PAGE_SIZE);
                    break;
                case FANS:
                    httpResponseFlowable = mContext.apiService.getMyFans(MsApplication.customerId, 1, PAGE_SIZE);
                    break;
                default:
                    httpResponseFlowable = mContext.apiService.getMyFollows(MsApplication.customerId, 1, PAGE_SIZE);
            }
            // Re-enables load-more, which a previous list may have turned off after reaching its
            // last page.
            mAdapter.setEnableLoadMore(true);
            mContext.addDisposable(httpResponseFlowable.compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult())
                    .map(new Function<HomeListBean, HomeListBean>() {
                        @Override
                        public HomeListBean apply(HomeListBean homeListBean) throws Exception {
                            if (homeListBean != null) {
                                List<HomeDataDtosBean> homeDataDtos = homeListBean.homeDataDtos;
                                if (homeDataDtos != null) {
                                    for (HomeDataDtosBean homeData : homeDataDtos) {
                                        String customerId = homeData.customerId;
                                        // Replaces the server's nickname with the locally saved
                                        // remark for that customerId; customers with no stored
                                        // MarkName keep the server's nickname.
                                        MarkName localMarkName = DbManager.getInstance().getMarkName(customerId);
                                        if (localMarkName != null) {
                                            homeData.nickName = localMarkName.remark;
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
                            if (homeListBean != null) {
                                List<HomeDataDtosBean> homeDataDtos = homeListBean.homeDataDtos;
                                // A null body, a null list and an empty list all fall through to
                                // the empty view below.
                                if (homeDataDtos != null && homeDataDtos.size() != 0) {
                                    // Removes repeats within this first page only; the adapter's
                                    // old contents are replaced entirely, so they need no check.
                                    ArrayList<HomeDataDtosBean> arrayList = new ArrayList<>();
                                    for (HomeDataDtosBean bean : homeListBean.homeDataDtos) {
                                        if (!isContains(arrayList, bean)) {
                                            arrayList.add(bean);
                                        }
                                    }
                                    mAdapter.setNewData(arrayList);
                                    // Only a lastPageType of 2 keeps load-more on and moves
                                    // mCurrentPage from 1 to 2. Any other value ends paging for
                                    // this list.
                                    if (homeListBean.lastPageType == 2) {
                                        mAdapter.setEnableLoadMore(true);
                                        mCurrentPage++;
                                    } else {
                                        mAdapter.loadMoreEnd();
                                        mAdapter.setEnableLoadMore(false);
                                    }
                                    return;
                                }
                            }
                            // The empty view is attached only here; clicking it retries
                            // requestData for mCurrentType.
                            mAdapter.setEmptyView(mEmptyView);
                            mAdapter.setNewData(new ArrayList());
                        }
                    }));
        }

        //初始化控件
        private View setView() {
            View view = View.inflate(mContext, R.layout.dialog_hk_wall_choose_person, null);
            // Binding must happen before mWallRecycler is used below, because the binding is what
            // fills that field.
            ButterKnife.bind(this, view);

            // Inflated against the recycler's parent only to get layout params, without attaching
            // it; the adapter shows it when a first-page load yields nothing.
            mEmptyView = mContext.getLayoutInflater().inflate(R.layout.layout_list_empty, (ViewGroup) mWallRecycler.getParent(), false);
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestData(mCurrentType);
                }
            });
            // The adapter wraps mHomeDataDtosBeans and receives mWallType here, so setType must
            // already have run. The adapter must also exist before the requestData call below,
            // which uses it.
            mAdapter = new HkWallChoosePersonAdapter(mHomeDataDtosBeans, mWallType);
            mAdapter.openLoadAnimation();
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the tapped customer's profile; a null item opens nothing.
                    HomeDataDtosBean item = (HomeDataDtosBean) adapter.getItem(position);
                    if (item != null)
                        CustomerInfoActivity.start(mContext, item.customerId, false);
                }
            });

            //加载更多
            mAdapter.setOnLoadMoreListener(this, mWallRecycler);

            mWallRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mWallRecycler.setAdapter(mAdapter);
            // The first page loads as soon as the view is built, before the dialog is shown, while
            // mCurrentType is still 0.
            requestData(FOLLOW);
            mAdapter.setOnItemChildClickListener(this);
            return view;
        }

        //实例化对话框
        public HkWallChoosePersonDialog create() {
            // mDialog must be assigned here, because the close button's click calls
            // mDialog.dismiss().
            mDialog = new HkWallChoosePersonDialog(mContext, R.style.dialog_center);
            View layout = setView();
            mDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // cancelable is never reassigned in this class, so the dialog is always made
            // cancelable.
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(layout);
            return mDialog;
        }


        //设置点击事件
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only a row's wall icon reacts here. Its click posts a HkWallPayEvent with the
            // dialog's wall type and that row's customerId, and the dialog stays open.
            switch (view.getId()) {
                case R.id.iv_type_wall:
                    HomeDataDtosBean item = (HomeDataDtosBean) adapter.getItem(position);
                    HkWallPayEvent event = new HkWallPayEvent(mWallType, item.customerId);
                    RxBus.getDefault().post(event);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLoadMoreRequested() {
            // type is captured before the request so the observer can tell whether the tab changed
            // while this page was loading.
            int type = mCurrentType;
            switch (type) {
                case FOLLOW:
                    // Requests mCurrentPage, which the last successful load has already advanced,
                    // for example to 2 after the first page.
                    httpResponseFlowable = mContext.apiService.getMyFollows(MsApplication.customerId, mCurrentPage, PAGE_SIZE);
                    break;
                case FANS:
                    httpResponseFlowable = mContext.apiService.getMyFans(MsApplication.customerId, mCurrentPage, PAGE_SIZE);
                    break;
                default:
                    httpResponseFlowable = mContext.apiService.getMyFollows(MsApplication.customerId, mCurrentPage, PAGE_SIZE);
            }
            mContext.addDisposable(httpResponseFlowable.compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult())
                    .map(new Function<HomeListBean, HomeListBean>() {
                        @Override
                        public HomeListBean apply(HomeListBean homeListBean) throws Exception {
                            if (homeListBean != null) {
                                List<HomeDataDtosBean> homeDataDtos = homeListBean.homeDataDtos;
                                if (homeDataDtos != null) {
                                    for (HomeDataDtosBean homeData : homeDataDtos) {
                                        String customerId = homeData.customerId;
                                        MarkName localMarkName = DbManager.getInstance().getMarkName(customerId);
                                        if (localMarkName != null) {
                                            homeData.nickName = localMarkName.remark;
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
                        public void onNext(HomeListBean homeListBean) {
                            // A page for a tab that is no longer selected is dropped.
                            if (type != mCurrentType) {
                                return;
                            }
                            // A null body ends paging without adding any rows.
                            if (homeListBean == null) {
                                mAdapter.loadMoreEnd();
                            } else {
                                List<HomeDataDtosBean> homeDataDtos = homeListBean.homeDataDtos;
                                if (homeDataDtos != null && homeDataDtos.size() > 0) {
                                    // New rows are filtered against everything already shown and
                                    // against each other, so a customer returned on two pages is
                                    // listed once.
                                    List<HomeDataDtosBean> data = mAdapter.getData();
                                    ArrayList<HomeDataDtosBean> arrayList = new ArrayList<>();
                                    for (HomeDataDtosBean mom : homeDataDtos) {
                                        if (!isContains(data, mom) && !isContains(arrayList, mom)) {
                                            arrayList.add(mom);
                                        }
                                    }
                                    mAdapter.addData(arrayList);
                                    mAdapter.loadMoreComplete();
                                    // The page counter advances even if every row was filtered out
                                    // as a duplicate, so paging still moves forward.
                                    mCurrentPage++;
                                } else {
                                    // An empty list ends paging; unlike requestData, this path
                                    // does not check lastPageType.
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Marks this load as failed without touching mCurrentPage, so the next
                            // load-more request asks for the same page again.
                            mAdapter.loadMoreFail();
                        }
                    }));
        }

        //设置点击事件
        @OnClick({R.id.rank_rb_follow, R.id.rank_rb_fans, R.id.iv_close})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.rank_rb_follow:
                    // mCurrentType is set before requestData so that any load-more page still in
                    // flight for the old tab is dropped by its type check.
                    mCurrentType = FOLLOW;
                    requestData(FOLLOW);
                    break;
                case R.id.rank_rb_fans:
                    mCurrentType = FANS;
                    requestData(FANS);
                    break;
                case R.id.iv_close:
                    // Closing only dismisses the dialog built by create(); the Builder and its
                    // adapter are left as they are.
                    mDialog.dismiss();
                    break;
                default:
                    break;
            }

        }

        public Builder setType(int type) {
            // Stored for the adapter and for every posted HkWallPayEvent; changing it has no
            // effect on a dialog that has already been created.
            mWallType = type;
            return this;
        }

        public HkWallChoosePersonDialog show() {
            // Each call builds a new dialog, binds a fresh view and sends a new first-page
            // request.
            HkWallChoosePersonDialog dialog = create();
            //展示对话框
            dialog.show();
            return dialog;
        }
    }
}

/*
 * Shows a ranking list in a centered dialog with day, week and month tabs. Builder.create inflates
 * the layout, binds it with ButterKnife, sets up the adapter and empty view, and starts the first
 * request for the day ranking. Each tab click records the type in mCurrentType and calls
 * requestData. requestData fetches the matching ranking through the activity's apiService, swaps
 * nicknames for locally stored remarks, and passes the result to setData on the main thread. Each
 * subscription is handed to the activity through addDisposable.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HkWallRankBean;
import com.melvovia.siyue.module.db.MarkName;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.main.adapter.HkWallRankAdapter;

import app.db.DbManager;
import app.data.remote.observer.HttpObserver;
import app.share.rx.RxSchedulers;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * des:排行榜
 */

public class HkWallRankDialog extends Dialog {

    public HkWallRankDialog(@NonNull Context context) {
        super(context);
    }

    public HkWallRankDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builds and owns one dialog; its view fields are filled by the binding when setView runs, so
     * they are null before create.
     */
    public static class Builder {

        public static final String TAG = "Builder";
        /**
         * Ranking types passed to requestData; any other value falls back to the day ranking.
         */
        public static final int DAY = 1;
        public static final int WEEK = 2;
        public static final int MONTH = 3;
        private SkinActivity context;
        private HkWallRankAdapter mAdapter;
        private View mEmptyView;
        private boolean cancelable = true;
        /**
         * Type of the last tab clicked; it stays 0 until a tab is clicked, so a retry from the
         * empty view before then requests the day ranking through the default case.
         */
        private int mCurrentType;
        /**
         * List handed to the adapter at construction; setData later passes other lists to the
         * adapter instead of filling this one.
         */
        public List<HkWallRankBean.WallRankListBean> wallRankList = new ArrayList<>();


        @BindView(R.id.iv_close)
        public ImageView mIvClose;
        @BindView(R.id.tv_btn)
        public TextView mTvBtn;
        @BindView(R.id.rank_rb_day)
        public RadioButton mRankRbDay;
        @BindView(R.id.rank_rb_week)
        public RadioButton mRankRbWeek;
        @BindView(R.id.rank_rb_month)
        public RadioButton mRankRbMonth;
        @BindView(R.id.rank_rg)
        public RadioGroup mRankRg;
        @BindView(R.id.wall_recycler)
        public RecyclerView mWallRecycler;
        private HkWallRankDialog mDialog;

        public Builder(SkinActivity context) {
            this.context = context;
        }

        /**
         * 请求排行榜数据
         *
         * @param type 请求类型
         */
        private void requestData(int type) {
            Flowable flowable;
            // Example: type 3 selects getWallMonthRank, while type 0 or 4 reaches default and
            // fetches the day ranking.
            switch (type) {
                case DAY:
                    flowable = context.apiService.getWallDayRank();
                    break;
                case WEEK:
                    flowable = context.apiService.getWallWeekRank();
                    break;
                case MONTH:
                    flowable = context.apiService.getWallMonthRank();
                    break;
                default:
                    flowable = context.apiService.getWallDayRank();
            }

            // flowable is a raw Flowable, so the result of subscribeWith is erased and must be
            // cast back to Disposable.
            Disposable disposable = (Disposable) flowable
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .map(new Function<HkWallRankBean, HkWallRankBean>() {
                        @Override
                        public HkWallRankBean apply(HkWallRankBean hkWallRankBean) throws Exception {
                            // For each entry with a locally stored remark for its customerId, the
                            // remark replaces nickName before the list reaches the adapter;
                            // entries without one keep the server nickname.
                            if (hkWallRankBean != null && hkWallRankBean.wallRankList != null) {
                                List<HkWallRankBean.WallRankListBean> wallRankList = hkWallRankBean.wallRankList;
                                for (HkWallRankBean.WallRankListBean wallRankListBean : wallRankList) {
                                    String customerId = wallRankListBean.customerId;
                                    MarkName markName = DbManager.getInstance().getMarkName(customerId);
                                    if (markName != null) {
                                        wallRankListBean.nickName = markName.remark;
                                    }
                                }
                            }
                            return hkWallRankBean;
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new HttpObserver<HkWallRankBean>(context) {
                        @Override
                        public void onNext(HkWallRankBean hkWallRankBean) {
                            setData(hkWallRankBean);
                        }
                    });

            context.addDisposable(disposable);
        }

        private void setData(HkWallRankBean hkWallRankBean) {
            // A null response or null list clears the adapter and attaches the empty view, whose
            // click retries mCurrentType; the empty view is attached only in this branch.
            if (hkWallRankBean == null || hkWallRankBean.wallRankList == null) {
                // 加空布局
                mAdapter.setNewData(new ArrayList<HkWallRankBean.WallRankListBean>());
                mAdapter.setEmptyView(mEmptyView);
            } else {
                mAdapter.setNewData(hkWallRankBean.wallRankList);
            }
        }

        @OnClick({R.id.iv_close, R.id.tv_btn, R.id.rank_rb_day, R.id.rank_rb_week, R.id.rank_rb_month})
        public void onViewClicked(View view) {
            // Tabs set mCurrentType before requesting, so an empty-view retry repeats the tab last
            // chosen; iv_close dismisses the dialog, and any other id does nothing here.
            switch (view.getId()) {
                case R.id.iv_close:
                    mDialog.dismiss();
                    break;
                case R.id.rank_rb_day:
                    mCurrentType = DAY;
                    requestData(DAY);
                    break;
                case R.id.rank_rb_week:
                    mCurrentType = WEEK;
                    requestData(WEEK);
                    break;
                case R.id.rank_rb_month:
                    mCurrentType = MONTH;
                    requestData(MONTH);
                    break;
                default:
                    break;
            }
        }

        /**
         * Must run before anything reads the bound fields: ButterKnife.bind fills mWallRecycler,
         * whose parent the empty view inflation needs for its layout params.
         */
        private View setView() {
            View view = View.inflate(context, R.layout.dialog_hk_wall_rank, null);
            ButterKnife.bind(this, view);
            // 设置数据为空的布局
            mEmptyView = context.getLayoutInflater().inflate(R.layout.layout_list_empty, (ViewGroup) mWallRecycler.getParent(), false);
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData(mCurrentType);
                }
            });
            mAdapter = new HkWallRankAdapter(wallRankList);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a row opens that customer's profile; a null item at the position is
                    // ignored.
                    HkWallRankBean.WallRankListBean wallRankListBean = (HkWallRankBean.WallRankListBean) adapter.getItem(position);
                    if (wallRankListBean != null) {
                        CustomerInfoActivity.start(context, wallRankListBean.customerId, false);
                    }
                }
            });
            mWallRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            mWallRecycler.setAdapter(mAdapter);
            // The first load is the day ranking, while mCurrentType still holds 0.
            requestData(DAY);

            return view;
        }

        /**
         * Each call creates a new dialog, replaces mDialog and rebinds the views into this builder
         * through setView.
         */
        public HkWallRankDialog create() {
            mDialog = new HkWallRankDialog(context, R.style.dialog_center);
            View view = setView();
            mDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(view);
            return mDialog;
        }

        /**
         * Creates and shows in one step, returning the dialog so the caller can dismiss it.
         */
        public HkWallRankDialog show() {
            HkWallRankDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

}

/*
 * Shows one tab of a sharing screen, picked by the integer type argument: type 0 shows a reward
 * leaderboard, type 1 a leaderboard of invite counts, and type 2 the user's own invited people.
 * newInstance stores the type, and onCreate reads it and takes the host ShareForMoneyActivity.
 * lazyLoad starts the first request only when the host's current index equals that type. Each
 * successful response writes the user's own figure into the header text and then puts a new
 * adapter on the RecyclerView. The rank button opens a period dialog; a pick goes through
 * changeRankType to loadRank, which chooses the endpoint for that tab and period.
 */
package com.melvovia.siyue.ui.share.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.RankResponseRewardData;
import com.melvovia.siyue.module.event.IMRelogIn;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.msg.activity.NIMConversationActivity;
import com.melvovia.siyue.ui.share.activity.ShareForMoneyActivity;
import com.melvovia.siyue.ui.share.module.MyInvitedPerson;
import com.melvovia.siyue.ui.share.module.RankListBean;
import com.melvovia.siyue.ui.share.module.RankResponseNumData;
import com.melvovia.siyue.ui.share.module.RewardResponseData;
import com.melvovia.siyue.widget.dialog.RankDialog;
import com.melvovia.siyue.widget.flowlayout.TextViewCheckable;

import app.base.secure.ToastUtils;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.data.remote.observer.HttpObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ShareFragment extends SimpleFragment {
    public static final String PEOPLES_TYPE = "peoples";
    public static final String REWARD_TYPE = "reward";
    /**
     * Period codes that match the rankType values changeRankType passes to loadRank (0 all time, 1
     * month, 2 week, 3 day). The methods use the literals rather than these names.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_DAY = 3;
    public static final int TYPE_MONTH = 1;
    public static final int TYPE_WEEK = 2;
    /**
     * Host activity, cast from the context in onCreate; used for the current tab index, layout
     * managers, the dialog and starting conversations.
     */
    private ShareForMoneyActivity activity;
    private BaseQuickAdapter<MyInvitedPerson, BaseViewHolder> invitedAdapter;
    @BindView(R.id.layout_share_rank)
    public RelativeLayout mLayoutShareRank;
    @BindView(R.id.share_recycler)
    public RecyclerView mShareRecycler;
    @BindView(R.id.share_tv_my_current_rank)
    public TextView mShareTvMyCurrentRank;
    @BindView(R.id.share_tv_rank)
    public TextView mShareTvRank;
    @BindView(R.id.share_tv_rank_name)
    public TextView mShareTvRankName;
    public static final String TAG = "ShareFragment";
    /**
     * Option id of the last period picked, passed to the dialog each time it opens; it starts at
     * the all-time option to match the initial rankTitle.
     */
    private int rankId = R.id.tv_rank_all;
    /**
     * Header title applied when a leaderboard response arrives; changeRankType replaces it before
     * each request.
     */
    private String rankTitle = "总排行";
    /**
     * Last invite-count response. Only type 1 responses set it, and lazyLoad reads null as nothing
     * loaded yet.
     */
    private RankResponseNumData rankNumData;
    /**
     * Invited-list response for type 2; once it is non-null, lazyLoad no longer requests it.
     */
    private RewardResponseData rewardData;
    /**
     * Tab kind read from the arguments: 0 reward leaderboard, 1 count leaderboard, 2 invited list.
     */
    private int type;
    /**
     * Placeholder inflated in lazyLoad and handed to the invited-list adapter when that list is
     * empty.
     */
    private View emptyView;
    /**
     * Kept so both the dialog's close listener and changeRankType can dismiss it.
     */
    private RankDialog rankDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle comes from newInstance. A missing key reads as 0, which is the reward tab.
        this.type = getArguments().getInt("type");
        LogUtils.d(TAG, "type = " + this.type);
        // The host must be a ShareForMoneyActivity; any other host throws ClassCastException here.
        this.activity = (ShareForMoneyActivity) super.getContext();
    }

    @Override
    public void lazyLoad() {
        // Any exception during this setup is printed and swallowed rather than crashing the host.
        try {
            int currentIndex = this.activity.getCurrentIndex();
            // Only the tab the host currently shows loads data. For example, with current index 1
            // only the type 1 fragment goes on.
            if (this.activity != null && this.type == currentIndex) {
                // Inflated with the recycler's parent for layout params but not attached; it only
                // appears once set as the adapter's empty view.
                this.emptyView = getLayoutInflater().inflate(R.layout.layout_list_empty, (ViewGroup) this.mShareRecycler.getParent(), false);
                // Every type except 2 takes the leaderboard path with the all-time period.
                if (this.type != 2) {
                    // Only type 1 responses set rankNumData, so for type 0 this stays null and
                    // each qualifying lazyLoad requests the reward leaderboard again.
                    if (this.rankNumData == null) {
                        loadRank(0);
                    }
                } else if (this.rewardData == null) {
                    // The rank header with its period button belongs to the leaderboards, so the
                    // invited tab hides it.
                    this.mLayoutShareRank.setVisibility(View.GONE);
                    Disposable disposable = this.apiService.getMyInvitedList().compose(RxSchedulers.io()).compose(RxSchedulers.main()).subscribeWith(new HttpObserver<RewardResponseData>() {
                        @Override
                        public void onNext(RewardResponseData data) {
                            // Stored first so a later lazyLoad skips the request; then the invite
                            // count goes into the header and the list is built.
                            ShareFragment.this.rewardData = data;
                            ShareFragment.this.mShareTvRank.setText(data.number);
                            ShareFragment.this.showInvitedPersons(data.myInvitedList);
                        }

                        @Override
                        public void onError(ApiException ae) {
                            super.onError(ae);
                            ToastUtils.show(ae.getDisplayMessage());
                        }
                    });
                    addDisposable(disposable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onCreate reads the type from this bundle. With the bare constructor there are no arguments,
     * and getArguments() returns null.
     */
    public static ShareFragment newInstance(int type) {
        ShareFragment fragment = new ShareFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fresh vertical list adapter on each call, replacing any earlier one; orientation 1
     * is RecyclerView.VERTICAL.
     */
    private void showInvitedPersons(final List<MyInvitedPerson> myInvitedPersons) {
        this.mShareRecycler.setLayoutManager(new LinearLayoutManager(this.activity, 1, false));
        this.invitedAdapter = new BaseQuickAdapter<MyInvitedPerson, BaseViewHolder>(R.layout.item_my_invite_person, myInvitedPersons) {
            @Override
            public void convert(BaseViewHolder helper, MyInvitedPerson item) {
                // The rank number comes from the item's no field, unlike the leaderboards, which
                // number rows by position.
                helper.setText(R.id.item_invite_ranking, item.no).setText(R.id.item_invite_tv_name, item.nickName).setText(R.id.item_invite_tv_time, item.registerDate);
                ImageLoader.loadCircle(this.mContext, ImageUrlHelper.toUrl200(item.photo), (ImageView) helper.getView(R.id.item_invite_iv));
            }
        };
        this.invitedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The person is taken by the clicked position from the list passed in.
                MyInvitedPerson person = myInvitedPersons.get(position);
                // Without a login token the chat is not opened. The user sees the re-login
                // message, and an IMRelogIn event is posted on the RxBus.
                if (TextUtils.isEmpty(MsApplication.token)) {
                    ToastUtils.show(ShareFragment.this.getString(R.string.tx_relog_in));
                    RxBus.getDefault().post(new IMRelogIn());
                    return;
                }
                // customerId is turned into text by concatenation; for example 42 becomes "42".
                NIMConversationActivity.start(ShareFragment.this.activity, person.customerId + "");
            }
        });
        this.mShareRecycler.setAdapter(this.invitedAdapter);
        // The empty view is set only for an empty list, after the adapter is attached.
        if (myInvitedPersons.size() == 0) {
            this.invitedAdapter.setEmptyView(this.emptyView);
        }
    }

    /**
     * Shows the reward leaderboard in a vertical list; row numbers come from position, not from
     * the data.
     */
    private void showRewardRanking(RankResponseRewardData data) {
        this.mShareRecycler.setLayoutManager(new LinearLayoutManager(this.activity, 1, false));
        BaseQuickAdapter<RankResponseRewardData.ShareRewardRankingItemListBean, BaseViewHolder> adapter = new BaseQuickAdapter<RankResponseRewardData.ShareRewardRankingItemListBean, BaseViewHolder>(R.layout.item_invite_list, data.shareRewardRankingItemList) {
            @Override
            public void convert(BaseViewHolder helper, RankResponseRewardData.ShareRewardRankingItemListBean item) {
                String str;
                // Only loadRank's type 0 branch calls this, so type is 0 and reward_num formats
                // the value.
                if (ShareFragment.this.type == 0) {
                    str = ShareFragment.this.getString(R.string.reward_num, item.shareReward);
                } else {
                    str = ShareFragment.this.getString(R.string.invite_person_num, item.shareReward);
                }
                // Positions start at zero, so the first row reads "1". Html.fromHtml renders any
                // markup in the formatted string.
                helper.setText(R.id.item_invite_ranking, helper.getAdapterPosition() + 1 + "").setText(R.id.item_invite_tv_num, Html.fromHtml(str));
                ImageLoader.loadCircle(this.mContext, ImageUrlHelper.toUrl200(item.photo), (ImageView) helper.getView(R.id.item_invite_iv));
            }
        };
        this.mShareRecycler.setAdapter(adapter);
    }

    /**
     * Shows the invite-count leaderboard the same way as showRewardRanking, using shareNumber as
     * the value.
     */
    private void showNumRanking(RankResponseNumData data) {
        this.mShareRecycler.setLayoutManager(new LinearLayoutManager(this.activity, 1, false));
        BaseQuickAdapter<RankListBean, BaseViewHolder> adapter = new BaseQuickAdapter<RankListBean, BaseViewHolder>(R.layout.item_invite_list, data.shareNumberRankingItemList) {
            @Override
            public void convert(BaseViewHolder helper, RankListBean item) {
                String str;
                // Only loadRank's type 1 branch calls this, so the invite_person_num format is the
                // one used.
                if (ShareFragment.this.type == 0) {
                    str = ShareFragment.this.getString(R.string.reward_num, item.shareNumber);
                } else {
                    str = ShareFragment.this.getString(R.string.invite_person_num, item.shareNumber);
                }
                helper.setText(R.id.item_invite_ranking, helper.getAdapterPosition() + 1 + "").setText(R.id.item_invite_tv_num, Html.fromHtml(str));
                ImageLoader.loadCircle(this.mContext, ImageUrlHelper.toUrl200(item.photo), (ImageView) helper.getView(R.id.item_invite_iv));
            }
        };
        this.mShareRecycler.setAdapter(adapter);
    }

    /**
     * Requests the leaderboard for the current tab and period. Types other than 0 and 1 request
     * nothing. Each success sets the user's own ranking in the header, rebuilds the list and
     * applies rankTitle.
     */
    private void loadRank(int rankType) {
        Disposable disposable;
        // Count leaderboard: rankType 0 gives all time, 1 month, 2 week and 3 day.
        if (this.type == 1) {
            this.mLayoutShareRank.setVisibility(View.VISIBLE);
            if (rankType == 0) {
                disposable = this.apiService.getShareAllNumberRank().compose(RxSchedulers.io()).compose(RxSchedulers.main()).subscribeWith(new HttpObserver<RankResponseNumData>() {
                    @Override
                    public void onNext(RankResponseNumData data) {
                        // Saved so lazyLoad does not request again after the first result.
                        ShareFragment.this.rankNumData = data;
                        ShareFragment.this.mShareTvRank.setText(data.myRanking);
                        ShareFragment.this.showNumRanking(data);
                        ShareFragment.this.mShareTvRankName.setText(ShareFragment.this.rankTitle);
                    }

                    @Override
                    public void onError(ApiException ae) {
                        super.onError(ae);
                        ToastUtils.show(ae.getDisplayMessage());
                    }
                });
            } else if (rankType == 1) {
                disposable = this.apiService.getShareMonthNumberRank().compose(RxSchedulers.io()).compose(RxSchedulers.main()).subscribeWith(new HttpObserver<RankResponseNumData>() {
                    @Override
                    public void onNext(RankResponseNumData data) {
                        ShareFragment.this.rankNumData = data;
                        ShareFragment.this.mShareTvRank.setText(data.myRanking);
                        ShareFragment.this.showNumRanking(data);
                        ShareFragment.this.mShareTvRankName.setText(ShareFragment.this.rankTitle);
                    }

                    @Override
                    public void onError(ApiException ae) {
                        super.onError(ae);
                        ToastUtils.show(ae.getDisplayMessage());
                    }
                });
            } else if (rankType == 2) {
                disposable = this.apiService.getShareWeekNumberRank().compose(RxSchedulers.io()).compose(RxSchedulers.main()).subscribeWith(new HttpObserver<RankResponseNumData>() {
                    @Override
                    public void onNext(RankResponseNumData data) {
                        ShareFragment.this.rankNumData = data;
                        ShareFragment.this.mShareTvRank.setText(data.myRanking);
                        ShareFragment.this.showNumRanking(data);
                        ShareFragment.this.mShareTvRankName.setText(ShareFragment.this.rankTitle);
                    }

                    @Override
                    public void onError(ApiException ae) {
                        super.onError(ae);
                        ToastUtils.show(ae.getDisplayMessage());
                    }
                });
            } else if (rankType != 3) {
                disposable = this.apiService.getShareAllNumberRank().compose(RxSchedulers.io()).compose(RxSchedulers.main()).subscribeWith(new HttpObserver<RankResponseNumData>() {
                    @Override
                    public void onNext(RankResponseNumData data) {
                        ShareFragment.this.rankNumData = data;
                        ShareFragment.this.mShareTvRank.setText(data.myRanking);
                        ShareFragment.this.showNumRanking(data);
                        ShareFragment.this.mShareTvRankName.setText(ShareFragment.this.rankTitle);
                    }

                    @Override
                    public void onError(ApiException ae) {
                        super.onError(ae);
                        ToastUtils.show(ae.getDisplayMessage());
                    }
                });
            } else {
                disposable = this.apiService.getShareDayNumberRank().compose(RxSchedulers.io()).compose(RxSchedulers.main()).subscribeWith(new HttpObserver<RankResponseNumData>() {
                    @Override
                    public void onNext(RankResponseNumData data) {
                        ShareFragment.this.rankNumData = data;
                        ShareFragment.this.mShareTvRank.setText(data.myRanking);
                        ShareFragment.this.showNumRanking(data);
                        ShareFragment.this.mShareTvRankName.setText(ShareFragment.this.rankTitle);
                    }

                    @Override
                    public void onError(ApiException ae) {
                        super.onError(ae);
                        ToastUtils.show(ae.getDisplayMessage());
                    }
                });
            }
            addDisposable(disposable);
        }
        // Reward leaderboard. The nested conditional picks the endpoint: for rankType 2 the first
        // test (!= 1) is true and the second (!= 2) is false, which gives the week reward rank. 1
        // gives month, 3 gives day, and 0 or any other value gives all time.
        if (this.type == 0) {
            this.mLayoutShareRank.setVisibility(View.VISIBLE);
            addDisposable((rankType != 1 ? rankType != 2 ? rankType != 3 ? this.apiService.getShareAllRewardRank() : this.apiService.getShareDayRewardRank() : this.apiService.getShareWeekRewardRank() : this.apiService.getShareMonthRewardRank()).compose(RxSchedulers.io()).compose(RxSchedulers.main()).subscribeWith(new HttpObserver<RankResponseRewardData>() {
                @Override
                public void onNext(RankResponseRewardData data) {
                    ShareFragment.this.mShareTvRank.setText(data.myRanking);
                    ShareFragment.this.showRewardRanking(data);
                    ShareFragment.this.mShareTvRankName.setText(ShareFragment.this.rankTitle);
                }

                @Override
                public void onError(ApiException ae) {
                    super.onError(ae);
                    ToastUtils.show(ae.getDisplayMessage());
                }
            }));
        }
    }

    /**
     * Opens the period dialog with a title chosen by tab type and the last picked option. The
     * first listener applies a pick, the second only dismisses. The dialog is kept in rankDialog
     * so either path can close it.
     */
    @OnClick({R.id.btn_rank_type})
    public void onViewClicked() {
        RankDialog createRankDialog = DialogUtils.createRankDialog(this.activity, this.type == 0 ? "奖励排行" : "人数排行", this.rankId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareFragment.this.changeRankType(v);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismiss(ShareFragment.this.rankDialog);
            }
        });
        this.rankDialog = createRankDialog;
    }

    /**
     * The clicked view must be a TextViewCheckable, or the cast throws.
     */
    private void changeRankType(View rankView) {
        TextViewCheckable viewCheckable = (TextViewCheckable) rankView;
        // Remembered so the next dialog opens with this option.
        this.rankId = viewCheckable.getId();
        viewCheckable.toggle();
        // The title is set before loadRank because the responses read rankTitle when they arrive.
        // For example, tv_rank_week sets the week title and calls loadRank(2). An id not listed
        // loads nothing.
        switch (viewCheckable.getId()) {
            case R.id.tv_rank_day:
                this.rankTitle = getString(R.string.rank_day);
                loadRank(3);
                break;
            case R.id.tv_rank_month:
                this.rankTitle = getString(R.string.rank_month);
                loadRank(1);
                break;
            case R.id.tv_rank_week:
                this.rankTitle = getString(R.string.rank_week);
                loadRank(2);
                break;
            case R.id.tv_rank_all:
                this.rankTitle = getString(R.string.rank_all);
                loadRank(0);
                break;
        }
        // Dismissed after every click, including ids the switch does not handle.
        DialogUtils.dismiss(this.rankDialog);
    }
}

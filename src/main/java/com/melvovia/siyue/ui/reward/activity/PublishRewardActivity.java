/*
 * Loads the account's reward setting from the server and shows it either as a publish entry or as
 * a status card, and lets the user publish, edit or delete it. initData shows the publish layout
 * and calls fetchRewardInfo, which picks the layout from the response and fills the flags and
 * popup texts that onViewClicked reads to choose between a dialog and a toast. Publishing and
 * editing share one lazily built input dialog, whose mode is kept in fullRuleMode. The add, update
 * and delete requests each call fetchRewardInfo on success, so the screen is redrawn from the
 * server's answer instead of being patched locally.
 */
package com.melvovia.siyue.ui.reward.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.RewardBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.widget.LoadingStatusLayout;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.share.rx.RxSchedulers;
import app.base.ui.dialog.CustomDialog2;

public class PublishRewardActivity extends SimpleActivity {
    @BindView(R.id.item_iv_header)
    public PhotoWithPendantView mItemIvHeader;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_sex_age)
    public TextView mTvSex;
    @BindView(R.id.tv_city)
    public TextView mTvCity;
    @BindView(R.id.tv_status)
    public TextView mTvStatus;
    @BindView(R.id.tv_price)
    public TextView mTvPrice;
    @BindView(R.id.ll_show_reward)
    public LinearLayout mLShowReward;
    @BindView(R.id.tv_current_reward)
    public TextView mTvCurrentReward;
    @BindView(R.id.tv_will_able)
    public TextView mTvWillAble;
    @BindView(R.id.tv_video_cnt)
    public TextView mTvVideoCnt;
    @BindView(R.id.tv_edit_reward)
    public TextView mTvEdtReward;
    @BindView(R.id.tv_del_reward)
    public TextView mTvDelReward;
    @BindView(R.id.rl_pub_container)
    public RelativeLayout mRlPubContainer;
    @BindView(R.id.tv_new_status)
    public TextView mTvNewStatus;
    @BindView(R.id.tx_reward_detail)
    public TextView mTvRWDetail;
    @BindView(R.id.ll_will_container)
    public LinearLayout mLLWillContianer;
    @BindView(R.id.tv_will_reward)
    public TextView mTvWillReward;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.ll_rule_container)
    public LinearLayout mLlRuleContainer;
    @BindView(R.id.load_view)
    public LoadingStatusLayout mLoadingStatusLayout;

    private String delPopupText;//删除悬赏确认弹窗的提示
    private String rewardRule;//悬赏规则
    private String updatePopupText;//编辑悬赏已达到最大次数的Toast提示
    private String updateFulfillText;//编辑悬赏时不满足的Toast提示
    private String delFulfillText;//删除悬赏时不满足的Toast提示
    private RewardBean rewardBean;//悬赏信息
    private boolean canUpdate;//是否还能修改悬赏比例
    /**
     * Assigned only in the rewardStatus == 1 branch of fetchRewardInfo, so in the other states it
     * keeps its last value, which is false before any such response.
     */
    private boolean maxEdit;//已经是最大修改次数了
    /**
     * Starts true, is set to false in the "not yet effective" branch of fetchRewardInfo, and back
     * to true once the reward is in effect.
     */
    private boolean canDelReward = true;//是否可以删除悬赏,默认可以
    private boolean delNextEnabled;//是否已申请删除下月悬赏
    /**
     * Built on the first call to showChangePriceDialog and reused by every later call, so its
     * click listeners are created only once.
     */
    private CustomDialog2 changePriceDialog;
    /**
     * Read by the dialog's OK listener at click time rather than captured when the dialog is
     * built, because that listener is created only once and the mode changes between openings.
     */
    private boolean fullRuleMode;//true 为发布新悬赏，false 为修改悬赏

    @Override
    public void initData() {
        // Until the first response arrives, the screen shows the publish layout with the rules
        // block and hides the reward card.
        mTvTitle.setText(R.string.tx_pub_reward);
        mTvRight.setText(R.string.tx_reward_rules);
        mTvRight.setVisibility(View.VISIBLE);
        mRlPubContainer.setVisibility(View.VISIBLE);
        mLlRuleContainer.setVisibility(View.VISIBLE);
        mLShowReward.setVisibility(View.GONE);
        // The failure view's retry action runs the same fetch again, so a failed load can be
        // recovered without leaving the screen.
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                fetchRewardInfo();
            }
        });
        fetchRewardInfo();
    }

    /**
     * Requests the reward details and redraws the whole screen from them; it is the single refresh
     * path after loading, retrying, publishing, editing and deleting, and it overwrites
     * rewardBean, the popup texts and the edit and delete flags.
     */
    private void fetchRewardInfo() {
        addDisposable(apiService.getRewardDetails()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<RewardBean>>() {
                    @Override
                    public void onNext(HttpResponse<RewardBean> rewardBeanHttpResponse) {
                        // Only code 0 counts as success. Any other code shows the failure view
                        // with the code placed directly before the message, so code 500 with
                        // message "error" reads "500error".
                        if (rewardBeanHttpResponse.getCode() == 0) {
                            mLoadingStatusLayout.setSuccess();
                            rewardBean = rewardBeanHttpResponse.getData();
                            // A reward counts as existing only when the bean and its customer info
                            // are present and rewardMoney is nonzero; a zero amount falls through
                            // to the publish layout just like a missing bean.
                            if (rewardBean != null
                                    && rewardBean.customerInfoDto != null
                                    && rewardBean.rewardMoney != 0) {
                                //当月已经有悬赏了
                                rewardRule = rewardBean.rewardRule;
                                delPopupText = rewardBean.delPopupText;
                                updatePopupText = rewardBean.updatePopupText;
                                updateFulfillText = rewardBean.updateFulfillText;
                                delFulfillText = rewardBean.delFulfillText;
                                mRlPubContainer.setVisibility(View.GONE);
                                mLlRuleContainer.setVisibility(View.GONE);
                                mLShowReward.setVisibility(View.VISIBLE);
                                mTvTitle.setText(R.string.tx_my_reward);
                                RewardBean.CustomerInfo customerInfo = rewardBean.customerInfoDto;
                                // Only the string "0" is treated as female; any other value,
                                // including null, selects the male placeholder image and the male
                                // label.
                                boolean isGirl = "0".equals(customerInfo.sex);
                                ImageLoader.loadCircleWithError(activity, customerInfo.photo, isGirl ? R.drawable.ic_girl : R.drawable.ic_boy, mItemIvHeader.getIvPhoto());
                                mItemIvHeader.setPhotoPendant(customerInfo.vipPhotoPendantUrl);
                                mTvSex.setText(String.format(getString(R.string.tx_sex_1), isGirl ? getString(R.string.girl) : getString(R.string.boy), customerInfo.age));
                                mTvName.setText(getString(R.string.tx_nick_name_1) + customerInfo.nickName);
                                if (TextUtils.isEmpty(customerInfo.currentCity)) {
                                    mTvCity.setText("");
                                } else {
                                    mTvCity.setText(customerInfo.currentCity);
                                }
                                // The status defaults to online. Value 3 shows busy, value 2 shows
                                // offline, and any other value keeps online.
                                String status = getString(R.string.tx_online);
                                int onlineStatus = rewardBean.onlineStatus;
                                if (onlineStatus == 3) {
                                    status = getString(R.string.tx_busy);
                                } else if (onlineStatus == 2) {
                                    status = getString(R.string.tx_off_line);
                                }
                                mTvStatus.setText(status);
                                // Strips every ".00" from the fee text, so "5.00" becomes "5"
                                // while "5.50" is left unchanged, and then appends the per-minute
                                // unit string.
                                mTvPrice.setText(customerInfo.videoCollectFees.replace(".00", "") + getString(R.string.txt_fee_min));
                                // Converts the fraction to a rounded whole percent, so 0.255
                                // becomes 25.5 + 0.5 = 26.0, which is cast to 26.
                                rewardPercent = (int) (rewardBean.rewardMoney * 100 + 0.5);//四舍五入
                                mTvCurrentReward.setText(rewardPercent + "%");
                                int countDown = rewardBean.takeEffectCountDown;
                                int min;
                                // A countdown between 1 and 59 seconds is raised to 60 so that it
                                // shows as one minute instead of zero. For example, 45 becomes 60,
                                // which gives 0 hours and 1 minute, and 3725 gives 1 hour and 125
                                // / 60 = 2 minutes. A value of zero or less is left as it is.
                                if (countDown < 60 && countDown > 0) {//不足一分钟按一分钟显示
                                    countDown = 60;
                                }
                                int hour = countDown / 3600;
                                min = (countDown % 3600) / 60;
                                // Made visible before the status branches run; the rewardStatus ==
                                // 1 branch hides it again because an effective reward has no
                                // pending change to count down.
                                mLLWillContianer.setVisibility(View.VISIBLE);
                                // Status 2 shows the countdown with an empty pending percentage
                                // and removes both the edit and delete buttons from the layout.
                                if (rewardBean.rewardStatus == 2) {
                                    delNextEnabled = true;
                                    //申请删除下月悬赏
                                    mTvNewStatus.setText(R.string.tx_next_del_reward);
                                    mTvWillReward.setText("");
                                    if (hour > 0) {
                                        mTvWillAble.setText(String.format(getString(R.string.tx_will_be_able_min), hour + "", min + ""));
                                    } else {
                                        mTvWillAble.setText(String.format(getString(R.string.tx_will_be_able), min + ""));
                                    }
                                    mTvEdtReward.setVisibility(View.GONE);
                                    mTvDelReward.setVisibility(View.GONE);
                                } else if (rewardBean.rewardStatus == 1) {
                                    delNextEnabled = false;
                                    //当月悬赏百分比已经生效，可以修改，有次数限制
                                    mTvNewStatus.setText(R.string.tx_next_rate_reward);
                                    mLLWillContianer.setVisibility(View.GONE);

                                    // The edit flag comes from the remaining update count, so a
                                    // count of 0 turns editing off and marks the maximum as
                                    // reached; deleting stays allowed in this state.
                                    canUpdate = rewardBean.updateSurplusNum == 0 ? false : true;
                                    maxEdit = !canUpdate;
                                    canDelReward = true;
                                    updateDeleteEditButtons(true, canUpdate);
                                } else {
                                    delNextEnabled = false;
                                    //新设置的悬赏尚未生效
                                    int nextBF = (int) (rewardBean.beEffectiveRewardMoney * 100 + 0.5);//四舍五入
                                    canUpdate = false;
                                    canDelReward = false;
                                    //悬赏处于不能编辑状态
                                    if (hour > 0) {
                                        mTvWillAble.setText(String.format(getString(R.string.tx_will_be_able_min), hour + "", min + ""));
                                    } else {
                                        mTvWillAble.setText(String.format(getString(R.string.tx_will_be_able), min + ""));
                                    }
                                    mTvWillReward.setText(nextBF + "%");
                                    updateDeleteEditButtons(false, false);

                                }
                                // Appends the count directly to the label string with no
                                // separator.
                                mTvVideoCnt.setText(getString(R.string.tx_month_live_cnt) + rewardBean.monthVideoNumber);
                            } else {
                                //当月还没有申请悬赏
                                mRlPubContainer.setVisibility(View.VISIBLE);
                                mLlRuleContainer.setVisibility(View.VISIBLE);
                                mLShowReward.setVisibility(View.GONE);
                                mTvTitle.setText(R.string.tx_pub_reward);
                                if (rewardBean != null) {
                                    delPopupText = rewardBean.delPopupText;
                                    rewardRule = rewardBean.rewardRule;
                                    updatePopupText = rewardBean.updatePopupText;
                                    updateFulfillText = rewardBean.updateFulfillText;
                                    delFulfillText = rewardBean.delFulfillText;
                                }
                            }
                            // An empty or null rule clears the detail view instead of leaving text
                            // from an earlier response.
                            if (!TextUtils.isEmpty(rewardRule)) {
                                mTvRWDetail.setText(rewardRule);
                            } else {
                                mTvRWDetail.setText("");
                            }
                        } else {
                            mLoadingStatusLayout.setLoadingFailed(rewardBeanHttpResponse.getCode() + rewardBeanHttpResponse.getMessage(), R.drawable.ic_erro_net);
                        }
                    }
                }));
    }

    /**
     * 删除悬赏
     */
    private void deleteReward() {
        // On failure the server's display message is shown after the base handling runs; on
        // success the screen is reloaded so that it shows the state after deletion.
        addDisposable(apiService.deleteReward()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyMainThread())
                .subscribeWith(new HttpObserver<Object>() {
                    @Override
                    public void onError(ApiException error) {
                        super.onError(error);
                        ToastUtils.showToast(error.getDisplayMessage());
                    }

                    @Override
                    public void onNext(Object bean) {
                        ToastUtils.showToast(R.string.tx_del_succ);
                        fetchRewardInfo();
                    }
                }));
    }

    /**
     * The edit and delete buttons are only styled by updateDeleteEditButtons and are never
     * disabled, so the flags checked here decide whether a tap opens a dialog or shows a toast.
     */
    @OnClick({R.id.iv_return, R.id.rl_pub_container, R.id.tv_edit_reward, R.id.tv_del_reward, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.rl_pub_container:
                showChangePriceDialog(true);
                break;
            case R.id.tv_edit_reward:
                // Editing opens the dialog in update mode. Otherwise the toast is the
                // maximum-edits text when maxEdit is set, or the conditions-not-met text, and each
                // falls back to a local string when the server sent null.
                if (canUpdate) {
                    showChangePriceDialog(false);
                } else if (maxEdit) {
                    //不显示空提示
                    ToastUtils.showToast(updatePopupText == null ? getString(R.string.tx_max_edit) : updatePopupText);
                } else {
                    //不满足申请修改条件
                    ToastUtils.showToast(updateFulfillText == null ? getString(R.string.tx_cannot_edit) : updateFulfillText);
                }
                break;
            case R.id.tv_del_reward:
                // canDelReward is false only while a new percentage is still pending.
                if (canDelReward) {
                    showDeleteConfirm();
                } else {
                    //不显示空提示
                    ToastUtils.showToast(delFulfillText == null ? getString(R.string.tx_cannot_del) : delFulfillText);
                }
                break;
            case R.id.tv_right:
                // The rules page URL comes from rewardBean, so without a bean the tap starts a new
                // fetch instead of opening the web view.
                if (rewardBean == null) {
                    //容错机制
                    fetchRewardInfo();
                } else {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", rewardBean.rewardRuleUrl);
                    intent.putExtra("title", getString(R.string.tx_reward_rules));
                    startActivity(intent);
                }
                break;
        }
    }

    private void showDeleteConfirm() {
        // Deletion is requested only from the OK button of the confirm dialog; the server's popup
        // text is used when present, otherwise a local default.
        DialogUtils.showConfirmDialog(activity, delPopupText == null ? getString(R.string.tx_del_reward_tips) : delPopupText, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteReward();
                dialog.dismiss();
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 当前悬赏百分比
     */
    private int rewardPercent;

    /**
     * 发布或修改悬赏的输入弹窗
     */
    private void showChangePriceDialog(boolean fullRuleMode) {
        // The mode is stored before the dialog is built or shown so that the tips text set below
        // and the OK listener both see the current mode.
        this.fullRuleMode = fullRuleMode;
        // The first call builds, shows and fills the dialog's title, unit and tips; later calls
        // only refresh the tips for the current mode and show the same instance again, so any text
        // typed earlier is still in the field.
        if (changePriceDialog == null) {
            CustomDialog2.Builder builder = new CustomDialog2.Builder(activity);
            changePriceDialog = builder.setSize((int) (0.8 * SystemUtils.getScreenWidth()), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewLayout(R.layout.dialog_change_price)
                    .setViewClickListener(R.id.tv_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditText edtPrice = (EditText) changePriceDialog.findView(R.id.edt_price);
                            String percent = edtPrice.getText().toString();
                            // Accepts only exactly two characters whose integer value lies between
                            // 10 and 50, so "5" and "100" fail the length check, "09" fails the
                            // range check, and "25" is submitted.
                            if (percent.length() != 2) {
                                ToastUtils.showToast("请输入10%--50%悬赏佣金");
                            } else if (!(Integer.parseInt(percent) >= 10 && Integer.parseInt(percent) <= 50)) {
                                ToastUtils.showToast("请输入10%--50%悬赏佣金");
                            } else {
                                // The dialog is dismissed only after a valid submit; invalid input
                                // keeps it open for correction.
                                submitRewardPercent(percent, PublishRewardActivity.this.fullRuleMode);
                                changePriceDialog.dismiss();
                            }
                        }
                    })
                    .setViewClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changePriceDialog.dismiss();
                        }
                    }).show();
            // These views exist only after the dialog has been shown, which is why they are looked
            // up after show().
            TextView mTvTitle = (TextView) changePriceDialog.findView(R.id.tv_dialog_title);
            TextView mTvTips = (TextView) changePriceDialog.findView(R.id.tx_rule);
            TextView mTvUnit = (TextView) changePriceDialog.findView(R.id.tv_unin);
            EditText edtPrice = (EditText) changePriceDialog.findView(R.id.edt_price);
            // Sets the field's width in ems; the two-character limit itself is enforced by the
            // length check in the OK listener.
            edtPrice.setMaxEms(2);
            mTvTitle.setText(R.string.tx_setting_reward);
            mTvTips.setText(!this.fullRuleMode ? "悬赏佣金最低10%，最高50%，每个月只允许修改1次，请谨慎哦" : "悬赏佣金最低10%，最高50%");
            mTvUnit.setText("%");
        } else {
            // The tips are reset on every opening because the same dialog serves both publish mode
            // and edit mode.
            TextView mTvTips = (TextView) changePriceDialog.findView(R.id.tx_rule);
            mTvTips.setText(!this.fullRuleMode ? "悬赏佣金最低10%，最高50%，每个月只允许修改1次，请谨慎哦" : "悬赏佣金最低10%，最高50%");
            changePriceDialog.show();
        }
    }

    /**
     * 添加|更新悬赏
     */
    private void submitRewardPercent(String percent, boolean update) {
        // A true flag, which comes from the publish container, calls addReward; a false flag,
        // which comes from the edit button, calls updateReward. Both paths show the server's
        // message on error and refetch on success.
        if (update) {
            addDisposable(apiService.addReward(percent)
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.applyMainThread())
                    .subscribeWith(new HttpObserver<Object>() {
                        @Override
                        public void onError(ApiException error) {
                            super.onError(error);
                            ToastUtils.showToast(error.getDisplayMessage());
                        }

                        @Override
                        public void onNext(Object bean) {
                            ToastUtils.showToast(R.string.tx_add_succ);
                            // Only the add path puts the layout back into its loading state before
                            // refetching; the update path refetches without it.
                            mLoadingStatusLayout.startLoading();
                            fetchRewardInfo();
                        }
                    }));

        } else {
            addDisposable(apiService.updateReward(percent)
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.applyMainThread())
                    .subscribeWith(new HttpObserver<Object>() {
                        @Override
                        public void onError(ApiException error) {
                            super.onError(error);
                            ToastUtils.showToast(error.getDisplayMessage());
                        }

                        @Override
                        public void onNext(Object bean) {
                            ToastUtils.showToast(R.string.tx_updata_succ);
                            // Reloading picks up the new remaining update count, so the edit flag
                            // for the next tap comes from the server.
                            fetchRewardInfo();
                        }
                    }));
        }
    }

    /**
     * 删除/编辑按钮是否可用
     */
    private void updateDeleteEditButtons(boolean delEnabled, boolean editEnabled) {
        // Changes only the text colour and outline of each button; clickability stays the same, so
        // both flags must agree with canDelReward and canUpdate for the styling to match what a
        // tap does.
        if (delEnabled) {
            mTvDelReward.setTextColor(getResources().getColor(R.color.main_red));
            mTvDelReward.setBackground(getResources().getDrawable(R.drawable.sp_red_line_round));
        } else {
            mTvDelReward.setTextColor(getResources().getColor(R.color.main_text_grey));
            mTvDelReward.setBackground(getResources().getDrawable(R.drawable.sp_grey_line_round));
        }
        if (editEnabled) {
            mTvEdtReward.setTextColor(getResources().getColor(R.color.main_red));
            mTvEdtReward.setBackground(getResources().getDrawable(R.drawable.sp_red_line_round));
        } else {
            mTvEdtReward.setTextColor(getResources().getColor(R.color.main_text_grey));
            mTvEdtReward.setBackground(getResources().getDrawable(R.drawable.sp_grey_line_round));
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every view id bound by the fields above and listed in
        // onViewClicked.
        return R.layout.activity_pub_reward;
    }
}

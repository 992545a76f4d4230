/*
 * Settings screen with four notification switches. Ring and vibrate are stored through
 * NotifyConfig and pushed to the NIM SDK's status-bar notification config. Message notification
 * for one fixed NIM account is set through FriendService and reverted if the request fails. The
 * background running notice is a stored preference, and KeepService is started after each change.
 * Each switch is set to its stored state before it gets its listener, so the initial setChecked
 * calls send no updates.
 */
package com.melvovia.siyue.ui.setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.service.KeepService;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.friend.FriendService;

import app.core.main.ui.im.config.preference.NotifyConfig;
import app.share.SystemUtils;

/**
 * 消息通知
 */
public class NoticeSettingActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.sbtn_msg_tip)
    public SwitchButton mSbtnMsgTip;
    @BindView(R.id.sbtn_msg_vib)
    public SwitchButton mSbtnVibNotice;
    @BindView(R.id.sbtn_bill_notice)
    public SwitchButton mSbtnBillNotice;
    @BindView(R.id.sbtn_running_notice)
    public SwitchButton mSbtnRunningNotice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_setting;
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.tx_hk_notice_setting);

        final boolean isNotify = NotifyConfig.isRingEnabled();
        // Defaults to true when the preference has never been written.
        final Boolean isRunningNotify = MsApplication.getPreferences().getBoolean("hk_back_runinng_notice", true);

        mSbtnMsgTip.setChecked(isNotify);
        mSbtnVibNotice.setChecked(NotifyConfig.isVibrate());
        mSbtnRunningNotice.setChecked(isRunningNotify);

        // This switch starts from the SDK's current notify setting for the account id "10001".
        boolean isNotifyToGiftAssis = NIMClient.getService(FriendService.class).isNeedMessageNotify("10001");
        mSbtnBillNotice.setChecked(isNotifyToGiftAssis);

        mSbtnMsgTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The ring flag is kept in two places, NotifyConfig's own setting and the saved
                // status-bar config. Both are updated, and then the config is handed to NIMClient
                // so SDK notifications follow it.
                NotifyConfig.setRing(isChecked);
                StatusBarNotificationConfig config = NotifyConfig.getStatusBarConfig();
                config.ring = isChecked;
                NotifyConfig.saveStatusBarConfig(config);
                NIMClient.updateStatusBarNotificationConfig(config);
            }
        });

        mSbtnVibNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same two-place update as the ring switch, applied to vibration.
                NotifyConfig.setVibrate(isChecked);
                StatusBarNotificationConfig config = NotifyConfig.getStatusBarConfig();
                config.vibrate = isChecked;
                NotifyConfig.saveStatusBarConfig(config);
                NIMClient.updateStatusBarNotificationConfig(config);
            }
        });

        mSbtnBillNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The request is asynchronous; if it fails, the switch is set back to its
                // previous state.
                final boolean checked = isChecked;
                // this is the switch listener here. It is captured so the revert can reattach it
                // from inside the callback, where this refers to the RequestCallback.
                final CompoundButton.OnCheckedChangeListener self = this;
                NIMClient.getService(FriendService.class).setMessageNotify("10001", isChecked)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {

                            }

                            @Override
                            public void onFailed(int code) {
                                // On failure or exception the switch returns to the opposite of
                                // what the user picked, e.g. turning it on and failing shows it
                                // off again.
                                restoreBillNotice(!checked, self);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                restoreBillNotice(!checked, self);
                            }
                        });
            }
        });

        mSbtnRunningNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is saved before the service is started, so it is already updated when
                // KeepService starts.
                MsApplication.getPreferences().putBoolean("hk_back_runinng_notice", isChecked);
                startService(new Intent(activity, KeepService.class));
            }
        });
    }

    /**
     * Detaching the listener during setChecked keeps the revert from firing onCheckedChanged and
     * sending another setMessageNotify request. The same listener is then reattached.
     */
    private void restoreBillNotice(boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        mSbtnBillNotice.setOnCheckedChangeListener(null);
        mSbtnBillNotice.setChecked(checked);
        mSbtnBillNotice.setOnCheckedChangeListener(listener);
    }

    private void openLiveNoticeSettings() {
        SystemUtils.checkNotificationEnabled(activity, true);
    }

    @OnClick({R.id.iv_return, R.id.rl_notice_live})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.rl_notice_live:
                openLiveNoticeSettings();
                break;
        }
    }
}

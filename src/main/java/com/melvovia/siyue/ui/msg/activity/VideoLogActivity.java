package com.melvovia.siyue.ui.msg.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.msg.nim.msg.SystemLogAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.base.secure.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hidden debug screen: asks another app (edit_target_id) for its call logs of one partner
 * (edit_target_id2) over the last logDay days, or for its version and system info. The answers
 * come back as SystemLogAttachment messages.
 */
public class VideoLogActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.edit_target_id)
    public EditText mEditTargetId;
    @BindView(R.id.edit_target_id2)
    public EditText mEditTargetId2;
    @BindView(R.id.edit_log_day)
    public EditText mEditLogDay;
    @BindView(R.id.ll_log_container)
    public LinearLayout mLlLogContainer;
    @BindView(R.id.edit_target_apk)
    public EditText mEditTargetApk;
    @BindView(R.id.edit_update_info)
    public EditText mEditUpdateInfo;
    @BindView(R.id.edit_url)
    public EditText mEditUrl;
    @BindView(R.id.edit_update_code)
    public EditText mEditCode;
    @BindView(R.id.ll_apk_container)
    public LinearLayout mLlApkContainer;
    @BindView(R.id.ck_box_apk)
    public CheckBox mCkBoxApk;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_log;
    }

    @Override
    public void initData() {
        mTvTitle.setText("视频日志");
        mEditTargetId.setText(getIntent().getStringExtra("customerId"));
    }

    @OnClick({R.id.iv_return, R.id.btn_send, R.id.btn_audio, R.id.btn_clear})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_return) {
            finish();
        } else if (id == R.id.btn_send) {
            Map<String, Object> ext = new HashMap<>();
            ext.put("targetId", mEditTargetId2.getText().toString().trim());
            ext.put("logDay", mEditLogDay.getText().toString().trim());
            send("1", ext);
        } else if (id == R.id.btn_audio) {
            send("3", null);
        } else if (id == R.id.btn_clear) {
            mEditTargetId2.setText("");
            mEditLogDay.setText("");
        }
    }

    private void send(String msgType, Map<String, Object> ext) {
        String sendTo = mEditTargetId.getText().toString().trim();
        if (TextUtils.isEmpty(sendTo)) {
            ToastUtils.show("请输入对方ID");
            return;
        }
        IMMessage message = MessageBuilder.createCustomMessage(sendTo, SessionTypeEnum.P2P, "",
                new SystemLogAttachment(msgType, ""));
        if (ext != null) {
            message.setRemoteExtension(ext);
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        ToastUtils.show("已发送");
    }
}

/*
 * First step of turning on teen protection: the user types a 4-digit password, and it is passed as
 * the "secret" extra to SettingEnsureTeenSecretActivity for confirmation. Nothing is saved or sent
 * to the server here. The request is made only after the second entry matches this one.
 */
package com.melvovia.siyue.ui.setting.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.widget.PwdEditText;

import app.share.KeyboardHelper;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;

import com.jaeger.library.StatusBarUtil;

public class SettingTeenSecretActivity extends SimpleActivity {
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.verificationCodeInput)
    public PwdEditText mVerificationCodeInput;
    @BindView(R.id.btn_next)
    public Button mBtnNext;
    @BindView(R.id.tv_tips)
    public TextView mTvTips;
    public static final String TAG = "SettingTeenSecretActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_teen_secret;
    }

    @Override
    public void initData() {
        setSwipeBackEnable(false);

        StatusBarUtil.setColor(activity, getResources().getColor(R.color.black));
        mTvTitle.setText(R.string.setting_secret);
        mVerificationCodeInput.requestFocus();
        // The keyboard opens 500 ms after focus is requested, posted on the title view.
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemUtils.showKeyboard(mVerificationCodeInput);
            }
        }, 500);

        if (MsApplication.juvenileMode != null) {
            mTvTips.setText(MsApplication.juvenileMode.setPasswordText);
        }

        mVerificationCodeInput.setOnTextChangeListeven(new PwdEditText.OnTextChangeListeven() {
            @Override
            public void onTextChange(String s) {
                // Exactly 4 characters hides the keyboard, the same length that onBtnNextClicked
                // requires.
                if (s.length() == 4){
                    SystemUtils.hideKeyboard(mVerificationCodeInput);
                }
            }
        });
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClicked() {
        String pwd = mVerificationCodeInput.getText().toString();
        // Empty input or fewer than 4 characters stops here; this check does not reject longer
        // input.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 4) {
            ToastUtils.showHint("请输入完整的4位密码");
            return;
        }
        Intent intent = new Intent(activity,SettingEnsureTeenSecretActivity.class);
        // The key "secret" must match the one SettingEnsureTeenSecretActivity reads, or that
        // screen gets null and every entry fails.
        intent.putExtra("secret",pwd);
        // This screen stays open under the confirm screen, so going back returns here to type
        // again.
        launchActivity(intent);
    }

    @OnClick(R.id.iv_return)
    public void onIvReturnClicked() {
        KeyboardHelper.hideSoftInput(activity);
        finish();
    }
}

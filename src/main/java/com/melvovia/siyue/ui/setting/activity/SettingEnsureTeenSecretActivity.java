/*
 * Second step of turning on teen protection: the user types the 4-digit password again, and it
 * must equal the "secret" extra sent by SettingTeenSecretActivity. On a match the password goes to
 * the server through apiService.turnOnTeenMode. On success the screen starts HkWallService with
 * type 3, closes, and opens MainActivity. Short or mismatched input stops with a hint and sends
 * nothing.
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
import com.melvovia.siyue.module.bean.TeenTurnOnBean;
import com.melvovia.siyue.service.HkWallService;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.widget.PwdEditText;

import app.data.remote.observer.HttpObserver;
import app.share.KeyboardHelper;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

import com.jaeger.library.StatusBarUtil;

public class SettingEnsureTeenSecretActivity extends SimpleActivity {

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

    /**
     * Password from the first step; if the extra is missing it is null and no typed input can
     * equal it.
     */
    private String secret;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teen_secret;
    }

    @Override
    public void initData() {
        setSwipeBackEnable(false);

        StatusBarUtil.setColor(activity, getResources().getColor(R.color.black));

        secret = getIntent().getStringExtra("secret");
        mTvTitle.setText(R.string.setting_secret_again);
        mVerificationCodeInput.requestFocus();
        // The keyboard is shown 500 ms later, posted on the title view, rather than right after
        // requestFocus.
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
                // Reaching exactly 4 characters hides the keyboard, matching the 4-digit rule
                // checked in onBtnNextClicked.
                if (s.length() == 4) {
                    SystemUtils.hideKeyboard(mVerificationCodeInput);
                }
            }
        });
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClicked() {
        String pwd = mVerificationCodeInput.getText().toString();
        // Example: "12" fails the length check and shows the hint; "1234" against secret "1243"
        // passes it but fails the match below.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 4) {
            ToastUtils.showHint("请输入完整的4位密码");
            return;
        }

        if (!pwd.equals(secret)) {
            ToastUtils.showHint("两次密码不一致");
            return;
        }

        // applySchedulers sets the threads and handleResult turns the reply into the
        // TeenTurnOnBean given to onNext; failures go to HttpObserver's own error handling.
        addDisposable(apiService.turnOnTeenMode(pwd)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<TeenTurnOnBean>(activity) {
                    @Override
                    public void onNext(TeenTurnOnBean httpResponse) {
                        ToastUtils.showHint("未成年保护模式已开启!");
                        Intent intent = new Intent(activity, HkWallService.class);
                        // Type 3 is the value the service receives for this teen-mode start.
                        intent.putExtra("type", 3);
                        startService(intent);

                        // finish runs before launchActivity, so this screen is not left under
                        // MainActivity; the first password screen is not closed here.
                        finish();
                        launchActivity(new Intent(activity, MainActivity.class));
                    }
                }));
    }

    @OnClick(R.id.iv_return)
    public void onIvReturnClicked() {
        KeyboardHelper.hideSoftInput(activity);
        finish();
    }
}

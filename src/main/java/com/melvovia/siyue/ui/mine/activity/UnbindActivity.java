/*
 * Unbinds a third-party account after SMS or voice verification. initData reads "type" and
 * "phone", shows the phone number and picks a title for weibo, weixin or qq. Tapping the code
 * label asks the server to send a code; on success it runs a 60-second countdown on countdownTimer
 * that rewrites the label every second. Tapping unbind sends the typed code and the type to
 * unbindAccount and closes the screen on success. onDestroy cancels the timer so that no tick runs
 * after the activity is gone.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.AccountUnbindBean;
import com.melvovia.siyue.module.bean.SendSmsForUnbindBean;
import com.melvovia.siyue.ui.base.SimpleActivity;

import app.data.remote.observer.HttpObserver;
import app.share.LogUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 解绑第三方账号
 * "type" -- 第三方的名字  "weibo" --- 微博  "weixin" --- 微信  "qq" --- QQ
 * "phone" -- 当前登录的电话号码
 */
public class UnbindActivity extends SimpleActivity {

    @BindView(R.id.tv_phone_num)
    public TextView mTvPhoneNum;

    @BindView(R.id.bind_edt_code)
    public EditText mBindEdtCode;
    @BindView(R.id.bind_tv_get_code)
    public TextView mTvGetCode;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    // 验证码倒计时秒数
    private int countdown = 0;

    private String type;

    // 计时器
    public Timer countdownTimer = new Timer();
    private String defaultCodeText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unbind;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        String phone = intent.getStringExtra("phone");
        // Any other type leaves the title empty.
        String title = "";
        switch (type) {
            case "weibo":
                title = "解绑微博";
                break;
            case "weixin":
                title = "解绑微信";
                break;
            case "qq":
                title = "解绑QQ";
                break;
            default:
                break;
        }
        mTvPhoneNum.setText(phone);
        mTvTitle.setText(title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer stops the scheduled task. The runnable also checks mTvGetCode for
        // null, in case a tick was already posted to the UI thread.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @OnClick({R.id.iv_return, R.id.bind_tv_get_code, R.id.tv_unbind_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.bind_tv_get_code:
                sendCode();
                break;
            case R.id.tv_unbind_phone:
                String code = mBindEdtCode.getText().toString();
                // An empty code is rejected here, before any request is made.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showText("验证码不能为空");
                    return;
                }
                addDisposable(apiService.unbindAccount(type, code).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<AccountUnbindBean>(activity) {
                    @Override
                    public void onNext(AccountUnbindBean bean) {
                        ToastUtils.showText("解绑成功!");
                        finish();
                    }
                }));

                break;
            default:
                break;
        }
    }

    /**
     * The request sent depends on the label text. The get_code text sends an SMS, the voice_code
     * text asks for a voice code, and the countdown text such as "42S" matches neither, so taps
     * during a countdown do nothing. When a countdown ends the label becomes voice_code, so every
     * later request is for a voice code.
     */
    private void sendCode() {
        String code = mTvGetCode.getText().toString();
        String getCode = getString(R.string.get_code);
        String voice_code = getString(R.string.voice_code);
        if (getCode.equals(code)) {
            addDisposable(apiService.sendSmsCodeForUnbinding().compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<SendSmsForUnbindBean>(activity) {
                @Override
                public void onNext(SendSmsForUnbindBean bean) {
                    startCountdown();
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                }
            }));
        } else if (voice_code.equals(code)) {
            addDisposable(apiService.sendVoiceCodeForUnbinding().compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<SendSmsForUnbindBean>(activity) {
                @Override
                public void onNext(SendSmsForUnbindBean bean) {
                    startCountdown();
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                }
            }));
        }

    }

    private void startCountdown() {
        LogUtils.debug("SkinActivity", "成功");
        // Disabling the label blocks repeat taps while the countdown runs, so only one task is
        // scheduled at a time.
        mTvGetCode.setEnabled(false);
        countdown = 60;
        // Starts at once and repeats every 1000 ms on the timer thread. The view changes are
        // posted to the UI thread.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                UnbindActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvGetCode != null) {
                            mTvGetCode.setText(countdown + "S");
                            // Worked through: the first tick shows "60S", and the 61st shows "0S",
                            // which is replaced at once by the voice_code text. cancel() here
                            // stops this TimerTask, not the Timer, so the timer can run a later
                            // countdown. countdown still drops to -1 afterwards and is reset to 60
                            // on the next start.
                            if (countdown <= 0) {
                                mTvGetCode.setEnabled(true);
                                defaultCodeText = getString(R.string.voice_code);
                                mTvGetCode.setText(defaultCodeText);
                                cancel();
                            }
                            countdown--;
                        }
                    }
                });
            }
        }, 0, 1000);
    }
}

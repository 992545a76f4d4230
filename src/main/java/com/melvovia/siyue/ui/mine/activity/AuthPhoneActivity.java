/*
 * Binds a phone number. It sends an SMS or voice verification code, runs a 60-second countdown on
 * the code button, and submits the number and code with checkPhone, closing the screen on success.
 * The button's current text decides which code to send, so while the countdown text shows, a tap
 * sends nothing. A single Timer serves every countdown and is cancelled in onDestroy. An optional
 * "msg" extra replaces the notice text.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.CheckPhoneBean;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.module.GetCodeBean;

import app.data.remote.observer.HttpObserver;
import app.share.LogUtils;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机
 */
public class AuthPhoneActivity extends SimpleActivity {
    @BindView(R.id.edt_phone_num)
    public EditText mEdtPhoneNum;
    @BindView(R.id.edt_code_num)
    public EditText mEdtCodeNum;
    @BindView(R.id.btn_get_code)
    public Button mTvGetCode;

    /**
     * Shared by all countdowns; each successful code request schedules a new task on it.
     */
    public Timer mTimer = new Timer();

    /**
     * The number with spaces stripped, set by requestCode and checked again when the countdown
     * ends.
     */
    private String mPhoneNumber;
    private String mCodeButtonText;
    /**
     * Seconds left; the countdown task decrements it on the UI thread.
     */
    private int mCountdown;
    @BindView(R.id.tv_msg)
    public TextView mTvMsg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_phone;
    }

    @Override
    public void initData() {
        String msg=getIntent().getStringExtra("msg");

        // A missing or empty extra keeps the layout's own text.
        if(!TextUtils.isEmpty(msg)){
            mTvMsg.setText(msg);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @OnClick({R.id.btn_get_code, R.id.dialog_negative, R.id.dialog_positive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                requestCode();
                break;
            case R.id.dialog_negative:
                finish();
                break;
            case R.id.dialog_positive:
                bindPhone();
                break;
        }
    }

    //绑定手机号
    private void bindPhone() {
        // Both the number and the code are checked locally before any request; either failure
        // shows a toast and stops.
        String phone = mEdtPhoneNum.getText().toString();
        String code = mEdtCodeNum.getText().toString();

        if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(getString(R.string.phone_num_illegal));
            return;
        }
        if (StringUtils.isInvalidCode(code)) {
            ToastUtils.showToast(getString(R.string.code_illegal));
            return;
        }

        //向后台发送请求
        phone = StringUtils.formatPhone(phone);
        addDisposable(apiService.checkPhone(phone, code)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<CheckPhoneBean>(activity) {
                    @Override
                    public void onNext(CheckPhoneBean bean) {
                        LogUtils.log("SkinActivity", "手机绑定成功");
                        finish();
                    }
                }));
    }


    private void requestCode() {
        // The button text picks the call: get_code sends an SMS code, voice_code sends a voice
        // code, and anything else, such as the countdown text "42S", sends nothing.
        String codeText = mTvGetCode.getText().toString();
        String callPhoneCode = getString(R.string.get_code);
        String sendCode = getString(R.string.voice_code);

        // Spaces are removed before the number is checked and sent.
        mPhoneNumber = mEdtPhoneNum.getText().toString().replaceAll(" ", "");
        //手机号码正则
        if (!StringUtils.isPhoneNumber(mPhoneNumber)) {
            ToastUtils.showToast("请输入正确的手机号！");
            return;
        }
        if (callPhoneCode.equals(codeText)) {
            addDisposable(apiService.sendSmsCode(mPhoneNumber, "checkPhone")
                    .compose(RxSchedulers.ioToMain())
                    .compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<GetCodeBean>(activity) {
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }

                        @Override
                        public void onNext(GetCodeBean getCodeBean) {
                            startCountdown();
                        }
                    }));
        } else if (sendCode.equals(codeText)) {
            addDisposable(apiService.sendSmsVoiceCode(mPhoneNumber, "checkPhone")
                    .compose(RxSchedulers.ioToMain())
                    .compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<GetCodeBean>(activity) {
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }

                        @Override
                        public void onNext(GetCodeBean getCodeBean) {
                            startCountdown();
                        }
                    }));
        }
    }


    /**
     * 获取验证码倒计时60秒
     */
    private void startCountdown() {
        LogUtils.debug("SkinActivity", "成功");
        // Disabled first, so the button can't be tapped while the countdown runs.
        mTvGetCode.setEnabled(false);

        mCountdown = 60;//倒计时60秒
        // Runs at once and then every 1000 ms on the Timer's thread, and each tick posts its
        // update to the UI thread. Example: the ticks show 60S, 59S … 0S, and on the 0S tick the
        // button is reset, about 60 s after the first tick.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvGetCode != null) {
                            mTvGetCode.setText(mCountdown + "S");
                            // At zero, the button offers a voice code if the stored number is
                            // valid; otherwise it goes back to get_code and stays disabled.
                            // cancel() stops only this task, so mTimer can still be used for the
                            // next countdown.
                            if (mCountdown <= 0) {
                                if (StringUtils.isPhoneNumber(mPhoneNumber)) {
                                    mTvGetCode.setEnabled(true);
                                    mCodeButtonText = getString(R.string.voice_code);
                                } else {
                                    mTvGetCode.setEnabled(false);
                                    mCodeButtonText = getString(R.string.get_code);
                                }
                                mTvGetCode.setText(mCodeButtonText);
                                cancel();
                            }
                            // Decremented after the text is shown, so the first tick shows 60.
                            mCountdown--;
                        }
                    }
                });

            }
        }, 0, 1000);
    }

}

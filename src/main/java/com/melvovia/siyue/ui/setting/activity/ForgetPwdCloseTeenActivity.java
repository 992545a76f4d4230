/*
 * Turns off teen mode without the password by verifying the phone number with a code. The user
 * first requests an SMS code; after a 60-second countdown the same button offers a voice code
 * instead. Tapping next validates the number and code, normalizes the number and calls
 * forgetTeenPassword. It then posts a CloseTeenDialogEvent, finishes and opens MainActivity. The
 * countdown value and the shared Timer decide when the get-code button may be enabled, both from
 * the timer task and from the phone-number listener.
 */
package com.melvovia.siyue.ui.setting.activity;

import android.content.Intent;
import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.ForgetPwdBean;
import com.melvovia.siyue.module.bean.TeenSendSmsCodeBean;
import com.melvovia.siyue.module.event.CloseTeenDialogEvent;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.widget.EditPhoneNum;

import app.data.remote.observer.HttpObserver;
import app.share.LogUtils;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @describe: 忘记密码，通过手机验证码关闭青少年模式
 */
public class ForgetPwdCloseTeenActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.edt_phone_num)
    public EditPhoneNum mEdtPhoneNum;
    @BindView(R.id.edt_code)
    public EditText mEdtCode;
    @BindView(R.id.tv_get_code)
    public TextView mTvGetCode;
    @BindView(R.id.btn_next)
    public Button mBtnNext;

    private String phoneNum;
    /**
     * Label the get-code button shows after a countdown ends: the voice-code text when the number
     * is valid, otherwise the SMS text.
     */
    private String buttonText;

    /**
     * One timer for the life of the activity. Each successful code request schedules a new
     * countdown task on it, and onDestroy cancels it.
     */
    public Timer timer = new Timer();
    /**
     * Seconds left before another code may be requested; zero or below means no countdown is
     * running.
     */
    private int countdown;

    @Override
    public void initData() {

        mTvTitle.setText(R.string.close_teen);
        mEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                String phone = editable.toString();
                if (StringUtils.isPhoneValid(phone)) {
                    // A valid number re-enables the button only when no countdown is running, so
                    // typing during the 60 seconds cannot cut it short.
                    if(countdown<=0){
                        mTvGetCode.setEnabled(true);
                    }
                } else {
                    mTvGetCode.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClicked() {
        String phone = mEdtPhoneNum.getText().toString();
        String code = mEdtCode.getText().toString();
        if (!StringUtils.isPhoneValid(phone)) {
            ToastUtils.showWarning(getString(R.string.phone_num_illegal));
            return;
        }
        if (StringUtils.isCodeEmpty(code)) {
            ToastUtils.showWarning(getString(R.string.code_illegal));
            return;
        }
        // Validation above uses the number as typed; the request gets the form returned by
        // StringUtils.normalizePhone.
        phone = StringUtils.normalizePhone(phone);
        addDisposable(
                apiService
                        .forgetTeenPassword(phone, code)
                        .compose(RxSchedulers.ioToMain())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<ForgetPwdBean>(activity) {
                            @Override
                            public void onNext(ForgetPwdBean loginBean) {
                                // The event is posted before this screen finishes and MainActivity
                                // is opened.
                                RxBus.getDefault().post(new CloseTeenDialogEvent());
                                ToastUtils.showSuccess("关闭成功");
                                finish();
                                launchActivity(new Intent(activity, MainActivity.class));
                            }
                        }));
    }

    @OnClick(R.id.iv_return)
    public void onMIvReturnClicked() {
        finish();
    }

    @OnClick(R.id.tv_get_code)
    public void onTvGetCodeClicked() {
        String buttonText = mTvGetCode.getText().toString();
        String getCode = getString(R.string.get_code);
        String voiceCode = getString(R.string.voice_code);
        // Spaces are stripped for the request, while the validity check below is applied to the
        // text as typed.
        phoneNum = mEdtPhoneNum.getText().toString().replaceAll(" ", "");
        if (!StringUtils.isPhoneValid(mEdtPhoneNum.getText().toString())) {
            ToastUtils.showWarning("请输入正确的手机号！");
            return;
        }
        // The button's current label picks the channel. The SMS label sends a text code and the
        // voice label sends a voice code. A countdown label such as "42S" matches neither, so the
        // click does nothing.
        if (getCode.equals(buttonText)) {
            //发送验证码
            addDisposable(apiService
                    .sendTeenSmsCode(phoneNum)
                    .compose(RxSchedulers.ioToMain())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<TeenSendSmsCodeBean>(activity) {
                        @Override
                        public void onNext(TeenSendSmsCodeBean resultModel) {
                            // The countdown starts only after the server accepts the request. On
                            // error the base observer handles it and no countdown begins.
                            startCountdown();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        } else if (voiceCode.equals(buttonText)) {
            addDisposable(apiService
                    .sendTeenVoiceCode(phoneNum)
                    .compose(RxSchedulers.ioToMain())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<TeenSendSmsCodeBean>(activity) {
                        @Override
                        public void onNext(TeenSendSmsCodeBean resultModel) {
                            startCountdown();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops any running countdown task, so it does not post UI updates
        // after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd_close_teen;
    }

    private void startCountdown() {
        LogUtils.logDebug("SkinActivity", "成功");
        mTvGetCode.setEnabled(false);
        countdown = 60;
        // Runs immediately and then every 1000 ms; each tick is moved onto the UI thread before
        // touching the button.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvGetCode != null) {
                            // Shows the value before decrementing: the first tick shows "60S", the
                            // next "59S". The tick that sees 0 replaces that text with the final
                            // label and cancels the task, about 60 seconds after the start.
                            mTvGetCode.setText(countdown + "S");
                            if (countdown <= 0) {
                                // Checks the phoneNum stored by the last code request, not the
                                // field's current text.
                                if (StringUtils.isPhoneValid(phoneNum)) {
                                    mTvGetCode.setEnabled(true);
                                    buttonText=getString(R.string.voice_code);
                                } else {
                                    mTvGetCode.setEnabled(false);
                                    buttonText=getString(R.string.get_code);
                                }
                                mTvGetCode.setText(buttonText);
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

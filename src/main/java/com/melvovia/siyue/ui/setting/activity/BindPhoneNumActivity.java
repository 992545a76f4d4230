/*
 * Screen where the signed-in customer binds a phone number by entering the number, a password and
 * a verification code. The two text listeners keep the phoneValid and pwdValid flags up to date,
 * and refreshBindButton combines them to enable the bind button. A successful code request starts
 * a 60-second countdown on the shared Timer, and the countdown's ticks rewrite the code button's
 * label. That label then decides whether the next request is an SMS code or a voice code.
 * Submitting sends the MD5 of the password with the formatted number and, on success, updates
 * MsApplication.currentUser.phoneNum and closes the screen.
 */
package com.melvovia.siyue.ui.setting.activity;

import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.module.GetCodeBean;
import com.melvovia.siyue.ui.setting.bean.BindMobileBean;
import com.melvovia.siyue.widget.EditPhoneNum;
import com.melvovia.siyue.widget.EditPwd;
import com.melvovia.siyue.widget.listener.CheckedChangedListenerPwd;

import app.data.remote.observer.HttpObserver;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;
import app.share.LogUtils;
import app.base.secure.Md5Utils;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * 绑定手机
 */
public class BindPhoneNumActivity extends SimpleActivity {

    /**
     * Log tag used by startCountdown and the bind success callback.
     */
    public static final String TAG28 = "BindPhoneNumActivity";

    /**
     * Seconds left before another code may be requested; any value of zero or below means no
     * countdown is running.
     */
    private int countdown = 0;
    /**
     * A single Timer runs every countdown, each as a new task, and onDestroy cancels it.
     */
    public Timer timer = new Timer();
    /**
     * phoneNum holds the raw text from the phone listener, codeButtonLabel the label chosen when a
     * countdown ends, and phoneNumber the spaceless number used for code requests.
     */
    private String phoneNum, codeButtonLabel, phoneNumber;
    /**
     * Set by the text listeners and read together by refreshBindButton.
     */
    private boolean phoneValid, pwdValid;


    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.bind_edt_phone_num)
    public EditPhoneNum mBindEdtPhoneNum;
    @BindView(R.id.bind_edt_set_pwd)
    public EditPwd mBindEdtSetPwd;
    @BindView(R.id.bind_edt_code)
    public EditText mBindEdtCode;
    @BindView(R.id.bind_tv_get_code)
    public TextView mTvGetCode;
    @BindView(R.id.checkbox_pwd)
    public CheckBox mCheckboxPwd;
    @BindView(R.id.tv_bing_phone)
    public TextView mTvBingPhone;

    @Inject
    public RealmHelper realmHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_num;
    }

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.verification_new_phone));
        // Both buttons start disabled until the text listeners see valid input.
        mTvGetCode.setEnabled(false);
        mTvBingPhone.setEnabled(false);

        focusEditText(mBindEdtPhoneNum);

    }

    @Override
    public void initWidget() {
        createComponent().inject(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        mBindEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, so the validity flags always match the field's current
                // text.
                phoneNum = s.toString();

                if (StringUtils.isPhoneNumber(phoneNum)) {
                    // While a countdown is running the button stays disabled even for a valid
                    // number, which stops a second request before the timer expires.
                    if (countdown <= 0) {
                        mTvGetCode.setEnabled(true);
                    }
                    phoneValid = true;
                } else {
                    mTvGetCode.setEnabled(false);
                    phoneValid = false;
                }
                refreshBindButton();
            }
        });

        mBindEdtSetPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here, so "abc12" (5 characters) keeps bind disabled
                // and "abc123" enables it; the full password rule is applied in submitBind.
                if (s.toString().length() < 6) {
                    pwdValid = false;
                } else {
                    pwdValid = true;
                }
                refreshBindButton();
            }
        });

        mCheckboxPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mBindEdtSetPwd));
    }


    private void startCountdown() {
        LogUtils.debug(TAG28, "成功");
        mTvGetCode.setEnabled(false);
        // seconds until a new code may be requested
        countdown = 60;

        // Zero delay and a 1000 ms period give a first tick right away that shows "60S", then 59S
        // and so on, so the full run takes 61 ticks.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the Timer's background thread, so view updates are posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Skips the tick if the bound view field has been cleared.
                        if (mTvGetCode != null) {
                            mTvGetCode.setText(countdown + "S");

                            // On the tick where countdown is 0, "0S" is replaced at once by the
                            // chosen label.
                            if (countdown <= 0) {
                                // After the first SMS code, a valid number switches the button to
                                // the voice-code label, so the next tap goes through the voice
                                // branch of requestVerificationCode.
                                if (StringUtils.isPhoneNumber(mBindEdtPhoneNum.getText().toString())) {
                                    mTvGetCode.setEnabled(true);
                                    codeButtonLabel = getString(R.string.voice_code);
                                } else {
                                    mTvGetCode.setEnabled(false);
                                    codeButtonLabel = getString(R.string.get_code);
                                }
                                mTvGetCode.setText(codeButtonLabel);
                                // Resolves to the enclosing TimerTask's cancel, which stops only
                                // this countdown and leaves the Timer free for the next one.
                                cancel();
                            }
                            // Runs after the check, so a finished countdown leaves the value at
                            // -1, which the phone listener still treats as idle.
                            countdown--;
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    private void refreshBindButton() {
        // Bind is enabled only when both the phone and password listeners report valid input.
        if (pwdValid && phoneValid) {
            mTvBingPhone.setEnabled(true);
        } else {
            mTvBingPhone.setEnabled(false);
        }
    }

    @OnClick({R.id.iv_return, R.id.tv_bing_phone, R.id.bind_tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.bind_tv_get_code:
                requestVerificationCode();
                break;
            case R.id.tv_bing_phone:
                submitBind();
                break;
        }
    }

    /**
     * Picks the endpoint by the button's current text; during a countdown the text reads something
     * like "42S", which matches neither label, so nothing is sent.
     */
    private void requestVerificationCode() {
        String buttonText = mTvGetCode.getText().toString();
        String getCodeLabel = getString(R.string.get_code);
        String voiceCodeLabel = getString(R.string.voice_code);
        // Spaces are stripped, so "138 1234 5678" is sent as "13812345678".
        phoneNumber = mBindEdtPhoneNum.getText().toString().replaceAll(" ", "");

        if (getCodeLabel.equals(buttonText)) {
            addDisposable(apiService.sendSmsCode(phoneNumber, "binding")
                    .compose(RxSchedulers.ioToMain())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<GetCodeBean>(activity) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(GetCodeBean getCodeBean) {
                            // The countdown starts only after the server accepts the request, so a
                            // failed request leaves the button enabled.
                            startCountdown();
                        }
                    })
            );
        } else if (voiceCodeLabel.equals(buttonText)) {
            addDisposable(apiService.sendSmsVoiceCode(phoneNumber, "binding")
                    .compose(RxSchedulers.ioToMain())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<GetCodeBean>(activity) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(GetCodeBean getCodeBean) {
                            startCountdown();
                        }
                    })
            );
        }
    }


    /**
     * Checks run in order and the first failure shows its toast and stops; the request is sent
     * only when all three pass.
     */
    private void submitBind() {
        String phoneText = mBindEdtPhoneNum.getText().toString();
        String pwdText = mBindEdtSetPwd.getText().toString();
        String codeText = mBindEdtCode.getText().toString();

        if (!StringUtils.isPhoneNumber(phoneText)) {
            ToastUtils.show(getString(R.string.phone_num_illegal));
        } else if (!StringUtils.isValidPassword(pwdText)) {
            ToastUtils.show(getString(R.string.PWD_point));
        } else if (StringUtils.isEmpty(codeText)) {
            ToastUtils.show(getString(R.string.code_illegal));
        } else {
            // Only the MD5 hash of the password goes to the server.
            String md5Pwd = Md5Utils.md5(pwdText);
            String formatted = StringUtils.formatPhoneNumber(phoneText);
            LogUtils.print("num = " + formatted);
            // The "binding" type matches the one used when the code was requested.
            addDisposable(apiService.bindMobile(MsApplication.customerId, formatted, "binding", md5Pwd, codeText)
                    .compose(RxSchedulers.ioToMain())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<BindMobileBean>(activity) {
                        @Override
                        public void onNext(BindMobileBean bindMobileBean) {
                            LogUtils.info(TAG28, "绑定成功");
                            ToastUtils.show("绑定成功");
                            // Updates the in-memory user so other screens show the new number
                            // without a reload.
                            MsApplication.currentUser.phoneNum = formatted;  //bind success, modify customer phone number
                            BindPhoneNumActivity.this.finish();
                        }
                    })
            );

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so no task fires after the screen is gone; the cancelled
        // Timer cannot schedule again.
        timer.cancel();
    }
}

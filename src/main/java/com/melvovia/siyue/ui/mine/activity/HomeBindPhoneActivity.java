/*
 * Binds a phone number to the signed-in account on the forgot-password layout. initData may
 * prefill and lock the phone. The listeners from initListener keep field copies and validity flags
 * current, and they enable submit once the phone is valid and both passwords are at least 6
 * characters. The get-code button asks for an SMS or a voice code, chosen by its current label. A
 * successful request starts a 60-second Timer countdown, which re-enables the button as the
 * voice-code option. submit re-checks every field and shows only the first error. When all checks
 * pass it calls bindMobile with the MD5 of the password, posts DismissHomeBindDialog on RxBus and
 * finishes.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.event.DismissHomeBindDialog;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.module.GetCodeBean;
import com.melvovia.siyue.ui.setting.bean.BindMobileBean;
import com.melvovia.siyue.widget.EditPhoneNum;
import com.melvovia.siyue.widget.EditPwd;
import com.melvovia.siyue.widget.listener.CheckedChangedListenerPwd;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.base.secure.Md5Utils;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机号，复用忘记密码界面的布局
 */
public class HomeBindPhoneActivity extends SimpleActivity {
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.edt_phone_num)
    public EditPhoneNum mEdtPhoneNum;

    @BindView(R.id.tv_get_code)
    public TextView mTvGetCode;

    @BindView(R.id.edt_code)
    public EditText mEdtCode;

    @BindView(R.id.edt_set_pwd)
    public EditPwd mEdtSetPwd;

    @BindView(R.id.edt_ensure_pwd)
    public EditPwd mEdtEnsurePwd;

    @BindView(R.id.checkbox_set_pwd)
    public CheckBox mCheckboxSetPwd;

    @BindView(R.id.checkbox_ensure_pwd)
    public CheckBox mCheckboxEnsurePwd;

    @BindView(R.id.tv_submit)
    public TextView mTvSubmit;
    @BindView(R.id.tv_right)
    public TextView mTvRight;

    /**
     * Used only for the success log in startCountdown.
     */
    public static final String LOG_TAG = "ForgetPwdActivity";
    private String initialPhone;


    @Override
    public void initData() {
        // A non-empty "phone" extra is accepted as valid without the isPhoneNumber check. The
        // field is then locked, so the phone listener in initListener is never attached.
        initialPhone = getIntent().getStringExtra("phone");
        if (StringUtils.isNotEmpty(initialPhone)) {
            phone = initialPhone;
            phoneValid = true;
            mTvGetCode.setEnabled(true);
            mEdtPhoneNum.setText(phone);
            mEdtPhoneNum.setEnabled(false);
        } else {
            focusEditText(mEdtPhoneNum);
            mTvGetCode.setEnabled(false);
        }

        mTvTitle.setText("绑定手机");

        mTvSubmit.setEnabled(false);
    }

    @Override
    public void initListener() {
        // This braceless if covers only the setListener call, so phone input is watched only when
        // no initial phone was passed.
        if (TextUtils.isEmpty(initialPhone))
            mEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    phone = s.toString();
                    if (StringUtils.isPhoneNumber(phone)) {
                        // While a countdown runs (countdown > 0), a valid number does not
                        // re-enable the button. The last countdown tick decides that instead.
                        if (countdown <= 0) {
                            mTvGetCode.setEnabled(true);
                        }
                        phoneValid = true;
                    } else {
                        mTvGetCode.setEnabled(false);
                        phoneValid = false;
                    }
                    updateSubmitButton();
                }
            });

        mEdtSetPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                setPwd = s.toString();
                // Both password listeners recompute pwdsMatch from both copies, so the field
                // edited last sets it. The flag does not affect updateSubmitButton and is checked
                // only in submit.
                pwdsMatch = StringUtils.isEqual(ensurePwd, setPwd);
                // This check counts length only, so "12345" is invalid and "123456" is valid. The
                // stricter StringUtils.isPwdValid runs in submit.
                if (setPwd.length() < 6) {
                    setPwdValid = false;
                } else {
                    setPwdValid = true;
                }

                updateSubmitButton();
            }
        });
        mEdtEnsurePwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                ensurePwd = s.toString();
                pwdsMatch = StringUtils.isEqual(ensurePwd, setPwd);
                if (ensurePwd.length() < 6) {
                    ensurePwdValid = false;
                } else {
                    ensurePwdValid = true;
                }

                updateSubmitButton();
            }
        });

        mCheckboxSetPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mEdtSetPwd));
        mCheckboxEnsurePwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mEdtEnsurePwd));
    }


    private String phone;
    private int countdown;
    /**
     * One Timer serves the whole activity, and each startCountdown schedules another task on it.
     * onDestroy cancels it.
     */
    private Timer timer = new Timer();
    private String getCodeText;
    private boolean phoneValid;
    private String setPwd;
    private boolean setPwdValid;
    private String ensurePwd;
    private String trimmedPhone;
    private boolean pwdsMatch;
    private boolean ensurePwdValid;

    /**
     * A click on edt_phone_num matches no case below and is ignored.
     */
    @OnClick({R.id.iv_return, R.id.edt_phone_num, R.id.tv_get_code, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_get_code:
                requestVerifyCode();
                break;
            case R.id.iv_return:
                finish();
                break;
        }

    }


    private void requestVerifyCode() {
        // The endpoint is chosen by the button's current label. The get_code text sends an SMS,
        // and the voice_code text asks for a voice call. Any other label, such as a countdown
        // "42S", sends nothing.
        String getCodeReal = mTvGetCode.getText().toString();
        String getCodeText = getString(R.string.get_code);
        String voiceCodeText = getString(R.string.voice_code);
        String phone = mEdtPhoneNum.getText().toString();
        // Spaces are stripped, so "138 0000 0000" becomes "13800000000". The result is kept in a
        // field because the end of the countdown checks it again.
        trimmedPhone = phone.replaceAll(" ", "");
        if (!StringUtils.isPhoneNumber(trimmedPhone)) {
            ToastUtils.show("请输入正确的手机号！");
            return;
        }
        if (getCodeText.equals(getCodeReal)) {
            addDisposable(apiService.sendSmsCode(trimmedPhone,"binding")
                    .compose(RxSchedulers.<GetCodeBean>io())
                    .compose(RxSchedulers.<GetCodeBean>main())
                    .subscribeWith(new HttpObserver<GetCodeBean>(activity) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(GetCodeBean t) {
                            // The countdown starts only on a successful response, so a failed
                            // request leaves the button enabled with its label unchanged.
                            startCountdown();
                        }
                    }));
        } else if (voiceCodeText.equals(getCodeReal)) {
            addDisposable(apiService.sendSmsVoiceCode(trimmedPhone,"binding")
                    .compose(RxSchedulers.<GetCodeBean>io())
                    .compose(RxSchedulers.<GetCodeBean>main())
                    .subscribeWith(new HttpObserver<GetCodeBean>(activity) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(GetCodeBean t) {
                            startCountdown();
                        }
                    }));
        }
    }


    private void startCountdown() {
        LogUtils.d(LOG_TAG, "成功");
        mTvGetCode.setEnabled(false);
        // With no delay and a 1000 ms period, the label shows "60S" at once and then counts down
        // once per second. On the tick that shows "0S", the label is replaced right away and the
        // task cancels itself.
        countdown = 60;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on the Timer's own thread. All view work and every read or write
                // of countdown is posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the view reference has been cleared, the tick is skipped and the
                        // countdown does not advance.
                        if (mTvGetCode != null) {
                            mTvGetCode.setText(countdown + "S");
                            if (countdown <= 0) {
                                boolean phoneNumberValid = StringUtils.isPhoneNumber(trimmedPhone);
                                if (phoneNumberValid) {
                                    mTvGetCode.setEnabled(true);
                                    // After the first code, the re-enabled button shows the
                                    // voice_code text, so the next tap goes to the voice endpoint.
                                    // If trimmedPhone is invalid, the button goes back to get_code
                                    // and stays disabled.
                                    getCodeText = getString(R.string.voice_code);
                                } else {
                                    mTvGetCode.setEnabled(false);
                                    getCodeText = getString(R.string.get_code);
                                }
                                mTvGetCode.setText(getCodeText);
                                // stops the enclosing TimerTask
                                cancel();
                            }
                            // This also runs on the final tick, so countdown ends at -1. That
                            // keeps countdown <= 0 true for the phone listener.
                            countdown--;
                        }
                    }
                });
            }
        }, 0, 1000);
    }


    private void updateSubmitButton() {
        // pwdsMatch is not part of this check, so a password mismatch is reported only when submit
        // runs.
        if (phoneValid && setPwdValid && ensurePwdValid) {
            mTvSubmit.setEnabled(true);
        } else {
            mTvSubmit.setEnabled(false);
        }
    }

    private void submit() {
        // Fields are read again here instead of relying on the cached copies and flags kept by the
        // listeners.
        String phone = mEdtPhoneNum.getText().toString().replaceAll(" ", "");
        String verifyCode = mEdtCode.getText().toString();
        String setPwd = mEdtSetPwd.getText().toString();

        // Each later check sets msg only while it is still empty, so only the first failure is
        // shown. For example, with a valid phone, a bad code and unequal passwords, only
        // code_illegal appears.
        String msg = "";

        if (!StringUtils.isPhoneNumber(phone)) {
            msg = getString(R.string.phone_num_illegal);
        }
        if (StringUtils.isInvalidCode(verifyCode) && TextUtils.isEmpty(msg)) {
            msg = getString(R.string.code_illegal);
        }
        if (!StringUtils.isPwdValid(setPwd) && TextUtils.isEmpty(msg)) {
            msg = getString(R.string.PWD_point);
        }
        if (!pwdsMatch && TextUtils.isEmpty(msg)) {
            msg = getString(R.string.pwd_not_equals);
        }

        if (!TextUtils.isEmpty(msg)) {
            DialogUtils.showDialog(activity, msg, getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }
        //绑定手机
        addDisposable(apiService.bindMobile( MsApplication.customerId,phone, "binding", Md5Utils.encrypt(setPwd),verifyCode)
                .compose(RxSchedulers.<BindMobileBean>io())
                .compose(RxSchedulers.<BindMobileBean>main())
                .subscribeWith(new HttpObserver<BindMobileBean>(activity) {
                    // On success the app posts DismissHomeBindDialog so a subscriber elsewhere can
                    // close its dialog, then closes this screen. Errors are left to HttpObserver's
                    // default handling.
                    @Override
                    public void onNext(BindMobileBean changePwdBean) {
                        ToastUtils.show("绑定成功");
                        RxBus.getInstance().post(new DismissHomeBindDialog());
                        finish();
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        // The view ids bound above come from this shared forgot-password layout.
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops any running countdown task from posting ticks after destruction. A
        // cancelled Timer cannot be scheduled again.
        timer.cancel();
    }


}

/*
 * Drives the password-reset screen. Text listeners on the phone and two password fields keep
 * validity flags that enable or disable the submit button. The code button sends an SMS or a voice
 * code, chosen by its current label, and after the server succeeds it starts a 60-second countdown
 * on the shared Timer that relabels the button when it ends. Submit checks the inputs in order,
 * shows the first failing message in a dialog, or else posts the phone, the code and the MD5 of
 * the new password and closes the screen. onDestroy cancels the timer.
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
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.module.ChangePwdBean;
import com.melvovia.siyue.ui.mine.module.GetCodeBean;
import com.melvovia.siyue.widget.EditPhoneNum;
import com.melvovia.siyue.widget.EditPwd;
import com.melvovia.siyue.widget.listener.CheckedChangedListenerPwd;

import app.di.component.AppComponent;
import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.base.secure.Md5Utils;
import app.share.rx.RxSchedulers;
import app.share.StringUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends SimpleActivity {
    public static final String TAG = "ForgetPwdActivity";
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.edt_phone_num)
    public EditPhoneNum mEdtPhoneNum;
    @BindView(R.id.edt_code)
    public EditText mEdtCode;
    @BindView(R.id.edt_set_pwd)
    public EditPwd mEdtSetPwd;
    @BindView(R.id.edt_ensure_pwd)
    public EditPwd mEdtEnsurePwd;
    @BindView(R.id.tv_submit)
    public TextView mTvSubmit;
    @BindView(R.id.checkbox_set_pwd)
    public CheckBox mCheckboxSetPwd;
    @BindView(R.id.checkbox_ensure_pwd)
    public CheckBox mCheckboxEnsurePwd;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.tv_get_code)
    public TextView mTvGetCode;

    // 手机号
    private String phone;
    // 设置的密码
    private String setPwd;
    // 确认的密码
    private String ensurePwd;
    /**
     * Each flag is written only by its field's listener and read together by updateSubmitState;
     * pwdEquals is left out there and is checked only in submit.
     */
    private boolean phoneValid;
    private boolean setPwdValid;
    private boolean ensurePwdValid;
    // 两次密码是否相等
    private boolean pwdEquals;

    /**
     * Seconds left before another code may be requested. It starts at 0, so a valid phone number
     * can enable the code button; the phone listener reads it so typing cannot re-enable the
     * button mid-countdown.
     */
    private int countdown;//倒计时
    private String phoneNumber;
    /**
     * Label given to the code button when a countdown ends; sendVerifyCode later compares the
     * button's text against the string resources to pick the endpoint.
     */
    private String codeButtonText;

    private AppComponent dataManager;
    // 计时器
    private Timer timer = new Timer();

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.forget_pwd));

        // 依赖注入
        createComponent().inject(this);

        dataManager = MsApplication.getAppComponent();

        SystemUtils.showKeyboard(mEdtPhoneNum);

        // 初始设置提交按钮不可用
        mTvSubmit.setEnabled(false);
        // 初始设置获取验证码失效
        mTvGetCode.setEnabled(false);
    }

    @Override
    public void initListener() {
        // 输入的手机号
        mEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {

                phone = s.toString();

                if (StringUtils.isMobileNumber(phone)) {
                    // After a finished countdown the value is -1, not 0, because the final tick
                    // decrements once more, so the check uses <= 0.
                    if (countdown <= 0) {
                        mTvGetCode.setEnabled(true);
                    }

                    phoneValid = true;
                } else {
                    mTvGetCode.setEnabled(false);
                    phoneValid = false;
                }

                updateSubmitState();
            }
        });

        // 设置密码
        mEdtSetPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                setPwd = s.toString();

                // Recomputed in both password listeners so it always reflects the latest pair,
                // whichever field changed last.
                pwdEquals = StringUtils.isEquals(ensurePwd, setPwd);

                // Only length is checked here: "abc12" (5 chars) is invalid and "abc123" is valid.
                // submit applies isValidPassword separately.
                if (setPwd.length() < 6) {
                    setPwdValid = false;
                } else {
                    setPwdValid = true;
                }

                updateSubmitState();
            }
        });

        // 确认密码
        mEdtEnsurePwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                ensurePwd = s.toString();

                pwdEquals = StringUtils.isEquals(ensurePwd, setPwd);

                if (ensurePwd.length() < 6) {
                    ensurePwdValid = false;
                } else {
                    ensurePwdValid = true;
                }

                updateSubmitState();
            }
        });

        mCheckboxSetPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mEdtSetPwd));
        mCheckboxEnsurePwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mEdtEnsurePwd));
    }

    @OnClick({R.id.iv_return, R.id.tv_get_code, R.id.tv_submit, R.id.tv_right})
    public void onClick(View view) {
        // tv_right is bound to this handler but reaches the default branch, so clicking it does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_return:// 返回
                finish();
                break;
            case R.id.tv_get_code:// 获取验证码
                sendVerifyCode();
                break;
            case R.id.tv_submit:// 提交
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void sendVerifyCode() {
        String codeTextString = mTvGetCode.getText().toString();
        String getCodeString = getString(R.string.get_code);
        String voiceCode = getString(R.string.voice_code);

        // Spaces are stripped before validation, so digits grouped with spaces are joined into one
        // number; the result is kept in phoneNumber for the countdown's final check.
        phoneNumber = mEdtPhoneNum.getText().toString().replaceAll(" ", "");
        if (!StringUtils.isMobileNumber(phoneNumber)) {
            ToastUtils.showToast("请输入正确的手机号！");
            return;
        }

        // The button label selects the request: the get_code label sends an SMS, the voice_code
        // label (set after a countdown) asks for a voice call, and a countdown label such as "42S"
        // matches neither, so nothing is sent.
        if (getCodeString.equals(codeTextString)) {
            addDisposable(apiService.sendSmsCode(phoneNumber, "rstpwd")
                    .compose(RxSchedulers.ioToMain())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<GetCodeBean>(activity) {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(GetCodeBean bean) {
                            // The countdown starts only when the request succeeds; on error the
                            // button stays enabled with its old label.
                            startCountdown();
                        }
                    }));
        } else if (voiceCode.equals(codeTextString)) {
            addDisposable(apiService.sendSmsVoiceCode(phoneNumber, "rstpwd")
                    .compose(RxSchedulers.ioToMain())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<GetCodeBean>(activity) {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(GetCodeBean bean) {
                            startCountdown();
                        }
                    }));
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        LogUtils.d(TAG, "成功");
        mTvGetCode.setEnabled(false);

        // The task runs at once and then every 1000 ms, so the button shows 60S, 59S, ... 0S. On
        // the 0 tick the label is replaced and the task stops, which makes 61 ticks over about 60
        // seconds.
        countdown = 60;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so view updates are posted to
                // the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update once the view reference is gone, since ticks can still
                        // arrive after the screen starts closing.
                        if (mTvGetCode != null) {
                            mTvGetCode.setText(countdown + "S");

                            if (countdown <= 0) {
                                // If the number sent to is still valid, the button is re-enabled
                                // with the voice-code label, so the next press requests a voice
                                // code; otherwise it is disabled with the get_code label.
                                if (StringUtils.isMobileNumber(phoneNumber)) {
                                    mTvGetCode.setEnabled(true);
                                    codeButtonText = getString(R.string.voice_code);
                                } else {
                                    mTvGetCode.setEnabled(false);
                                    codeButtonText = getString(R.string.get_code);
                                }
                                mTvGetCode.setText(codeButtonText);
                                // Calls cancel on the enclosing TimerTask, because Runnable has
                                // none. This stops only this task, so the Timer stays usable for a
                                // later countdown; countdown still drops to -1 just below.
                                cancel();
                            }
                            countdown--;
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitState() {
        // Submit needs a valid phone and both passwords of at least 6 characters; the code field
        // and password equality do not affect this state.
        if (!phoneValid ||
                !setPwdValid ||
                !ensurePwdValid) {
            mTvSubmit.setEnabled(false);
        } else {
            mTvSubmit.setEnabled(true);
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Holds the first failing message. Each later check runs only while it is still empty, so
        // the priority is phone, code, password rule, then equality. For example, a bad phone with
        // an empty code shows only the phone message.
        String inputString = "";
        final String phoneNum = mEdtPhoneNum.getText().toString().replaceAll(" ", "");
        String code = mEdtCode.getText().toString();
        String pwd = mEdtSetPwd.getText().toString();

        if (!StringUtils.isMobileNumber(phoneNum)) {
            inputString = getString(R.string.phone_num_illegal);
        }
        if (StringUtils.isEmpty(code) && TextUtils.isEmpty(inputString)) {
            inputString = getString(R.string.code_illegal);
        }
        if (!StringUtils.isValidPassword(pwd) && TextUtils.isEmpty(inputString)) {
            inputString = getString(R.string.PWD_point);
        }
        if (!pwdEquals && TextUtils.isEmpty(inputString)) {
            inputString = getString(R.string.pwd_not_equals);
        }

        if (!TextUtils.isEmpty(inputString)) {
            DialogUtils.showDialog(activity, inputString, getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            return;
        }

        // The password is sent only as its MD5 hash. On success a toast is shown and the screen
        // closes; errors are left to HttpObserver.
        addDisposable(apiService.resetPassword(phoneNum, code, Md5Utils.md5(pwd), "rstpwd")
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<ChangePwdBean>(activity) {
                    @Override
                    public void onNext(ChangePwdBean changePwdBean) {
                        ToastUtils.showToast("修改成功");
                        finish();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Cancelling the Timer drops any pending countdown ticks; a cancelled Timer cannot
        // schedule again, which is fine because the activity is ending.
        super.onDestroy();
        // 销毁计时器
        timer.cancel();
    }
}

/*
 * Binds a phone number to the account described by the LoginPhoneBean passed in the intent, and
 * closes at once if that bean is missing. Text listeners on the phone and password fields keep two
 * flags that together enable the bind button. The phone flag also enables the code button, unless
 * a countdown is running. A successful code request starts a one-second countdown on the
 * activity's single Timer. A successful bind updates the global session, then opens either the
 * main screen or the profile completion screen.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.LoginAndRegisterPhoneBean;
import com.melvovia.siyue.module.bean.LoginPhoneBean;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.service.MarkNameServer;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.mine.module.GetCodeBean;
import com.melvovia.siyue.ui.mine.module.UserInfoData;
import com.melvovia.siyue.widget.EditPhoneNum;
import com.melvovia.siyue.widget.EditPwd;
import com.melvovia.siyue.widget.listener.CheckedChangedListenerPwd;
import com.umeng.analytics.MobclickAgent;

import app.share.DialogUtils;
import app.share.LogUtils;
import app.base.secure.Md5Utils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.data.remote.observer.HttpObserver;
import app.db.DbManager;
import app.mine.event.LoginEvent;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LoginBindPhoneActivity extends SimpleActivity {
    public static final String TAG14 = "BindPhoneNumActivity";
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.bind_edt_phone_num)
    public EditPhoneNum mBindEdtPhoneNum;
    @BindView(R.id.bind_tv_get_code)
    public TextView mTvGetCode;
    @BindView(R.id.bind_edt_code)
    public EditText mBindEdtCode;
    @BindView(R.id.bind_edt_set_pwd)
    public EditPwd mBindEdtSetPwd;
    @BindView(R.id.tv_bing_phone)
    public TextView mTvBingPhone;
    @BindView(R.id.checkbox_pwd)
    public CheckBox mCheckboxPwd;
    private LoginPhoneBean loginBean;
    private String codeLabel;
    /**
     * Seconds left before another code may be requested; 0 or below means no countdown, so the
     * phone listener may enable the code button.
     */
    private int countdown = 0;
    /**
     * Set by the two text listeners and read together by updateBindButton, so the bind button is
     * enabled only while both hold.
     */
    private boolean pwdValid, phoneValid;
    private String inputPhone;
    private String phoneNum;


    @Override
    public int getLayoutId() {

        return R.layout.login_bind_phone;
    }

    @Override
    public void initData() {

        // Every later request reads account and login fields from this bean, so without it nothing
        // on the screen could work.
        loginBean = (LoginPhoneBean) getIntent().getSerializableExtra("loginBean");
        if (loginBean == null) {
            finish();
            return;
        }

        mTvTitle.setText(R.string.tx_bind_phone);
        // Starts disabled; only the phone listener or an ended countdown enables it.
        mTvGetCode.setEnabled(false);
        focusEditText(mBindEdtPhoneNum);
    }

    @Override
    public void initListener() {
        super.initListener();
        //第一步先输入手机号
        mBindEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                inputPhone = editable.toString();
                if (StringUtils.isPhoneValid(inputPhone)) {
                    // Skipping this while counting down keeps the user from requesting a second
                    // code before the timer reaches zero.
                    if (countdown <= 0) {
                        mTvGetCode.setEnabled(true);
                    }

                    phoneValid = true;
                } else {
                    mTvGetCode.setEnabled(false);
                    phoneValid = false;
                }
                updateBindButton();
            }
        });
        //第二步设置密码
        mBindEdtSetPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                String pwd = editable.toString();
                // Only length is checked while typing, for example "12345" is invalid and "123456"
                // is valid; the full format rule, isPwdValid, runs in bindPhone.
                if (pwd.length() < 6) {
                    pwdValid = false;
                } else {
                    pwdValid = true;
                }
                updateBindButton();
            }
        });
        //第三步显示或者隐藏密码
        mCheckboxPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mBindEdtSetPwd));
    }

    /**
     * 更新绑定按钮页面状态
     */
    private void updateBindButton() {

        if (pwdValid && phoneValid) {//手机号和密码有效，按钮可用
            mTvBingPhone.setEnabled(true);
        } else {//按钮不可用
            mTvBingPhone.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending countdown task so it does not post UI updates after the activity is
        // gone; the timer is created with the activity, so it is never null here.
        timer.cancel();
    }

    @OnClick({R.id.iv_return, R.id.bind_tv_get_code, R.id.tv_bing_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //点击返回按钮
            case R.id.iv_return:
                finish();
                break;
            case R.id.bind_tv_get_code:
                requestCode();
                break;
            case R.id.tv_bing_phone:
                bindPhone();
                break;
        }
    }

    private void bindPhone() {
        String num = mBindEdtPhoneNum.getText().toString();
        String pwd = mBindEdtSetPwd.getText().toString();
        String smsCode = mBindEdtCode.getText().toString();

        // Inputs are checked again on click because the button state reflects only phone validity
        // and password length, not the code or the full password rule.
        if (!StringUtils.isPhoneValid(num)) {
            ToastUtils.show(getString(R.string.phone_num_illegal));
            return;
        }

        if (!StringUtils.isPwdValid(pwd)) {//密码格式不合法
            ToastUtils.show(getString(R.string.PWD_point));
            return;
        }
        if (StringUtils.isCodeIllegal(smsCode)) {
            ToastUtils.show(getString(R.string.code_illegal));
            return;
        }
        // The server receives the MD5 hash of the password, not the typed text.
        String md5 = Md5Utils.encode(pwd);
        // This number is formatted by formatPhoneNumber, whereas requestCode only strips spaces.
        final String pureNum = StringUtils.formatPhoneNumber(num);
        LogUtils.debug("num = " + pureNum);

        //绑定手机号
        addDisposable(apiService.bindMobileOrRegister(loginBean.account, md5, pureNum, "binding", smsCode, loginBean.loginType,
                loginBean.otherName, loginBean.shareCode, loginBean.refreshToken, loginBean.accessToken, loginBean.regId, loginBean.deviceModel, loginBean.rewardCustomerId,loginBean.ip,
                loginBean.longitude,loginBean.latitude,loginBean.loginCountry,loginBean.loginProvince,loginBean.loginCity)
                .compose(RxSchedulers.ioScheduler())
                .compose(RxSchedulers.mainScheduler())
                .subscribeWith(new HttpObserver<LoginAndRegisterPhoneBean>(activity) {
                    @Override
                    public void onNext(LoginAndRegisterPhoneBean respBean) {

                        LogUtils.info(TAG14, "绑定成功");
                        ToastUtils.show("绑定成功");
                        // The in-memory user is updated first; it is written to the database only
                        // in the isImprove == 0 branch below.
                        MsApplication.currentUser.phoneNum = pureNum;

                        MsApplication.customerId = respBean.customerId;
                        MsApplication.token = respBean.token;

                        UserBean user = MsApplication.currentUser;
                        // appReady becomes false only when hktc is exactly "0"; null or any other
                        // value makes it true.
                        MsApplication.appReady = !"0".equals(respBean.hktc);
                        /** 需要进入主页之前先更新一下新的用户信息 */
                        user.token = respBean.token;
                        user.customerId = respBean.customerId;
                        user.updateTime = new Date().getTime();

                        // 0 means the profile is complete and the user goes straight to the main
                        // screen; a value that is not an integer makes parseInt throw.
                        if (Integer.parseInt(respBean.isImprove) == 0) {
                            ToastUtils.show(LoginBindPhoneActivity.this.getString(R.string.login_sucess));
                            //上传平台与用户ID
                            MobclickAgent.onProfileSignIn(String.valueOf(loginBean.loginType), loginBean.account);
                            launchActivity(new Intent(LoginBindPhoneActivity.this.activity, MainActivity.class));
                            // Persists the user whose token, customerId and update time were just
                            // set, replacing any stored row.
                            DbManager.getInstance().getUserDao().insertOrReplace(user);
                            //每次登陆服务的状态
                            startService(new Intent(LoginBindPhoneActivity.this.activity, MarkNameServer.class));

                            RxBus.getDefault().post(new LoginEvent());

                            //注册登录完成
                        } else {

                            // Proceeds unless both customerId and token are empty; for example an
                            // empty customerId with token "abc" still opens CompleteInfoActivity.
                            if (!(TextUtils.isEmpty(MsApplication.customerId) && TextUtils.isEmpty(MsApplication.token))) {
                                Intent intent = new Intent(LoginBindPhoneActivity.this.activity, CompleteInfoActivity.class);
                                // The third-party profile fields name, gender and iconurl prefill
                                // the completion screen.
                                String nickname = loginBean.data.get("name");
                                String gender = loginBean.data.get("gender");
                                String illicon = loginBean.data.get("iconurl");
                                intent.putExtra("user", new UserInfoData(nickname, gender, illicon));
                                launchActivity(intent);
                            }
                        }

                    }

                    @Override
                    public void onError(ApiException e) {

                        // The base observer handles the error first, then a dialog shows its
                        // display message with a single OK button that dismisses it.
                        super.onError(e);
                        DialogUtils.showDialog(LoginBindPhoneActivity.this.activity, e.getDisplayMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });


                    }
                }));
    }

    /**
     * One timer serves every countdown on this screen; each startCountdown schedules a new task on
     * it, and onDestroy cancels it.
     */
    public Timer timer = new Timer();

    private void requestCode() {
        // The button's current text selects the endpoint: get_code sends an SMS and voice_code a
        // voice call; a countdown label such as "42S" matches neither, so nothing is sent.
        String label = mTvGetCode.getText().toString();
        String get = getString(R.string.get_code);
        String voice = getString(R.string.voice_code);
        phoneNum = mBindEdtPhoneNum.getText().toString().replaceAll(" ", "");

        if (get.equals(label)) {

            addDisposable(apiService.sendSmsCode(phoneNum, "binding")
                    .compose(RxSchedulers.ioScheduler())
                    .compose(RxSchedulers.mainScheduler())
                    .subscribeWith(new HttpObserver<GetCodeBean>(activity) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(GetCodeBean respBean) {
                            // The countdown starts only after the server confirms the code was
                            // sent; a failed request leaves the button as it was.
                            startCountdown();
                        }
                    }));
        } else if (voice.equals(label)) {
            addDisposable(apiService.sendSmsVoiceCode(phoneNum, "binding")
                    .compose(RxSchedulers.ioScheduler())
                    .compose(RxSchedulers.mainScheduler())
                    .subscribeWith(new HttpObserver<GetCodeBean>(activity) {
                        @Override
                        public void onError(Throwable e) {

                            super.onError(e);
                        }

                        @Override
                        public void onNext(GetCodeBean respBean) {

                            startCountdown();
                        }
                    }));
        }
    }

    /**
     * 开始发送验证码成功后的倒计时
     */
    private void startCountdown() {
        LogUtils.debug(TAG14, "成功");
        mTvGetCode.setEnabled(false);
        // 60 seconds before another request is allowed.
        countdown = 60;
        // No initial delay and a 1000 ms period, so "60S" appears at once and the label then
        // counts down each second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's background thread, so the view changes are posted
                // to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvGetCode != null) {
                            mTvGetCode.setText(countdown + "S");
                            // After the tick showing 0, the label switches to voice_code if the
                            // phone is still valid, so the next click asks for a voice code;
                            // otherwise it reverts to get_code and stays disabled.
                            if (countdown <= 0) {
                                if (StringUtils.isPhoneValid(mBindEdtPhoneNum.getText().toString())) {
                                    mTvGetCode.setEnabled(true);
                                    codeLabel = getString(R.string.voice_code);
                                } else {
                                    mTvGetCode.setEnabled(false);
                                    codeLabel = getString(R.string.get_code);
                                }
                                mTvGetCode.setText(codeLabel);
                                // This cancels only the enclosing TimerTask, not the Timer, so
                                // later countdowns can still be scheduled.
                                cancel();
                            }
                            // The decrement runs after the check, so countdown ends at -1, which
                            // still passes the phone listener's countdown <= 0 test.
                            countdown--;
                        }
                    }
                });
            }
        }, 0, 1000);
    }

}

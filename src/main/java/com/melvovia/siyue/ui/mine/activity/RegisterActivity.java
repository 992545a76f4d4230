/*
 * Runs the phone-number registration screen. On start it binds a service that reports whether the
 * device is an emulator, fetches the agreement links for the clickable protocol line, and wires
 * text listeners that enable the code and register buttons. Requesting a code picks the text or
 * voice SMS endpoint from the button's current label; a Timer then counts down 60 seconds on the
 * UI thread and relabels the button. Registering validates the input, hashes the password,
 * resolves a channel through several fallbacks and posts everything; the response fills the shared
 * MsApplication user and opens either the main screen or profile completion.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.InitLinkBean;
import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.mine.module.GetCodeBean;
import com.melvovia.siyue.ui.mine.module.RegisterPostBean;
import com.melvovia.siyue.util.SpanUtils;
import com.melvovia.siyue.widget.EditPhoneNum;
import com.melvovia.siyue.widget.EditPwd;
import com.melvovia.siyue.widget.listener.CheckedChangedListenerPwd;
import com.snail.antifake.jni.EmulatorCheckService;
import com.xiaomi.mipush.sdk.MiPushClient;

import app.antifake.emulator.aidl.IAidlService;
import app.db.DbManager;
import app.data.remote.observer.HttpObserver;
import app.share.AppUtils;
import app.share.StringUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.DialogUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.share.LogUtils;
import app.base.secure.Md5Utils;
import app.share.ChannelUtils;
import app.mine.event.LoginEvent;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * 注册
 */
public class RegisterActivity extends SimpleActivity {
    public static final String TAG = "RegisterActivity";
    @Inject
    public RealmHelper realmHelper;

    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.register_edt_phone_num)
    public EditPhoneNum mRegisterEdtPhoneNum;
    @BindView(R.id.register_edt_code)
    public EditText mRegisterEdtCode;
    @BindView(R.id.register_tv_get_code)
    public TextView mRegisterTvGetCode;
    @BindView(R.id.register_edt_set_pwd)
    public EditPwd mRegisterEdtSetPwd;
    @BindView(R.id.checkbox_pwd)
    public CheckBox mCheckboxPwd;
    @BindView(R.id.register_tv_register)
    public TextView mRegisterTvRegister;
    @BindView(R.id.tv_login_protocol)
    public TextView mTvLoginProtocol;

    /**
     * Latest raw text from the phone field, including any spaces, as set by the phone listener.
     */
    private String phoneInput;
    /**
     * Both validity flags start false and are combined in updateRegisterButton, so the register
     * button stays disabled until both fields have passed their listeners.
     */
    private boolean pwdValid;
    private boolean phoneValid;
    /**
     * Seconds left in the code countdown; a value of 0 or less means no countdown is running,
     * which the phone listener checks so editing the number cannot re-enable the button
     * mid-countdown.
     */
    private int countdown = 0;

    /**
     * Label restored after a countdown ends: the voice-code text when the phone is valid,
     * otherwise the plain get-code text.
     */
    private String idleCodeLabel;
    private String phoneNumber;

    /**
     * One Timer serves the whole activity lifetime; each countdown schedules a new task on it, and
     * onDestroy cancels it.
     */
    public Timer countdownTimer = new Timer();
    /**
     * Stays false until the service replies, so a register tap before the reply is not blocked.
     */
    private boolean isEmulator = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }


    /**
     * BIND_AUTO_CREATE starts the service if it is not running; the answer arrives asynchronously
     * in serviceConnection.
     */
    private void checkEmulator() {

        //绑定服务
        Intent intent = new Intent(activity, EmulatorCheckService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * One-shot connection: it reads the emulator flag once and then unbinds itself.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            IAidlService aidlService = IAidlService.Stub.asInterface(service);
            try {
                if (aidlService != null){
                    isEmulator = aidlService.isEmulator();
                    LogUtils.info(TAG," 是否模拟器 "+isEmulator);

                    if (isEmulator){
                        ToastUtils.show("设备异常，请稍后再试！");
                    }
                }
            } catch (RemoteException e) {
                // On a RemoteException isEmulator keeps its previous value, false unless an
                // earlier reply set it.
                LogUtils.info(TAG,"获取进程崩溃");
            }

            // Unbinding runs after both the success path and the exception path, so the binding
            // never outlives the single query.
            unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    /**
     * The emulator flag gates only the register action; requesting a code and going back are not
     * checked.
     */
    @OnClick({R.id.register_tv_register,R.id.register_tv_get_code,R.id.iv_return})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_return:
                finish();
                break;
            case R.id.register_tv_get_code:
               requestSmsCode();
                break;
            case R.id.register_tv_register:
                if (!isEmulator){
                    doRegister();
                }else {
                    ToastUtils.show("设备异常，请稍后再试！");
                }

                break;
        }
    }

    /**
     * The button's current text chooses the endpoint: the get-code label sends a text SMS, the
     * voice-code label a voice call. After the first countdown the label becomes the voice-code
     * text, so the next tap uses the voice endpoint. During a countdown the text is e.g. "42S",
     * which matches neither label, so nothing is sent.
     */
    private void requestSmsCode() {
        String labelText = mRegisterTvGetCode.getText().toString();
        String getCodeLabel = getString(R.string.get_code);
        String voiceCodeLabel = getString(R.string.voice_code);
        // Spaces are stripped, so "138 0000 0000" is sent as "13800000000".
        phoneNumber = mRegisterEdtPhoneNum.getText().toString().replaceAll(" ", "");

        if (getCodeLabel.equals(labelText)) {
            addDisposable(apiService.sendSmsCode(phoneNumber, "reg")
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<GetCodeBean>(activity) {
                        // The error is only passed to the base observer; the countdown starts only
                        // after a successful response.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(GetCodeBean getCodeBean) {
                            startCountdown();
                        }
                    }));
        } else if (voiceCodeLabel.equals(labelText)) {
            addDisposable(apiService.sendSmsVoiceCode(phoneNumber, "reg")
                .compose(RxSchedulers.applySchedulers())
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
                    }));
        }
    }

    /**
     * Disables the button and schedules a task with no delay and a 1000 ms period. The timer
     * thread only posts to the UI thread, where countdown is read, shown and decremented, so every
     * update happens on the main thread. Trace: the first tick shows "60S", the next "59S", and so
     * on until the tick that sees 0.
     */
    private void startCountdown() {
        LogUtils.debug(TAG,"成功");
        mRegisterTvGetCode.setEnabled(false);
        countdown = 60;
        countdownTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Guards against the view having been unbound after the screen is
                        // destroyed.
                        if (mRegisterTvGetCode != null) {
                            mRegisterTvGetCode.setText(countdown + "S");
                            if (countdown <= 0) {
                                // The phone is re-checked here because the user may have edited it
                                // during the countdown.
                                if (StringUtils.isMobile(mRegisterEdtPhoneNum.getText().toString())) {
                                    mRegisterTvGetCode.setEnabled(true);
                                    idleCodeLabel = getString(R.string.voice_code);
                                } else {
                                    mRegisterTvGetCode.setEnabled(false);
                                    idleCodeLabel = getString(R.string.get_code);
                                }
                                mRegisterTvGetCode.setText(idleCodeLabel);
                                // Cancels only this TimerTask; the shared Timer stays usable for
                                // the next countdown.
                                cancel();
                            }
                            countdown--;
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void initData() {
        checkEmulator();
        mTvTitle.setText(getString(R.string.register_phone));
        // Both buttons start disabled; the listeners in initListener enable them.
        mRegisterTvGetCode.setEnabled(false);
        mRegisterTvRegister.setEnabled(false);
        focusEditText(mRegisterEdtPhoneNum);
        addDisposable(apiService.getInitLink().compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<InitLinkBean>() {
            @Override
            public void onNext(InitLinkBean linkBean) {
                // LinkMovementMethod is needed for the ClickableSpans to receive taps; the
                // transparent highlight hides the pressed background.
                mTvLoginProtocol.setMovementMethod(LinkMovementMethod.getInstance());
                mTvLoginProtocol.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));

                // Opens the user agreement URL from the response in a WebViewActivity;
                // updateDrawState drops the default link underline.
                ClickableSpan userAgreementSpan = new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("url", linkBean.userAgreementUrl);
                        intent.putExtra("title", RegisterActivity.this.getString(R.string.protocol_title));
                        launchActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };

                // Same as the agreement span, but opens the privacy clause URL.
                ClickableSpan privacyClauseSpan = new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("url", linkBean.privacyClauseUrl);
                        intent.putExtra("title", RegisterActivity.this.getString(R.string.protocol_title));
                        launchActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };

                // Each color or click setter applies to the segment appended just before it, so
                // only the two red segments are clickable and the grey ones are plain text.
                SpannableStringBuilder ssb = new SpanUtils()
                        .append("登录即同意")
                        .setForegroundColor(activity.getResources().getColor(R.color.main_text_grey))
                        .append("思月服务").setForegroundColor(activity.getResources().getColor(R.color.huakai_red)).setClickSpan(userAgreementSpan)
                        .append("和")
                        .setForegroundColor(activity.getResources().getColor(R.color.main_text_grey))
                        .append("隐私条款").setForegroundColor(activity.getResources().getColor(R.color.huakai_red)).setClickSpan(privacyClauseSpan)
                        .create();
                mTvLoginProtocol.setText(ssb);
            }
        }));
    }

    @Override
    public void initWidget() {
        // Fills the @Inject fields such as realmHelper from the component.
        createComponent().inject(this);
    }

    @Override
    public void initListener() {
        mRegisterEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                phoneInput = s.toString();
                if (StringUtils.isMobile(phoneInput)) {
                    // Enables the code button only when no countdown is running; phoneValid is
                    // still updated either way.
                    if (countdown <= 0) {
                        mRegisterTvGetCode.setEnabled(true);
                    }
                    phoneValid = true;
                } else {
                    mRegisterTvGetCode.setEnabled(false);
                    phoneValid = false;
                }
                updateRegisterButton();
            }
        });
        mRegisterEdtSetPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Six characters is enough to enable the button, but doRegister still checks
                // StringUtils.isPassword before sending.
                if (s.toString().length() < 6) {
                    pwdValid = false;
                } else pwdValid = true;
                updateRegisterButton();
            }
        });
        mCheckboxPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mRegisterEdtSetPwd));

    }

    private void updateRegisterButton() {
        if (pwdValid && phoneValid) {
            mRegisterTvRegister.setEnabled(true);
        } else {
            mRegisterTvRegister.setEnabled(false);
        }
    }

    /**
     * Checks run in a fixed order and a later check sets tips only while it is still empty, so
     * only the first failure is shown. For example, an invalid phone plus a bad code shows only
     * the phone message.
     */
    private void doRegister() {
        String phoneNum = mRegisterEdtPhoneNum.getText().toString();
        String setPwd = mRegisterEdtSetPwd.getText().toString();
        String code = mRegisterEdtCode.getText().toString();
        String tips = "";
        if (!StringUtils.isMobile(phoneNum))
            tips = getString(R.string.phone_num_illegal);
        if (!StringUtils.isPassword(setPwd) && TextUtils.isEmpty(tips))
            tips = getString(R.string.PWD_point);
        if (StringUtils.isInvalidCode(code) && TextUtils.isEmpty(tips))
            tips = getString(R.string.code_illegal);
        if (!TextUtils.isEmpty(tips)) {
            DialogUtils.showAlert(activity, tips, getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        }
                    });
        } else {
            // Only the MD5 hash of the password is sent; the plain password is not stored on the
            // bean.
            String md5 = Md5Utils.md5(setPwd);
            String num = StringUtils.formatPhoneNum(phoneNum);
            LogUtils.log("num = " + num);
            // Channel fallback order: the packaged channel, then the saved app_share_id
            // preference, then the share id held by AppUtils. It may still be empty after all
            // three.
            String appChannel = ChannelUtils.getChannel(this);
            if (TextUtils.isEmpty(appChannel)) {
                appChannel = userInfo.getString("app_share_id", "");
            }
            if (TextUtils.isEmpty(appChannel)) {
                String shareId = AppUtils.getInstance().getShareId();
                if (!TextUtils.isEmpty(shareId)) {
                    appChannel = shareId;
                }
            }
            String device = SystemUtils.getDeviceId(activity);
            addDisposable(apiService.register(num, md5, code, "reg",
                    appChannel, MiPushClient.getRegId(activity), device, 4, "", "")
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<RegisterPostBean>(activity) {
                        @Override
                        public void onNext(RegisterPostBean registerPostBean) {
                            MsApplication.customerId = registerPostBean.customerId;
                            MsApplication.token = registerPostBean.token;
                            // Mutates the shared current-user object in place, so it must already
                            // be non-null.
                            UserBean bean = MsApplication.currentUser;
                            // appReady becomes false only when hktc is exactly "0"; null or any
                            // other value gives true.
                            MsApplication.appReady = !"0".equals(registerPostBean.hktc);
                            bean.pwd = "";
                            bean.phoneNum = num;
                            bean.token = registerPostBean.token;
                            bean.customerId = registerPostBean.customerId;
                            bean.updateTime = new Date().getTime();
                            ToastUtils.show(RegisterActivity.this.getString(R.string.register_success));
                            // isImprove must be numeric text. A value of 0 stores the user with
                            // its token, posts LoginEvent and opens the main screen. Any other
                            // value stores the user with an empty token and opens profile
                            // completion, so no token is kept in the database on that path.
                            if (Integer.parseInt(registerPostBean.isImprove) == 0) {
                                launchActivity(new Intent(activity, MainActivity.class));
                                DbManager.getInstance().getUserBeanDao().insertOrReplace(bean);
                                RxBus.getDefault().post(new LoginEvent());
                            } else {
                                bean.token = "";
                                DbManager.getInstance().getUserBeanDao().insertOrReplace(bean);
                                launchActivity(new Intent(activity, CompleteInfoActivity.class));
                            }
                            // Both branches close this screen after launching the next one.
                            finish();
                        }
                    }));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending countdown ticks; the Timer cannot be scheduled again after this.
        countdownTimer.cancel();
    }
}

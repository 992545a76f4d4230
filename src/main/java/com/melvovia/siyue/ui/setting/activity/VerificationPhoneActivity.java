/*
 * Lets the user verify a new phone number by requesting an SMS or voice code, typing it, and
 * binding the number to the current customer. Watchers on the phone and code fields set phoneValid
 * and codeValid, and updateBindButton combines them to enable the bind button. A successful code
 * request starts a 60-second countdown on the shared Timer, which relabels the code button once
 * per second on the UI thread. A successful bind stores the new number on the current user, saves
 * it to the local user table and closes the screen.
 */
package com.melvovia.siyue.ui.setting.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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

import app.data.remote.observer.HttpObserver;
import app.db.DbManager;
import app.share.LogUtils;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class VerificationPhoneActivity extends SimpleActivity {
    public static final String TAG = "VerificationPhoneActivity";
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @Inject
    public RealmHelper realmHelper;
    @BindView(R.id.edt_phone_num)
    public EditPhoneNum mEdtPhoneNum;
    @BindView(R.id.tv_get_code)
    public TextView mTvGetCode;
    @BindView(R.id.edt_code)
    public EditText mEdtCode;
    @BindView(R.id.tv_bing_phone)
    public TextView mTvBingPhone;
    private String phoneNum;
    /**
     * Seconds left in the resend countdown. It is 0 before any request and -1 after a countdown
     * finishes. Any value at or below 0 lets the phone watcher re-enable the code button.
     */
    private int countdown = 0;
    /**
     * Shared by every countdown. Each successful code request schedules a new task on it, and
     * onDestroy cancels it along with all its tasks.
     */
    public Timer timer = new Timer();

    /**
     * Label given to the code button when a countdown ends.
     */
    private String codeButtonText;
    /**
     * Set by the phone watcher. Binding is enabled only when this and codeValid are both true.
     */
    private boolean phoneValid;
    private boolean codeValid;
    private String phone;
    @Override
    public int getLayoutId() {

        return R.layout.activity_verification;
    }

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.verfication_new_phone));
        // Both buttons start disabled until the watchers see valid input.
        mTvGetCode.setEnabled(false);
        mTvBingPhone.setEnabled(false);
        focusEditText(mEdtPhoneNum);
    }

    @Override
    public void initWidget() {

        // Fills the @Inject fields, such as realmHelper, from the activity's component.
        createComponent().inject(this);
    }

    @Override
    public void initListener() {
        super.initListener();

        mEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                phone = editable.toString();
                if (StringUtils.isPhoneNumber(phone)) {
                    // While a countdown is running, the button stays disabled even for a valid
                    // number. It re-enables only once countdown is at or below 0.
                    if (countdown <=0) {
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

        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Six or more characters count as a full code. For example, '12345' keeps binding
                // disabled, while '123456' enables it if the phone is also valid.
                if (editable.toString().length() >= 6) {
                    codeValid = true;
                } else {
                    codeValid = false;
                }
                updateBindButton();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer and every countdown task on it, so no tick reaches the views after the
        // activity is destroyed.
        timer.cancel();
    }

    @OnClick({R.id.iv_return, R.id.tv_bing_phone, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_bing_phone:
                bindPhone();
                break;
            case R.id.tv_get_code:
                requestCode();
                break;
            default:
                break;

        }
    }

    private void bindPhone() {
        final String phone = mEdtPhoneNum.getText().toString();
        String code = mEdtCode.getText().toString();
        if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils.show( getString(R.string.phone_num_illegal));
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show( getString(R.string.code_illegal));
            return;
        }
        // The number is sent in the form formatPhoneNumber returns, and that same form is saved on
        // the user.
        final String formatPhone = StringUtils.formatPhoneNumber(phone);

        // Sends the 'binding' action with an empty fourth argument and the typed code. Failures go
        // to HttpObserver's own onError, since only onNext is overridden.
        addDisposable(apiService.bindMobile(MsApplication.customerId, formatPhone,"binding","",code)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<BindMobileBean>(activity) {
            @Override
            public void onNext(BindMobileBean bindMobileBean) {
                LogUtils.log(TAG,"绑定成功");
                ToastUtils.show("绑定成功");
                MsApplication.currentUser.phoneNum = formatPhone;
                DbManager.getInstance().getUserDao().insertOrReplace(MsApplication.currentUser);
                finish();
            }
        }));
    }

    private void requestCode() {
        String codeBtnText = mTvGetCode.getText().toString();
        String strCodeText = getString(R.string.get_code);
        String strCodeVoiceText = getString(R.string.voice_code);
        // Spaces are stripped before sending, so '123 4567 8901' becomes '12345678901'.
        phoneNum = mEdtPhoneNum.getText().toString().replaceAll(" ", "");
        // The button's current label picks the channel. The get-code label sends an SMS, and the
        // voice-code label requests a voice code. Any other label, such as a countdown 'nS', sends
        // nothing.
        if (strCodeText.equals(codeBtnText)) {
            addDisposable(apiService.sendSmsCode(phoneNum, "binding")
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<GetCodeBean>(activity) {

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }

                        @Override
                        public void onNext(GetCodeBean getCodeBean) {

                            // Only a successful response starts the countdown, so a failed request
                            // leaves the button enabled for another try.
                            startCountdown();
                        }
                    }));
        }else if (strCodeVoiceText.equals(codeBtnText)) {
            addDisposable(apiService.sendSmsVoiceCode(phoneNum, "binding")
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<GetCodeBean>(activity) {

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }

                        @Override
                        public void onNext(GetCodeBean getVoiceCodeBean) {
                            startCountdown();
                        }
                    }));
        }

    }

    private void startCountdown() {
        LogUtils.d(TAG,"成功");
        mTvGetCode.setEnabled(false);
        countdown = 60;
        // The first tick runs at once, then one runs every 1000 ms. The label shows 60S down to
        // 0S, 61 ticks in all, before it changes.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run off the main thread, so each tick posts its view work to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvGetCode != null) {
                            mTvGetCode.setText(countdown + "S");
                            if (countdown <= 0) {
                                // When the countdown ends, the button offers a voice code if
                                // the number now typed is valid. Otherwise it is disabled with the
                                // SMS label.
                                if (StringUtils.isPhoneNumber(mEdtPhoneNum.getText().toString())) {
                                    mTvGetCode.setEnabled(true);
                                    codeButtonText = getString(R.string.voice_code);
                                } else {
                                    mTvGetCode.setEnabled(false);
                                    codeButtonText = getString(R.string.get_code);

                                }
                                mTvGetCode.setText(codeButtonText);
                                // This cancel() resolves to the enclosing TimerTask, so it stops
                                // only this countdown and leaves the shared Timer usable for the
                                // next one.
                                cancel();
                            }
                            // This also runs after the final tick, leaving countdown at -1, which
                            // the phone watcher treats as finished.
                            countdown--;
                        }
                    }
                });
            }
        }, 0, 1000);
    }
    /**
     * Called by both watchers after every edit.
     */
    private void updateBindButton() {
        if (phoneValid && codeValid) {
            mTvBingPhone.setEnabled(true);
        } else {
            mTvBingPhone.setEnabled(false);
        }
    }

}

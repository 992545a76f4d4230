/*
 * Dialog that binds a phone number to the current customer. The user enters a number, requests a
 * text or voice verification code, types the code and a password, and submits. Builder inflates
 * the layout, binds its views and handles the three buttons; its requests go through the
 * activity's apiService and are registered with addDisposable. A Timer on the builder drives a
 * 60-second countdown on the get-code button and is cancelled when the dialog is dismissed. When
 * the dialog is not cancelable, the dialog itself turns the back key into a double-press exit of
 * the app.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.event.CloseApp;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.mine.module.GetCodeBean;
import com.melvovia.siyue.ui.setting.bean.BindMobileBean;
import com.melvovia.siyue.widget.EditPwd;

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

public class BindPhoneDialog extends Dialog {
    public static final String TAG = "BindPhoneDialog";
    /**
     * When false, onKeyDown intercepts the back key. Builder.create sets this from the builder's
     * own flag.
     */
    private boolean mIsCancel = true;

    /**
     * Time of the last back press that showed the hint toast; 0 means there has been none yet.
     */
    private long firstTime = 0;

    public BindPhoneDialog(@NonNull Context context) {
        super(context);
    }

    public BindPhoneDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Only a non-cancelable dialog intercepts keys; otherwise every key goes to the default
        // handling.
        if (!mIsCancel) {
            long secondTime = System.currentTimeMillis();
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                LogUtils.i(TAG, "back");
                Context context = getContext();
                //两秒关闭app
                if ((secondTime - firstTime) < 2000) {
                    RxBus.getDefault().post(new CloseApp());
                } else {
                    ToastUtils.show(context.getString(R.string.tx_second_click_back));
                    firstTime = System.currentTimeMillis();
                }
                // Returning true reports the back key as handled, so the superclass handler is not
                // reached.
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void setCancel(boolean cancel) {
        mIsCancel = cancel;
    }


    /**
     * Holds the dialog's options and, after create, its bound views and the live dialog. It is
     * also the target that receives clicks from the layout's buttons.
     */
    public static class Builder {
        @BindView(R.id.dialog_title)
        public TextView mDialogTitle;
        @BindView(R.id.tv_content)
        public TextView mTvContent;
        @BindView(R.id.btn_get_code)
        public Button mTvGetCode;
        @BindView(R.id.edt_phone_num)
        public EditText mEdtPhoneNum;
        @BindView(R.id.dialog_negative)
        public Button mBtnNegative;
        @BindView(R.id.dialog_divider)
        public View mViewDivider;

        @BindView(R.id.edt_code_num)
        public EditText mEdtCodeNum;
        @BindView(R.id.bind_edt_set_pwd)
        public EditPwd mBindEdtSetPwd;

        public static final String TAG = "Builder";
        /**
         * Label chosen for the get-code button when the countdown ends.
         */
        private String mCurrentTv;
        /**
         * Phone number with spaces removed, read when a code is requested and checked again when
         * the countdown ends.
         */
        private String mNum;
        private String mContent;
        private BindPhoneDialog mDialog;
        private DialogInterface.OnClickListener positiveListener;
        private SkinActivity context;
        /**
         * Defaults to false, so unless setCancel(true) is called the dialog cannot be cancelled,
         * hides the negative button and intercepts back presses.
         */
        private boolean mIsCancel;
        /**
         * Seconds left in the countdown; proceedData sets it to 60 and each tick decrements it.
         */
        private int recLen = 0; // 计时器单位
        /**
         * Shared by every countdown this builder starts, and cancelled when the dialog is
         * dismissed.
         */
        public Timer timer = new Timer();

        public Builder(SkinActivity context) {
            this.context = context;
        }

        public Builder setCancel(boolean cancel) {
            mIsCancel = cancel;
            return this;
        }

        public Builder setContent(String mContent) {
            this.mContent = mContent;
            return this;
        }


        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            positiveListener = listener;
            return this;
        }

        public BindPhoneDialog show() {
            // Returns null instead of showing anything when the activity is missing or already
            // destroyed, so callers must handle a null result.
            if (context == null || context.isDestroyed()) return null;
            BindPhoneDialog dialog = create();
            dialog.show();
            return dialog;
        }


        public BindPhoneDialog create() {
            // Each call builds a new dialog and replaces mDialog, which the click and success
            // handlers later dismiss.
            mDialog = new BindPhoneDialog(context, R.style.Dialog);
            View view = View.inflate(context, R.layout.dialog_bind_phone, null);
            // Binds the builder's view fields to this layout and applies content and visibility
            // before the view is attached.
            initView(view);
            mDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The same flag goes to setCancelable and to the dialog's own mIsCancel, which decides
            // whether onKeyDown takes over the back key.
            mDialog.setCancelable(mIsCancel);
            mDialog.setCancel(mIsCancel);
            mDialog.setContentView(view);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Stops any running countdown so its task no longer updates the button once
                    // the dialog is gone.
                    timer.cancel();
                }
            });
            return mDialog;
        }

        private void initView(View view) {
            ButterKnife.bind(this, view);
            // Null or empty content leaves the layout's default text in place.
            if (!TextUtils.isEmpty(mContent))
                mTvContent.setText(mContent);
            // Without cancel support there is no negative button, and its divider is hidden with
            // it.
            mViewDivider.setVisibility(mIsCancel ? View.VISIBLE : View.GONE);
            mBtnNegative.setVisibility(mIsCancel ? View.VISIBLE : View.GONE);

        }

        @OnClick({R.id.btn_get_code, R.id.dialog_positive, R.id.dialog_negative})
        public void onViewClicked(View view) {
            // The binding routes clicks from all three buttons here, and the view id picks the
            // action.
            switch (view.getId()) {
                //获取验证码
                case R.id.btn_get_code:
                    getCode();
                    break;
                //绑定手机号
                case R.id.dialog_positive:
                    bindPhoneNum();
                    break;
                case R.id.dialog_negative:
                    // cancel also dismisses the dialog, so the dismiss listener stops the timer.
                    mDialog.cancel();
                    break;
            }
        }

        private void bindPhoneNum() {
            String phoneNum = mEdtPhoneNum.getText().toString();
            String codeNum = mEdtCodeNum.getText().toString();
            String pwd = mBindEdtSetPwd.getText().toString();
            // Checks run in the order phone, code, password, and each later check sets a message
            // only if none is set yet. Only the first failure is reported, so a bad phone plus a
            // bad code shows just the phone message, and nothing is sent.
            String errorString = "";
            if (!StringUtils.isPhoneNumber(phoneNum)) errorString = context.getString(R.string.phone_num_illegal);
            if (StringUtils.isCodeIllegal(codeNum) && TextUtils.isEmpty(errorString)) errorString = context.getString(R.string.code_illegal);
            if (!StringUtils.isPasswordValid(pwd) && TextUtils.isEmpty(errorString)) errorString = context.getString(R.string.PWD_point);
            if (!TextUtils.isEmpty(errorString)) {
                //弹窗
                Activity activity = context;
                DialogUtils.showMessage(
                        activity,
                        errorString,
                        activity.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                return;
            }

            // Spaces are removed before the number is sent and stored, and the password is sent
            // only as its MD5 hash.
            phoneNum = StringUtils.trimSpaces(phoneNum);
            String md5String = Md5Utils.encode(pwd);
            String finalPhoneNum = phoneNum;
            String finalPhoneNum1 = StringUtils.trimSpaces(finalPhoneNum);
            LogUtils.d("num = " + finalPhoneNum1);
            // The customer id and the fixed type "binding" are sent with the number, the hashed
            // password and the code as typed.
            context.addDisposable(context.apiService.bindMobile(MsApplication.customerId,finalPhoneNum1,"binding",md5String,codeNum)
                    .compose(RxSchedulers.io_main())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<BindMobileBean>(context){
                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            // 弹出弹窗
                            DialogUtils.showMessage(
                                    Builder.this.context,
                                    e.getDisplayMessage(),
                                    Builder.this.context.getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        }

                        @Override
                        public void onNext(BindMobileBean bindMobileBean) {
                            LogUtils.i(Builder.TAG, "绑定成功");
                            ToastUtils.show("绑定成功");
                            // On success the cached user gets the space-free number before the
                            // dialog closes.
                            MsApplication.currentUser.phoneNum = finalPhoneNum1;
                            mDialog.dismiss();
                            // Called after dismissal with the dialog and which = 1, so
                            // setPositiveButton must have been called before a bind can succeed.
                            positiveListener.onClick(mDialog,1);
                        }
                    }));
        }


        private void getCode() {
            // The button's current label decides the request. The text-code label sends an SMS
            // code, the voice-code label asks for a voice code, and any other label, such as a
            // countdown like "45S", sends nothing.
            String tvBtnContent = mTvGetCode.getText().toString();
            String textCode = context.getString(R.string.get_code);
            String voiceCode = context.getString(R.string.voice_code);
            // Spaces are stripped so a number typed in groups is sent as plain digits; mNum is
            // checked again when the countdown ends.
            mNum = mEdtPhoneNum.getText().toString().replaceAll(" ","");
            if (textCode.equals(tvBtnContent)) {
                context.addDisposable(context.apiService.sendSmsCode(mNum,"binding")
                        .compose(RxSchedulers.io_main())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<GetCodeBean>(context) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(GetCodeBean getCodeBean) {
                                // Only a successful send starts the countdown.
                                proceedData();
                            }
                        }));
            } else if (voiceCode.equals(tvBtnContent)) {
                context.addDisposable(context.apiService.sendSmsVoiceCode(mNum,"binding")
                        .compose(RxSchedulers.io_main())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<GetCodeBean>(context) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(GetCodeBean getCodeBean) {
                                proceedData();
                            }
                        }));
            }
        }

        private void proceedData() {
            LogUtils.e(TAG, "成功");
            // Disabled for the whole countdown so no further code request can start from this
            // button.
            mTvGetCode.setEnabled(false);
            recLen = 60;
            // Ticks start at once and repeat every 1000 ms. Timer runs them on its own thread, so
            // each tick posts to the UI thread before touching the button.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    context.runOnUiThread(new Runnable() {
                        // UI thread
                        @Override
                        public void run() {
                            if (null != mTvGetCode) {
                                // With recLen starting at 60 the label shows 60S, 59S, … 0S, so
                                // the countdown spans 61 ticks, about 60 seconds.
                                mTvGetCode.setText(recLen + "S");
                                if (recLen <= 0) {
                                    // At zero the button re-enables only for a valid number and
                                    // then offers a voice code, so the next click takes the voice
                                    // branch of getCode. Otherwise the button stays disabled with
                                    // the text-code label.
                                    if (StringUtils.isPhoneNumber(mNum)) {
                                        //获取语音验证码
                                        mTvGetCode.setEnabled(true);
                                        mCurrentTv = context.getString(R.string.voice_code);
                                    } else {
                                        mTvGetCode.setEnabled(false);
                                        mCurrentTv = context.getString(R.string.get_code);
                                    }
                                    mTvGetCode.setText(mCurrentTv);
                                    // Cancels the enclosing TimerTask, which ends the ticks, while
                                    // the Timer itself is left running for a later countdown.
                                    cancel();
                                }
                                recLen--;
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }
}

/*
 * A dialog that asks for a phone number and a verification code and submits both to the server.
 * The Builder inflates the layout, binds its views with ButterKnife and routes the three button
 * clicks through onViewClicked. Requesting a code sends an SMS or a voice code depending on the
 * button's current label; on success, a one-second countdown runs on the Builder's Timer and
 * updates that label on the UI thread. Confirming validates both fields, calls checkPhone, and on
 * success dismisses the dialog and notifies the positive listener. Any dismissal cancels the
 * timer.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.melvovia.siyue.module.bean.CheckPhoneBean;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.mine.module.GetCodeBean;

import app.data.remote.observer.HttpObserver;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;
import app.share.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CompletePhoneDialog extends Dialog {
    public CompletePhoneDialog(@NonNull Context context) {
        super(context);
    }

    public CompletePhoneDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the dialog, its bound views and the countdown state. The click handlers use mDialog
     * and the bound views, so create (or show) must run before any click can arrive.
     */
    public static class Builder {

        public static final String TAG = "Builder";
        private CompletePhoneDialog mDialog;
        private SkinActivity context;
        /**
         * No setter changes this, so create always makes the dialog ignore back presses and
         * outside taps.
         */
        private boolean cancelable = false;
        private String mStatus;
        @BindView(R.id.dialog_title)
        public TextView mDialogTitle;
        @BindView(R.id.edt_phone_num)
        public EditText mEdtPhoneNum;
        @BindView(R.id.btn_get_code)
        public Button mTvGetCode;
        @BindView(R.id.edt_code_num)
        public EditText mEdtCodeNum;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * The phone number with spaces removed, saved by getCode and read again when the countdown
         * ends to choose the button's next state.
         */
        private String mNum;
        /**
         * Seconds left in the countdown; each tick reads and decrements it inside runOnUiThread.
         */
        private int recLen = 0;
        /**
         * The label the button gets when the countdown ends.
         */
        private String mCurrentTv;

        public Builder setStatus(String status) {
            this.mStatus = status;
            return this;
        }

        public Builder(SkinActivity context) {
            this.context = context;
        }

        public CompletePhoneDialog create() {
            mDialog = new CompletePhoneDialog(context, R.style.Dialog);
            View layout = View.inflate(context,R.layout.dialog_complete_phone, null);
            initView(layout);
            mDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(cancelable);
            // Whichever way the dialog closes, the countdown timer is cancelled so it stops
            // writing to the button.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            });
            mDialog.setContentView(layout);
            return mDialog;
        }

        private void bindPhoneNum() {
            String phoneNum = mEdtPhoneNum.getText().toString();
            String codeNum = mEdtCodeNum.getText().toString();
            // Input is checked before it is formatted. An invalid number or an empty code shows a
            // toast and sends no request.
            if (!StringUtils.isMobileNumber(phoneNum)) {
                ToastUtils.show(context.getString(R.string.phone_num_illegal));
                return;
            }
            if (StringUtils.isEmpty(codeNum)) {
                ToastUtils.show(context.getString(R.string.code_illegal));
                return;
            }
            phoneNum = StringUtils.formatPhone(phoneNum);
            // The subscription is added to the activity's disposables. Only onNext dismisses, so a
            // failed check leaves the dialog open for another try.
            context.addDisposable(context.apiService.checkPhone(phoneNum, codeNum)
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<CheckPhoneBean>(context) {
                        @Override
                        public void onNext(CheckPhoneBean baseEntity) {
                            LogUtils.log(TAG, "手机绑定成功");
                            mDialog.dismiss();
                            // The listener runs after the dialog is already dismissed and receives
                            // 1 as its which argument.
                            positiveListener.onClick(mDialog, 1);
                        }
                    }));
        }

        private void initView(View layout) {
            ButterKnife.bind(this, layout);
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public CompletePhoneDialog show() {
            CompletePhoneDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * All three buttons share one handler, which chooses the action by view id.
         */
        @OnClick({R.id.btn_get_code, R.id.dialog_negative, R.id.dialog_positive})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.btn_get_code:
                    getCode();
                    break;
                case R.id.dialog_negative:
                    // The timer is cancelled here and again by the dismiss listener; a second
                    // Timer.cancel call has no effect.
                    if (timer != null) {
                        timer.cancel();
                    }
                    mDialog.dismiss();
                    break;
                case R.id.dialog_positive:
                    bindPhoneNum();
                    break;
                default:
            }
        }


        /**
         * The button's current label chooses the request: the get-code label sends an SMS code and
         * the voice-code label a voice code. During the countdown the label reads, for example,
         * "42S", so it matches neither and a click does nothing.
         */
        private void getCode() {
            String currentTv = mTvGetCode.getText().toString();
            String getCode = context.getString(R.string.get_code);
            String voiceCode = context.getString(R.string.voice_code);
            // Only spaces are removed here, so "123 4567" becomes "1234567". bindPhoneNum uses
            // formatPhone instead.
            mNum = mEdtPhoneNum.getText().toString().replaceAll(" ", "");
            if (getCode.equals(currentTv)) {
                context.addDisposable(context.apiService.sendSmsCode(mNum, "checkPhone")
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<GetCodeBean>(context) {
                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                            }

                            @Override
                            public void onNext(GetCodeBean baseEntity) {
                                proceedData();
                            }

                        }));
            } else if (voiceCode.equals(currentTv)) {
                context.addDisposable(context.apiService.sendSmsVoiceCode(mNum, "checkPhone")
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<GetCodeBean>(context) {
                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                            }

                            @Override
                            public void onNext(GetCodeBean baseEntity) {
                                proceedData();
                            }

                        }));

            }
        }

        /**
         * Disables the button and schedules a task that starts at once and repeats every 1000 ms.
         * Each tick posts to the UI thread, shows recLen followed by "S", then decrements it.
         * Starting from 60, the label reads 60S, 59S … 0S; on the 0 tick the label is replaced at
         * once and the task stops, so it runs 61 ticks.
         */
        private void proceedData() {
            LogUtils.debug(TAG, "成功");
            mTvGetCode.setEnabled(false);
            recLen = 60;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Ticks skip all work while mTvGetCode is null.
                            if (mTvGetCode != null) {
                                mTvGetCode.setText(recLen + "S");
                                if (recLen <= 0) {
                                    // When the count reaches zero, a valid saved number re-enables
                                    // the button with the voice-code label, so the next tap asks
                                    // for a voice code. Otherwise the button stays disabled and
                                    // shows the get-code label.
                                    if (StringUtils.isMobileNumber(mNum)) {
                                        mTvGetCode.setEnabled(true);
                                        mCurrentTv = context.getString(R.string.voice_code);
                                    } else {
                                        mTvGetCode.setEnabled(false);
                                        mCurrentTv = context.getString(R.string.get_code);
                                    }
                                    mTvGetCode.setText(mCurrentTv);
                                    // This cancel resolves to the enclosing TimerTask, so it stops
                                    // only this countdown and leaves the Builder's Timer alive.
                                    cancel();
                                }
                                recLen--;
                            }
                        }
                    });

                }
            }, 0, 1000);
        }

        /**
         * One Timer per Builder, created together with it. Closing the dialog cancels it.
         */
        public Timer timer = new Timer();
    }
}

/*
 * Turns off teen mode after the user types a four-digit password. initData styles the status bar,
 * focuses the code input and opens the keyboard after a 500 ms delay. The text listener calls
 * requestCloseTeen as soon as the entry reaches four characters, with no button press. On success
 * the input is disabled; 300 ms later a CloseTeenDialogEvent is posted on RxBus, the keyboard is
 * hidden and the screen finishes.
 */
package com.melvovia.siyue.ui.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.TeenTurnOffBean;
import com.melvovia.siyue.module.event.CloseTeenDialogEvent;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.widget.PwdEditText;

import app.data.remote.observer.HttpObserver;
import app.share.KeyboardHelper;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.util.statusbar.StatusBarUtils;

/**
 * @describe: 关闭青少年模式
 */
public class CloseTeenSecretActivity extends SimpleActivity {

    public static final String TAG = "SettingTeenSecretActivity";
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.btn_next)
    public Button mBtnNext;
    @BindView(R.id.tv_tips)
    public TextView mTvTips;
    @BindView(R.id.verificationCodeInput)
    public PwdEditText mVerificationCodeInput;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teen_secret;
    }

    @Override
    public void initData() {
        StatusBarUtils.setColor(activity, getResources().getColor(R.color.black));
        setStatusBarEnabled(false);
        mTvTitle.setText(R.string.input_secret);
        mVerificationCodeInput.requestFocus();
        // The keyboard is requested 500 ms later through the title view's handler, rather than
        // immediately after requestFocus.
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemUtils.showKeyboard(mVerificationCodeInput);
            }
        }, 500);
        // This screen has no tips text and no next button; submission is driven entirely by the
        // input length.
        mTvTips.setVisibility(View.GONE);
        mBtnNext.setVisibility(View.GONE);
        mVerificationCodeInput.setOnTextChangeListeven(new PwdEditText.OnTextChangeListeven() {
           @Override
           public void onTextChange(String psw) {
               if (!TextUtils.isEmpty(psw)) {
                   // Exactly four characters triggers the request. Typing 1, 12 and 123 sends
                   // nothing; reaching 1234 sends one request.
                   if (psw.length() == 4) {
                       requestCloseTeen(psw);
                   }
               }
           }
       });
    }

    @OnClick(R.id.iv_return)
    public void onIvReturnClicked() {
        KeyboardHelper.hideKeyboard(activity);
        finish();
    }

    private void requestCloseTeen(String psw) {
        addDisposable(
                apiService
                        .turnOffTeenMode(psw)
                        .compose(RxSchedulers.ioToMain())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<TeenTurnOffBean>(activity) {
                            @Override
                            public void onNext(TeenTurnOffBean turnOffBean) {
                                ToastUtils.showSuccess("关闭成功");
                                // Disabling the input stops further edits, so the four-character
                                // listener cannot send a second request while the delayed close is
                                // pending.
                                mVerificationCodeInput.setEnabled(false);
                                mTvTitle.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Notifies RxBus subscribers of CloseTeenDialogEvent
                                        // before the keyboard is hidden and this activity
                                        // finishes.
                                        RxBus.getDefault().post(new CloseTeenDialogEvent());
                                        KeyboardHelper.hideKeyboard(activity);
                                        finish();
                                    }
                                }, 300);

                            }
                        }));
    }
}

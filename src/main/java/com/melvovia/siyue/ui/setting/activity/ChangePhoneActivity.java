/*
 * Lets the user confirm their account password before changing the bound phone number. initData
 * shows the current number from the "phoneNum" extra and keeps the next button disabled until at
 * least six characters are typed. Tapping next runs checkPwd, which validates the text and sends
 * its MD5 digest with MsApplication.customerId to checkPassword. On success it opens
 * VerificationPhoneActivity and closes this screen. The forget-password link opens
 * ForgetPwdActivity instead.
 */
package com.melvovia.siyue.ui.setting.activity;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.activity.ForgetPwdActivity;
import com.melvovia.siyue.ui.setting.bean.CheckPwdBean;
import com.melvovia.siyue.widget.EditPwd;

import app.data.remote.observer.HttpObserver;
import app.share.LogUtils;
import app.base.secure.Md5Utils;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

import javax.inject.Inject;

/**
 * @describe: 更换手机号
 */
public class ChangePhoneActivity extends SimpleActivity {

    public static final String TAG = "ChangePhoneActivity";
    /**
     * Set by the dependency injection performed in initWidget.
     */
    @Inject
    public RealmHelper realmHelper;

    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.now_bind_phone_num)
    public TextView mNowBindPhoneNum;
    @BindView(R.id.edt_pwd)
    public EditPwd mEdtPwd;
    @BindView(R.id.checkbox_pwd)
    public CheckBox mCheckboxPwd;
    @BindView(R.id.tv_forget_pwd)
    public TextView mTvForgetPwd;
    @BindView(R.id.tv_next)
    public TextView mTvNext;
    /**
     * Latest text from the password field, updated on every edit by the listener in initData.
     */
    private String pwd;

    @Override
    public void initWidget() {
        super.initWidget();
        // Populates the @Inject fields, such as realmHelper, after the base widget setup has run.
        createComponent().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initData() {
        String phoneNum = getIntent().getStringExtra("phoneNum");
        mNowBindPhoneNum.setText(StringUtils.formatPhoneNum(phoneNum));
        mTvTitle.setText(getString(R.string.change_bind_moile));
        // Starts disabled. The listener below enables it once the field holds six or more
        // characters: five characters keep it off, and the sixth turns it on.
        mTvNext.setEnabled(false);
        mEdtPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                pwd = editable.toString();
                if (pwd.length() < 6) {
                    mTvNext.setEnabled(false);
                } else {
                    mTvNext.setEnabled(true);
                }
            }
        });
        // Gives the password field focus as soon as the screen opens.
        focusEditText(mEdtPwd);
    }

    @OnClick({R.id.iv_return,R.id.tv_forget_pwd,R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_forget_pwd:
                launchActivity(new Intent(activity,ForgetPwdActivity.class));
                break;
            case R.id.tv_next:
                checkPwd();
                break;
            default:
        }
    }

    private void checkPwd() {
        // The enabled button only guarantees six characters, so the full rule in
        // StringUtils.isPasswordValid is applied here. An invalid entry shows a warning and sends
        // nothing.
        String pwd = mEdtPwd.getText().toString();
        if (!StringUtils.isPasswordValid(pwd)) {
            ToastUtils.showWarning(getString(R.string.PWD_point));
            return;
        }
        // Only the MD5 digest of the password is sent to the server, together with the logged-in
        // customer id.
        pwd = Md5Utils.md5(pwd);
        addDisposable(
                apiService
                        .checkPassword(MsApplication.customerId,pwd)
                        .compose(RxSchedulers.ioToMain())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<CheckPwdBean>(activity) {
                            @Override
                            public void onNext(CheckPwdBean loginBean) {
                                LogUtils.logInfo(TAG,"密码正确");
                                // Finishing after the launch removes this screen from the back
                                // stack, so returning from the verification step does not show the
                                // password prompt again.
                                launchActivity(new Intent(activity,VerificationPhoneActivity.class));
                                finish();
                            }
                        }));
    }
}

/*
 * Completes a new account's profile. The user must pick a sex and may type a numeric invite code;
 * on submit, the customer record is updated on the server one field at a time. The invite code
 * goes first when present, then the sex, then a nickname taken from the third-party profile in the
 * intent, and each request starts only from the previous one's onNext. After the sex update, the
 * cached current user and the stored user row are updated. When the chain ends, the main screen
 * opens, login and profile events are posted, and this screen closes.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.mine.module.UpdateUserInfo;
import com.melvovia.siyue.ui.mine.module.UserInfoData;

import app.db.DbManager;
import app.data.remote.observer.HttpObserver;
import app.share.ChannelUtils;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.mine.event.LoginEvent;
import app.common.base.ui.mine.event.UpdateInfoEvent;

import javax.inject.Inject;

public class CompleteInfoActivity extends SimpleActivity {
    private static final int REQUEST_CODE_SHARE = 11;
    private static final int REQUEST_CODE_PICK = 22;
    public static final String TAG = "CompleteInfoActivity";

    @Inject
    public RealmHelper realmHelper;
    @BindView(R.id.rb_boy)
    public RadioButton mRbBoy;
    @BindView(R.id.edt_share_code)
    public EditText mEditText;
    @BindView(R.id.rb_girl)
    public RadioButton mRbGirl;
    @BindView(R.id.iv_girl_choose)
    public ImageView mIvGirlChoose;
    @BindView(R.id.iv_boy_choose)
    public ImageView mIvBoyChoose;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.layout_invite)
    public LinearLayout mLayoutInvite;

    /**
     * Guards showChooseSexDialog so that only one tip dialog opens at a time. It is cleared only
     * by the dialog's OK button.
     */
    private boolean sexDialogShown;
    private String customerId;
    private String nickName;
    private String shareId;

    /**
     * -1 means nothing is chosen yet and blocks submit. The boy button sets 1 and the girl button
     * sets 0, and each does so only when it becomes checked.
     */
    private int sex = -1;
    private UserInfoData userInfoData;

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.complete_info));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_info;
    }

    @Override
    public void initWidget() {
        createComponent().inject(this);
    }

    @Override
    public void initListener() {
        // Each listener also fires when its button is unchecked. setSexIconVisibility then swaps
        // the icon states, while sex stays unchanged and so keeps the last button that was
        // checked. Every change also tries to show the sex tip dialog.
        mRbBoy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSexIconVisibility(isChecked, View.VISIBLE, View.GONE);
                showChooseSexDialog();
                if (isChecked) {
                    sex = 1;
                }
            }
        });
        mRbGirl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showChooseSexDialog();
                setSexIconVisibility(isChecked, View.GONE, View.VISIBLE);
                if (isChecked) {
                    sex = 0;
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Any input containing non-digits is rebuilt from its digits alone, so "a1b2"
                // becomes "12". The setText call re-enters this method, but the new text matches
                // the digit pattern, so the rewrite stops after one round.
                if (!TextUtils.isEmpty(text) && !text.matches("[0-9]*")) {
                    String digital = "";
                    for (int i = 0; i < text.length(); i++) {
                        if (text.charAt(i) >= '0' && text.charAt(i) <= '9') {
                            digital += text.charAt(i);
                        }
                    }
                    mEditText.setText(digital);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 设置性别ICON可见否
     *
     * @param isChecked 勾选
     * @param boy       男VISIABLE
     * @param girl      女：INISIBLE
     */
    private void setSexIconVisibility(boolean isChecked, int boy, int girl) {
        // When isChecked is true, the boy icon gets the boy value and the girl icon the girl
        // value; when false, the two are swapped. For example, the boy listener passes VISIBLE,
        // GONE, so unchecking it shows the girl icon and hides the boy icon.
        if (isChecked) {
            mIvBoyChoose.setVisibility(boy);
            mIvGirlChoose.setVisibility(girl);
        } else {
            mIvBoyChoose.setVisibility(girl);
            mIvGirlChoose.setVisibility(boy);
        }

    }

    private void showChooseSexDialog() {
        // The flag is set before the dialog is shown and cleared in the OK handler, which also
        // dismisses the dialog.
        if (!sexDialogShown) {
            sexDialogShown = true;
            DialogUtils.showTipDialog(
                    activity, getString(R.string.choose_sex_message),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            sexDialogShown = false;
                        }
                    }
            );
        }
    }

    @Override
    public void initData() {
        userInfoData = (UserInfoData) getIntent().getSerializableExtra("user");
        LogUtils.debug(TAG, "mUserInfoData = " + userInfoData);
        // The third-party name, cut to its first 10 characters; none means no nickname update.
        if (userInfoData != null && userInfoData.name != null) {
            nickName = userInfoData.name.length() > 10 ? userInfoData.name.substring(0, 10) : userInfoData.name;
        }
        // The share id comes from preferences, with ChannelUtils as the fallback. The invite-code
        // row is shown only when neither source gives one, so when a share id is known the box
        // stays hidden and submit skips the share update.
        shareId = MsApplication.getPreferences().getString("app_share_id", "");
        if (TextUtils.isEmpty(shareId)) {
            shareId = ChannelUtils.getShareId(this);
        }
        mLayoutInvite.setVisibility(TextUtils.isEmpty(shareId) ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.iv_return, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        if (sex == -1) {
            ToastUtils.showMessage(getString(R.string.please_choose_sex));
            return;
        }
        // customerId is copied from MsApplication inside the check. When it is empty, submit only
        // logs and returns, without any message to the user.
        if (TextUtils.isEmpty((customerId = MsApplication.customerId))) {
            LogUtils.info(TAG, "customerId为空");
            return;
        }
        LogUtils.info(TAG, "customerId = " + customerId + ",sex = " + sex);
        String edt = mEditText.getText().toString();
        // A typed invite code is saved first as the "share" field, and only its success leads on
        // to the sex update. With an empty box, the chain starts at the sex update.
        if (!TextUtils.isEmpty(edt)) {
            addDisposable(
                    apiService.updateCustomerInfoField(customerId, "share", edt)
                            .compose(RxSchedulers.applySchedulers())
                            .compose(RxSchedulers.handleResult())
                            .subscribeWith(new HttpObserver<UpdateUserInfo>(activity) {
                                @Override
                                public void onNext(UpdateUserInfo updateUserInfo) {
                                    updateUserInfoAndGoHome();
                                }
                            })
            );
        } else {
            updateUserInfoAndGoHome();
        }
    }

    private void updateUserInfoAndGoHome() {
        addDisposable(
                apiService.updateCustomerInfoField(customerId, "sex", sex + "")
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<UpdateUserInfo>(activity) {
                            @Override
                            public void onNext(UpdateUserInfo updateUserInfo) {
                                // The cached user stores sex as the string "1" or "0". If a stored
                                // user row exists for this id, it gets the same value plus the
                                // current token before insertOrReplace writes it back.
                                MsApplication.currentUser.sex = sex == 1 ? "1" : "0";
                                UserBean userBean = DbManager.getInstance().getUser(customerId);
                                if (userBean != null) {
                                    userBean.sex = MsApplication.currentUser.sex;
                                    userBean.token = MsApplication.token;
                                    DbManager.getInstance().getUserDao().insertOrReplace(userBean);
                                }
                                // The nickname update runs only when initData found a third-party
                                // name. Both branches end the same way: they open MainActivity,
                                // post LoginEvent and UpdateInfoEvent on RxBus, and finish this
                                // screen.
                                if (!TextUtils.isEmpty(nickName)) {
                                    addDisposable(
                                            apiService.updateCustomerInfoField(customerId, "nickName", nickName)
                                                    .compose(RxSchedulers.applySchedulers())
                                                    .compose(RxSchedulers.handleResult())
                                                    .subscribeWith(new HttpObserver<UpdateUserInfo>(activity) {
                                                        @Override
                                                        public void onNext(UpdateUserInfo updateUserInfo) {
                                                            Intent i = new Intent(activity, MainActivity.class);
                                                            launchActivity(i);
                                                            RxBus.getInstance().post(new LoginEvent());
                                                            RxBus.getInstance().post(new UpdateInfoEvent());
                                                            finish();
                                                        }
                                                    })
                                    );
                                } else {
                                    Intent i = new Intent(activity, MainActivity.class);
                                    launchActivity(i);
                                    RxBus.getInstance().post(new LoginEvent());
                                    RxBus.getInstance().post(new UpdateInfoEvent());
                                    finish();
                                }
                            }
                        })
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}

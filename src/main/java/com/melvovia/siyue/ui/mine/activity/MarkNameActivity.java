/*
 * Lets the user set or clear a remark name for another user, identified by targetId, in a text
 * field capped at nine characters. launch opens the screen for a result, and initData fills the
 * field with the passed label or else the targetId. The no-argument tv_right handler picks the
 * work: an empty field sends a delete request, any other text sends a save request. On success it
 * updates DbManager and, when the NIM user cache already holds the user, rebuilds that cache
 * entry, then returns the remark under "markName" with RESULT_OK.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.IMUserBean;
import com.melvovia.siyue.module.bean.MarkResult;
import com.melvovia.siyue.module.bean.NimUserInfoImp;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.setting.activity.MarkListActivity;
import com.melvovia.siyue.widget.EditTextWithDel;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;

import app.data.remote.ApiService;
import app.data.remote.observer.HttpObserver;
import app.db.DbManager;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

public class MarkNameActivity extends SimpleActivity {
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.nick_name_edt)
    public EditTextWithDel mNickNameEdt;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.tv_name_tips)
    public TextView mTvNickNameTips;
    /**
     * Tag used by the debug log after a remark is saved.
     */
    public static final String TAG15 = "NickNameActivity";
    private String pendingName;
    /**
     * Limit enforced by textWatcher; the "9/9" tip and setSelection(9) there repeat this value as
     * literals.
     */
    private static final int maxLength = 9;
    private String targetId;
    /**
     * Set in initData, so both network paths in onClick() depend on initData having run first.
     */
    private ApiService apiService;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Over-limit input such as an 11-character paste "abcdefghijk" is cut to "abcdefghi";
            // setText re-enters this watcher with nine characters, which skips this branch.
            if (s.length() > maxLength) {
                mTvNickNameTips.setText("9/9");
                ToastUtils.show("您的输入超过了字数限制");
                pendingName = s.toString().substring(0, MarkNameActivity.maxLength);
                mNickNameEdt.setText(pendingName);
                // Puts the cursor at the end of the nine kept characters, since setText would
                // otherwise reset its position.
                mNickNameEdt.setSelection(9);
            }

            // An empty field relabels the right button as delete, matching onClick(), which sends
            // a delete request for empty trimmed text.
            if (s.length()==0){
                mTvRight.setText(getString(R.string.mine_trend_delete));
            }else {
                mTvRight.setText(getString(R.string.save));
            }

        }
    };

    /**
     * The label extra is only added when non-null; initData treats a missing or empty label the
     * same and shows targetId instead.
     */
    public static void launch(Activity from, String targetId, String label, int requestCode) {
        Intent intent = new Intent(from, MarkNameActivity.class);
        intent.putExtra("targetId", targetId);
        if (label != null) {
            intent.putExtra("nickName", label);
        }
        from.startActivityForResult(intent, requestCode);
    }


    @Override
    public void initData() {
        mTvNickNameTips.setVisibility(View.GONE);
        mTvTitle.setText(getString(R.string.tx_set_mark));
        mTvRight.setText(getString(R.string.save));
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        String nickName = intent.getStringExtra("nickName");
        mNickNameEdt.setHint(getString(R.string.tx_input_mark));
        // Obtained from the application component rather than injected, and used only by the
        // tv_right requests.
        apiService = MsApplication.getAppComponent().getApiService();
        // The watcher is attached before the initial setText, so a preset label over nine
        // characters is truncated, with a toast, as the screen opens.
        mNickNameEdt.addTextChangedListener(textWatcher);
        // Example: launching with label null and targetId "123" shows "123" in the field, with the
        // right button labelled save.
        if (TextUtils.isEmpty(nickName)) {
            mNickNameEdt.setText(targetId);
        } else {
            mNickNameEdt.setText(nickName);
        }
        // Moves the cursor to the end of whatever text was just placed in the field.
        mNickNameEdt.setSelection(mNickNameEdt.getText().toString().length());

    }


    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;

            case R.id.tv_right:
                save();
                break;
        }
    }


    private void save() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_nickname;
    }


    @OnClick(R.id.tv_right)
    public void onClick() {
        // Trimming means a field of only spaces counts as empty and takes the delete path.
        String nickName = mNickNameEdt.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            addDisposable(apiService.deleteCustomerRemark(targetId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new HttpObserver<HttpResponse<Object>>(activity) {
                        @Override
                        public void onNext(HttpResponse<Object> stringHttpResponse) {
                            if (stringHttpResponse.getCode() == 0) {
                                ToastUtils.show("备注删除成功");

                                // The local remark is removed only after the server returns code
                                // 0; other codes just toast the server message and keep the screen
                                // open.
                                DbManager.getInstance().deleteRemark(targetId);
                                // The cache entry is rebuilt only if the user is already cached
                                // and a stored IM user exists; otherwise only the database
                                // changes.
                                if (NimUserInfoCache.getInstance().getUserInfo(targetId) != null) {
                                    IMUserBean bean = DbManager.getInstance().getImUser(targetId);
                                    if (bean != null) {
                                        // 更新缓存 NimUserInfoImp
                                        NimUserInfoImp userInfoImp = new NimUserInfoImp(bean.customerId, bean.nickName,
                                                TextUtils.isEmpty(bean.photo) ? "" : bean.photo, bean.sex,
                                                bean.vipStatus, bean.vipGrade, bean.vipPhotoPendantUrl, bean.labelName, bean.labelStatus);
                                        // With the remark gone, the entry is rebuilt with the
                                        // stored nickName, so the display falls back to the user's
                                        // own name.
                                        NimUserInfoCache.getInstance().addOrUpdateUsers(userInfoImp, true);
                                    }
                                }


                                Intent intent = new Intent();
                                // An empty "markName" tells the caller the remark was cleared.
                                intent.putExtra("markName", "");
                                setResult(RESULT_OK, intent);
                                SystemUtils.hideKeyboard(activity.getCurrentFocus());
                                MarkNameActivity.this.finish();
                            } else {
                                ToastUtils.show(stringHttpResponse.getMessage());
                            }
                        }
                    }));
            // Stops here so the save request below is not also sent for an empty name.
            return;
        }

        addDisposable(apiService.saveCustomerRemark(targetId, nickName)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<MarkResult>>(activity) {
                    @Override
                    public void onNext(HttpResponse<MarkResult> stringHttpResponse) {
                        // Read before the code check; with code 0 and no data, nothing happens and
                        // the screen stays open.
                        MarkResult markResult = stringHttpResponse.getData();
                        if (stringHttpResponse.getCode() == 0) {
                            if (markResult != null) {
                                // When upperLimitFlag is 1, nothing is stored and the screen stays
                                // open; the dialog offers to dismiss or to open MarkListActivity.
                                if (markResult.upperLimitFlag == 1) {
                                    DialogUtils.showConfirmDialog(activity, getString(R.string.tx_mark_limited), getString(R.string.tx_yes_i_know), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, getString(R.string.tx_view_mark_list), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(activity, MarkListActivity.class);
                                            activity.startActivity(intent);
                                        }
                                    });
                                } else {

                                    // The remark stored and returned is the one in the server's
                                    // reply, not the typed text.
                                    String save = markResult.remark;
                                    DbManager.getInstance().updateRemark(targetId, save);
                                    if (NimUserInfoCache.getInstance().getUserInfo(targetId) != null) {
                                        IMUserBean bean = DbManager.getInstance().getImUser(targetId);
                                        if (bean != null) {
                                            // 更新缓存 NimUserInfoImp
                                            NimUserInfoImp userInfoImp = new NimUserInfoImp(bean.customerId, save,
                                                    TextUtils.isEmpty(bean.photo) ? "" : bean.photo, bean.sex,
                                                    bean.vipStatus, bean.vipGrade, bean.vipPhotoPendantUrl, bean.labelName, bean.labelStatus);
                                            // The rebuilt cache entry uses the new remark as its
                                            // display name, keeping the other fields from the
                                            // stored IM user.
                                            NimUserInfoCache.getInstance().addOrUpdateUsers(userInfoImp, true);
                                        }
                                    }
                                    LogUtils.d(TAG15, "nickName = " + save);

                                    Intent intent = new Intent();
                                    intent.putExtra("markName", save);
                                    setResult(RESULT_OK, intent);
                                    SystemUtils.hideKeyboard(activity.getCurrentFocus());
                                    MarkNameActivity.this.finish();
                                }
                            }
                        } else {
                            ToastUtils.show(stringHttpResponse.getMessage());
                        }
                    }

                }));
    }
}

/*
 * Shows the account security screen with three actions. The logout row asks the server for the
 * deregistration status and opens CancelDeregisterActivity if the user has already applied, or
 * LogoutActivity if not. The other row shows a yes/no confirmation. Choosing yes calls
 * cancelAnchor, shows any message the server returns, and closes the dialog on success and on
 * error. Both requests are added through addDisposable, so they belong to the activity's
 * subscriptions.
 */
package com.melvovia.siyue.ui.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.DeRegisterInfoBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;

import app.data.remote.observer.HttpObserver;
import app.base.secure.ToastUtils;
import app.share.DialogUtils;
import app.share.rx.RxSchedulers;

/**
 * 账号安全
 */
public class AccountSafeActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rl_logout)
    public RelativeLayout mRlLogout;

    @Override
    public void initData() {
        mTvTitle.setText("账号安全");
    }

    @Override
    public int getLayoutId() {
        return R.layout.actvity_account_safe;
    }

    @OnClick({R.id.iv_return, R.id.rl_logout, R.id.rl_cancel_liaozhu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.rl_logout:
                //获取注销信息
                addDisposable(apiService
                        .getDeregisterStatus()
                        .compose(RxSchedulers.ioToMain())
                        .compose(RxSchedulers.<DeRegisterInfoBean>handleResult())
                        .subscribeWith(new HttpObserver<DeRegisterInfoBean>(activity) {
                            @Override
                            public void onNext(DeRegisterInfoBean bean) {
                                // Users who have already applied for deregistration go to the
                                // cancel screen, and everyone else goes to LogoutActivity.
                                if (bean.haveAppliedReregistered){
                                    Intent intent = new Intent(activity, CancelDeregisterActivity.class);
                                    launchActivity(intent);
                                }else {
                                    launchActivity(new Intent(activity, LogoutActivity.class));
                                }
                            }
                        }));

                break;
            case R.id.rl_cancel_liaozhu:
                DialogUtils.showConfirmDialog(activity, getString(R.string.cancel_liaozhu_tips), getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // Only ioToMain is applied here, not handleResult, so onNext receives the
                        // whole HttpResponse and reads its message itself.
                        addDisposable(apiService.cancelAnchor()
                                .compose(RxSchedulers.<HttpResponse<Object>>ioToMain())
                                .subscribeWith(new HttpObserver<HttpResponse<Object>>(activity, false) {
                                    @Override
                                    public void onError(ApiException apiError) {
                                        // The base error handling runs first, and then the
                                        // confirmation dialog closes so that a failed request does
                                        // not leave it open.
                                        super.onError(apiError);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onNext(HttpResponse<Object> response) {
                                        // A toast appears only when the server sent non-empty
                                        // text. The dialog closes either way.
                                        if (!TextUtils.isEmpty(response.getMessage())) {
                                            ToastUtils.showMessageToast(response.getMessage());
                                        }
                                        dialog.dismiss();
                                    }
                                }));
                    }
                }, getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining only closes the dialog and sends no request.
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }
}

/*
 * Screen for an account with a pending deregistration. It loads the server's status message into
 * the text view on start. The cancel button opens a confirm dialog, and only the positive choice
 * calls cancelDeregister. On success it shows a toast and launches MainActivity.
 */
package com.melvovia.siyue.ui.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.DeRegisterBean;
import com.melvovia.siyue.module.bean.DeRegisterInfoBean;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;

import app.data.remote.observer.HttpObserver;
import app.base.secure.ToastUtils;
import app.share.DialogUtils;
import app.share.rx.RxSchedulers;

/**
 * 注销账号
 */
public class CancelDeregisterActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_msg)
    public TextView mTvMsg;


    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_deregister;
    }

    @Override
    public void initData() {
        mTvTitle.setText("注销账号");

        // The status request runs once per initData; showMsg is shown as the server sends it.
        addDisposable(apiService.getDeregisterStatus().compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<DeRegisterInfoBean>() {
                    @Override
                    public void onNext(DeRegisterInfoBean result) {
                        mTvMsg.setText(result.showMsg);
                    }
                }));

    }

    @OnClick(R.id.iv_return)
    public void onMIvReturnClicked() {
        finish();
    }


    /**
     * Nothing is sent until the user confirms in the dialog.
     */
    @OnClick(R.id.btn_cancel)
    public void onMBtnCancelClicked() {
        DialogUtils.showConfirmDialog(activity, "确认取消注销账号?", getString(R.string.ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Runs only from the dialog's positive button.
                addDisposable(apiService.cancelDeregister()
                        .compose(RxSchedulers.ioToMain())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<DeRegisterBean>() {
                            @Override
                            public void onNext(DeRegisterBean deRegisterBean) {
                                ToastUtils.showMessage("取消注销账号成功!");
                                // Opens MainActivity only after the server confirms the
                                // cancellation.
                                CancelDeregisterActivity.this.launchActivity(new Intent(CancelDeregisterActivity.this.activity, MainActivity.class));
                            }
                        }));

            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The negative choice only dismisses the dialog and sends no request.
                dialog.dismiss();
            }
        });

    }

}

/*
 * Shows the account-deregistration notice and submits the request. initData fills the list from
 * the logout_tips_list string array, prefixing each row with a circled number marker. The confirm
 * button opens a confirmation dialog, and only its OK action calls applyDeregister. On success the
 * screen opens CancelDeregisterActivity and finishes; the cancel action just dismisses the dialog.
 */
package com.melvovia.siyue.ui.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.DeRegisterBean;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.util.SpanUtils;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.rx.RxSchedulers;

import java.util.Arrays;
import java.util.List;

/**
 * @describe: 注销账号页面
 */
public class LogoutActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.logout_recycler)
    public RecyclerView mLogoutRecycler;
    @BindView(R.id.btn_ensure_logout)
    public Button mBtnEnsureLogout;

    /**
     * Row markers indexed by adapter position, covering positions 0 to 3.
     */
    public String[] numberMarkers = {"①","②","③","④"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout;
    }

    @Override
    public void initData() {
        mTvTitle.setText("注销账号");
        List<String> list = Arrays
                .asList(activity.getResources().getStringArray(R.array.logout_tips_list));
        mLogoutRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        mLogoutRecycler.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_logout, list) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                TextView tvItem = helper.getView(R.id.tv_item);
                // Builds one styled string: the marker for this row's position with the main_red
                // foreground, then the tip text. For example, position 0 produces ① followed by
                // the first tip.
                tvItem.setText(new SpanUtils()
                        .append(numberMarkers[helper.getAdapterPosition()])
                        .setForegroundColor(mContext.getResources().getColor(R.color.main_red))
                        .append(item)
                        .create());
            }
        });
    }

    @OnClick({R.id.iv_return, R.id.btn_ensure_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_ensure_logout:
                // Nothing is sent until the user confirms; the dialog's OK handler issues the
                // request.
                DialogUtils.showConfirmDialog(activity, "确认注销账号?", getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                addDisposable(apiService
                                        .applyDeregister()
                                        .compose(RxSchedulers.ioToMain())
                                        .compose(RxSchedulers.handleResult())
                                        .subscribeWith(new HttpObserver<DeRegisterBean>(activity) {
                                            @Override
                                            public void onNext(DeRegisterBean deRegisterBean) {
                                                // Finishing after the launch keeps this notice
                                                // screen off the back stack once the request has
                                                // been accepted.
                                                launchActivity(new Intent(activity, CancelDeregisterActivity.class));
                                                finish();
                                            }
                                        }));
                            }
                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
            default:
        }
    }
}

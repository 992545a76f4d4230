/*
 * Shows and edits the paid voice-chat reminder switch. initData hides the switch and fetches the
 * current IM settings. Only when the response carries data does it set the switch (on when
 * tapechatSwitchStatus is 1), show it, and call refreshSwitch to attach the change listener. Each
 * later toggle sends updateImSettings with 1 for on and 2 for off, and the response is ignored.
 */
package com.melvovia.siyue.ui.setting.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.BodyImSetBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

import app.data.remote.observer.HttpObserver;
import app.share.rx.RxSchedulers;

/**
 * 收费语聊提醒
 */
public class ChatFeeSettingActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.sbtn_msg_tip)
    public SwitchButton mSbtnMsgChatFee;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_fee_setting;
    }

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.tx_pp_chat_set));
        // Hidden until the server state is known, so the user never sees or flips a switch whose
        // position has not been loaded.
        mSbtnMsgChatFee.setVisibility(View.GONE);
        addDisposable(apiService
                .getImSettings()
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new HttpObserver<HttpResponse<BodyImSetBean>>(activity) {
                    @Override
                    public void onNext(HttpResponse<BodyImSetBean> response) {
                        BodyImSetBean bodyImSetBean = response.getData();
                        if (bodyImSetBean!=null) {
                            // Any value other than 1, such as 0 or 2, shows the switch as off.
                            mSbtnMsgChatFee.setChecked(bodyImSetBean.tapechatSwitchStatus == 1);
                            mSbtnMsgChatFee.setVisibility(View.VISIBLE);
                            // The listener is attached only after setChecked above, so applying
                            // the loaded value does not itself send an update back to the server.
                            refreshSwitch();
                        }
                    }
                }));


        }


    /**
     * 开关监听
     */
    private void refreshSwitch() {
        mSbtnMsgChatFee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Maps the switch state to the server's codes: checked sends 1, unchecked sends 2.
                // Each toggle issues its own request.
                addDisposable(apiService
                        .updateImSettings(isChecked ? 1 : 2)
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new HttpObserver<HttpResponse<Object>>() {
                            @Override
                            public void onNext(HttpResponse<Object> bodyLoseBean) {

                            }
                        }));
            }
        });
    }


    @OnClick({R.id.iv_return})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            default:
                break;
        }
    }


}

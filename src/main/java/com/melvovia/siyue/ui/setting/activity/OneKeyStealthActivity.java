/*
 * Screen with one switch for the stealth setting. The switch starts from a per-user preference
 * keyed by "one_key_stealth" plus the signed-in customerId. Each change is sent to the server as
 * "1" or "0" under the setting name "invisible". The preference is written only after the server
 * accepts the change, and an error turns the switch back, so the stored value matches the last
 * accepted state.
 */
package com.melvovia.siyue.ui.setting.activity;

import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

import app.data.remote.observer.HttpObserver;
import app.share.SpHelper;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;
import app.share.LogUtils;

public class OneKeyStealthActivity extends SimpleActivity {

    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.iv_stealth)
    public ImageView mIvStealth;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.stealth_switch)
    public SwitchButton mStealthSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_key_stealth;
    }

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.one_key_stealth));
        final Boolean isBlindExchange = SpHelper.of(activity).getBoolean("one_key_stealth" + MsApplication.customerId, false);
        mStealthSwitch.setChecked(isBlindExchange);

        mStealthSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                addDisposable(apiService
                        .updateCustomerSetting(MsApplication.customerId, isChecked ? "1" : "0", "invisible")
                        .compose(RxSchedulers.io_main()).compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<Object>() {
                            @Override
                            public void onError(ApiException e) {
                                LogUtils.error(e.toString());
                                ToastUtils.show(e.getDisplayMessage());
                                // The switch returns to its state before the tap, e.g. a failed
                                // turn-on shows off again. The preference is left unchanged.
                                mStealthSwitch.setCheckedNoEvent(!isChecked);
                            }

                            @Override
                            public void onNext(Object o) {
                                if (isChecked) {
                                    ToastUtils.show("隐身已开启");
                                } else ToastUtils.show("隐身已关闭");
                                // Saved only here, after success, under the same per-user key that
                                // initData reads.
                                SpHelper.of(activity).putBoolean("one_key_stealth" + MsApplication.customerId, isChecked);
                            }
                        }));
            }
        });
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Shows the user's privacy switches and keeps each one in step with the server. Initial states
 * come from two places: an asynchronous watch-setting query for the guardian switch, and the
 * `MsApplication.customerInfo` cache for the others. The one-key stealth switch is then overridden
 * from `SpHelper`. Each listener sends its own request. On success it re-applies the returned
 * status through `setSwitchChecked`, updates the matching cached field where there is one, and
 * shows a toast. On failure it flips the switch back without firing the listener again. Listeners
 * are attached only after the initial states are applied, so loading state sends no updates.
 */
package com.melvovia.siyue.ui.setting.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.CustomerInfoBean;
import com.melvovia.siyue.module.bean.SecrecySettingBean;
import com.melvovia.siyue.module.bean.WatchSettingBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

import app.data.remote.observer.HttpObserver;
import app.share.LogUtils;
import app.share.SpHelper;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

/**
 * 隐私开关
 */

public class SecrecySettingActivity extends SimpleActivity {

    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.iv_title)
    public ImageView mIvTitle;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.rl_layout)
    public RelativeLayout mRlLayout;
    @BindView(R.id.sbtn_gift_send)
    public SwitchButton mSbtnGiftSend;
    @BindView(R.id.sbtn_gift)
    public SwitchButton mSbtnRankGift;
    @BindView(R.id.sbtn_rich)
    public SwitchButton mSbtnRich;
    @BindView(R.id.sbtn_shouhu)
    public SwitchButton mSbtnShouhu;
    @BindView(R.id.sbtn_xiaofei)
    public SwitchButton mSbtnXiaofei;
    @BindView(R.id.sbtn_guardian)
    public SwitchButton mSbtnGuardian;
    @BindView(R.id.sbtn_onkey_Stealth)
    public SwitchButton mSbtnOnkeyStealth;

    /**
     * Status codes. `setSwitchChecked` compares only against `STATUS_HIDDEN`, so every other
     * value, e.g. 1, 3 or 5, shows a switch as on.
     */
    public static final int STATUS_VISIBLE = 1;
    public static final int STATUS_HIDDEN = 2;
    public static final int STATUS_GIFT = 3;
    public static final int STATUS_RANK = 4;
    public static final int STATUS_OTHER = 5;

    @Override
    public int getLayoutId() {
        // Layout that the `@BindView` fields above are resolved against.
        return R.layout.activity_secrecy_setting;
    }

    @Override
    public void initData() {
        // `initData` fills the switches before wiring their listeners; reversing that order would
        // send an update request for every initial state.
        mTvTitle.setText(getString(R.string.secret_setting));

        /****************查询守护开关状态*****************/
        HttpObserver<WatchSettingBean> disposable = apiService.getWatchSetting()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<WatchSettingBean>(activity) {
                    @Override
                    public void onNext(WatchSettingBean data) {
                        // The reply may arrive after the guardian listener is attached below;
                        // `setSwitchChecked` uses `setCheckedNoEvent`, so this sync never triggers
                        // a `setWatchSetting` call.
                        setSwitchChecked(data.privateStatus, mSbtnGuardian);
                    }
                });
        // The subscription is handed to the base class through `addDisposable`, like every request
        // below.
        addDisposable(disposable);

        CustomerInfoBean customerInfo = MsApplication.customerInfo;
        // With no cached customer info the switches stay at their layout defaults until the user
        // changes one.
        if (customerInfo != null) {
            setSwitchChecked(customerInfo.privateStatus, mSbtnGiftSend);
            // Both this switch and the gift-send switch read `privateStatus`; this value is
            // replaced at once by the stored preference further down.
            setSwitchChecked(MsApplication.customerInfo.privateStatus, mSbtnOnkeyStealth);
            setSwitchChecked(MsApplication.customerInfo.giftPrivateStatus, mSbtnRankGift);
            setSwitchChecked(MsApplication.customerInfo.wealthPrivateStatus, mSbtnRich);
            setSwitchChecked(MsApplication.customerInfo.watchPrivateStatus, mSbtnShouhu);
            setSwitchChecked(MsApplication.customerInfo.consumptionPrivateStatus, mSbtnXiaofei);
        }
        // The tap has already changed the switch locally; the request result decides its final
        // state.
        mSbtnGiftSend.setOnCheckedChangeListener((buttonView, isChecked) -> {
            HttpObserver<SecrecySettingBean> disposable1 = apiService.getPrivateInfo()
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<SecrecySettingBean>(activity) {
                        @Override
                        public void onNext(SecrecySettingBean data) {
                            // The server's status, not `isChecked`, sets the final switch position
                            // and the cached field, so the two can differ from what the user
                            // tapped.
                            setSwitchChecked(data.privateStatus, mSbtnGiftSend);
                            if (MsApplication.customerInfo != null) {
                                MsApplication.customerInfo.privateStatus = data.privateStatus;
                            }
                            if (isChecked) {
                                // The toast wording follows the user's tap (`isChecked`), not the
                                // returned status.
                                ToastUtils.show(getString(R.string.gift_gone) + " 已开启");
                            } else {
                                ToastUtils.show(getString(R.string.gift_gone) + " 已关闭");
                            }
                        }

                        @Override
                        public void onError(ApiException o) {
                            super.onError(o);
                            // Inverts the current position to undo the user's tap; the no-event
                            // setter keeps this from starting another request.
                            mSbtnGiftSend.setCheckedNoEvent(!mSbtnGiftSend.isChecked());
                        }
                    });
            addDisposable(disposable1);
        });

        mSbtnRankGift.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Sends 2L for this switch; the rich, consumption and guardian-ranking switches send
            // 4L, 1L and 3L. Each value pairs with one switch and one cached field.
            HttpObserver<SecrecySettingBean> disposable1 = apiService.updateConsumptionPrivateInfo(2L)
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<SecrecySettingBean>(activity) {
                        @Override
                        public void onNext(SecrecySettingBean data) {
                            setSwitchChecked(data.privateStatus, mSbtnRankGift);
                            if (MsApplication.customerInfo != null) {
                                // Keeps the shared cache in step, so a later visit to this screen
                                // shows the confirmed state without a new query.
                                MsApplication.customerInfo.giftPrivateStatus = data.privateStatus;
                            }
                            if (isChecked) {
                                ToastUtils.show(getString(R.string.rank_gift_gone) + " 已开启");
                            } else {
                                ToastUtils.show(getString(R.string.rank_gift_gone) + " 已关闭");
                            }
                        }

                        @Override
                        public void onError(ApiException o) {
                            super.onError(o);
                            // Same rollback pattern as the gift-send switch.
                            mSbtnRankGift.setCheckedNoEvent(!mSbtnRankGift.isChecked());
                        }
                    });
            addDisposable(disposable1);
        });

        mSbtnRich.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Code 4L; the reply is written to `wealthPrivateStatus`.
            HttpObserver<SecrecySettingBean> disposable1 = apiService.updateConsumptionPrivateInfo(4L)
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<SecrecySettingBean>(activity) {
                        @Override
                        public void onNext(SecrecySettingBean data) {
                            setSwitchChecked(data.privateStatus, mSbtnRich);
                            if (MsApplication.customerInfo != null) {
                                MsApplication.customerInfo.wealthPrivateStatus = data.privateStatus;
                            }
                            if (isChecked) {
                                ToastUtils.show(getString(R.string.rank_rich_gone) + " 已开启");
                            } else {
                                ToastUtils.show(getString(R.string.rank_rich_gone) + " 已关闭");
                            }
                        }

                        @Override
                        public void onError(ApiException o) {
                            super.onError(o);
                            // Reverts the tap on failure without firing the listener.
                            mSbtnRich.setCheckedNoEvent(!mSbtnRich.isChecked());
                        }
                    });
            addDisposable(disposable1);
        });

        mSbtnXiaofei.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Code 1L; the reply is written to `consumptionPrivateStatus`.
            HttpObserver<SecrecySettingBean> disposable1 = apiService.updateConsumptionPrivateInfo(1L)
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<SecrecySettingBean>(activity) {
                        @Override
                        public void onNext(SecrecySettingBean data) {
                            setSwitchChecked(data.privateStatus, mSbtnXiaofei);
                            if (MsApplication.customerInfo != null) {
                                MsApplication.customerInfo.consumptionPrivateStatus = data.privateStatus;
                            }
                            if (isChecked) {
                                ToastUtils.show(getString(R.string.rank_xiaofei_gone) + " 已开启");
                            } else {
                                ToastUtils.show(getString(R.string.rank_xiaofei_gone) + " 已关闭");
                            }
                        }

                        @Override
                        public void onError(ApiException o) {
                            super.onError(o);
                            // Reverts the tap on failure without firing the listener.
                            mSbtnXiaofei.setCheckedNoEvent(!mSbtnXiaofei.isChecked());
                        }
                    });
            addDisposable(disposable1);
        });

        mSbtnShouhu.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Code 3L; the reply is written to `watchPrivateStatus`.
            HttpObserver<SecrecySettingBean> disposable1 = apiService.updateConsumptionPrivateInfo(3L)
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<SecrecySettingBean>(activity) {
                        @Override
                        public void onNext(SecrecySettingBean data) {
                            setSwitchChecked(data.privateStatus, mSbtnShouhu);
                            if (MsApplication.customerInfo != null) {
                                MsApplication.customerInfo.watchPrivateStatus = data.privateStatus;
                            }
                            if (isChecked) {
                                ToastUtils.show(getString(R.string.rank_shouhu_gone) + " 已开启");
                            } else {
                                ToastUtils.show(getString(R.string.rank_shouhu_gone) + " 已关闭");
                            }

                        }

                        @Override
                        public void onError(ApiException o) {
                            super.onError(o);
                            // Reverts the tap on failure without firing the listener.
                            mSbtnShouhu.setCheckedNoEvent(!mSbtnShouhu.isChecked());
                        }
                    });
            addDisposable(disposable1);
        });


        mSbtnGuardian.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // `setWatchSetting` takes no argument, so the request carries no on/off value and the
            // reply's `privateStatus` sets the switch.
            HttpObserver<WatchSettingBean> disposable1 = apiService.setWatchSetting()
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<WatchSettingBean>(activity) {
                        @Override
                        public void onNext(WatchSettingBean data) {
                            // Unlike the other switches, no field of `customerInfo` is updated
                            // here; only the switch itself is synced.
                            setSwitchChecked(data.privateStatus, mSbtnGuardian);
                            if (isChecked) {
                                ToastUtils.show(getString(R.string.show_shouhu_gone) + " 已开启");
                            } else {
                                ToastUtils.show(getString(R.string.show_shouhu_gone) + " 已关闭");
                            }

                        }

                        @Override
                        public void onError(ApiException o) {
                            super.onError(o);
                            // Reverts the tap on failure without firing the listener.
                            mSbtnGuardian.setCheckedNoEvent(!mSbtnGuardian.isChecked());
                        }
                    });
            addDisposable(disposable1);
        });


        /****************一键隐身开关*****************/
        Boolean open = SpHelper.getInstance(activity).getBoolean("one_key_stealth" + MsApplication.customerId, false);
        // `setChecked` may fire a listener, but this one is attached only on the next line, so
        // restoring the stored value sends no request.
        mSbtnOnkeyStealth.setChecked(open);
        mSbtnOnkeyStealth.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Sends "1" for on and "0" for off under the "invisible" key; the reply body is not
            // read.
            HttpObserver<Object> disposable1 = apiService.updateCustomerSetting(MsApplication.customerId, isChecked ? "1" : "0", "invisible")
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<Object>(activity) {
                        @Override
                        public void onError(ApiException o) {
                            // This `onError` does not call `super.onError`, so only the log line
                            // and the rollback run here.
                            LogUtils.error(o.toString());
                            mSbtnOnkeyStealth.setCheckedNoEvent(!mSbtnOnkeyStealth.isChecked());
                        }

                        @Override
                        public void onNext(Object data) {
                            if (isChecked) {
                                ToastUtils.show(getString(R.string.one_key_stealth) + " 已开启");
                            } else {
                                ToastUtils.show(getString(R.string.one_key_stealth) + " 已关闭");
                            }

                            // The preference is written only after the server accepts the change,
                            // so the key (one per `customerId`) holds the last confirmed state.
                            SpHelper.getInstance(activity).putBoolean("one_key_stealth" + MsApplication.customerId, isChecked);
                        }


                    });
            addDisposable(disposable1);
        });

    }

    /**
     * 设置开关状态
     *
     * @param privateStatus 状态
     * @param sbtn          开关对象
     */
    private void setSwitchChecked(int privateStatus, SwitchButton sbtn) {
        // Only status 2 turns a switch off; e.g. 2 gives off, while 1, 3 or 0 give on. Events are
        // suppressed so syncing never re-enters a listener.
        if (STATUS_HIDDEN == privateStatus) {
            sbtn.setCheckedNoEvent(false);
        } else {
            sbtn.setCheckedNoEvent(true);
        }
    }


    @OnClick({R.id.iv_return})
    public void onViewClicked() {
        // The return icon closes the screen. Nothing is undone, because each switch change was
        // already sent when it was made.
        finish();
    }
}

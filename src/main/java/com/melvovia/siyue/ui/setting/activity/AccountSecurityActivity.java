/*
 * Shows which phone, WeChat, QQ and Weibo accounts are linked to the current customer and lets the
 * user bind, rebind or unbind them. initData fetches the binding list, and refreshBindViews turns
 * each entry into a bound flag and a button style, then installs click listeners that read those
 * flags. The listeners open the unbind screen, open the phone-binding screen, or start a Umeng
 * platform login. A finished login passes through authListener into bindThirdAccount, which posts
 * the credentials and calls initData again. initData also reruns in onRestart, so returning from
 * another screen reloads the list.
 */
package com.melvovia.siyue.ui.setting.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.activity.UnbindActivity;
import com.melvovia.siyue.ui.setting.bean.AccountBindInfo;
import com.melvovia.siyue.ui.setting.bean.BindThirdAccountBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.data.remote.observer.HttpObserver;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;
import app.share.LogUtils;

import java.util.List;
import java.util.Map;

public class AccountSecurityActivity extends SimpleActivity {

    public static final String TAG = "AccountSecurityActivity";
    /**
     * Value of isBinding that marks an entry as linked; any other value, including null, counts as
     * unbound.
     */
    public static final String BIND_STATE_BOUND = "1";
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_mobile)
    public TextView mTvMobile;
    @BindView(R.id.tv_phone_bind)
    public TextView mTvPhoneBind;
    @BindView(R.id.tv_wechat_name)
    public TextView mTvWechatName;
    @BindView(R.id.tv_bind_wechat)
    public TextView mTvBindWechat;
    @BindView(R.id.tv_qq_name)
    public TextView mTvQqName;
    @BindView(R.id.tv_bind_qq)
    public TextView mTvBindQq;
    @BindView(R.id.tv_weibo_name)
    public TextView mTvWeiboName;
    @BindView(R.id.tv_bind_weibo)
    public TextView mTvBindWeibo;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    private UMShareAPI shareApi;
    /**
     * These flags keep their last value when a refresh's list has no entry for that account type;
     * they are false before the first response.
     */
    private boolean isWechatBound;
    private boolean isQqBound;
    private boolean isWeiboBound;
    private boolean isPhoneBound;
    /**
     * Written only when the mobile entry is bound, so a later unbound entry leaves the earlier
     * number here.
     */
    private String phoneNumber;
    private AccountBindInfo phoneBindInfo;
    private List<AccountBindInfo> bindInfoList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    public void initData() {
        // The first call sets the title and Umeng config; later calls from onRestart or after a
        // bind only refetch. isNeedAuthOnGetUserInfo(true) makes getPlatformInfo authorize again
        // instead of reusing a cached authorization.
        if (shareApi == null) {
            mTvTitle.setText(getString(R.string.account_security_title));
            //初始化友盟第三方登录
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            shareApi = UMShareAPI.get(activity);
            shareApi.setShareConfig(config);
        }
        // The list arrives in onNext; nothing changes on screen until it does, and click listeners
        // for the bind buttons do not exist before then.
        addDisposable(apiService.getAccountBindingInfo(MsApplication.customerId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<List<AccountBindInfo>>(activity) {
                    @Override
                    public void onNext(List<AccountBindInfo> list) {
                        bindInfoList = list;
                        refreshBindViews(bindInfoList);
                    }
                })
        );
    }

    /**
     * Receives the results of getPlatformInfo. Only onComplete goes on to bind; an error or a
     * cancel just logs and shows a toast.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtils.debug(TAG, "platform = " + platform);
            LogUtils.debug(TAG, "uid = " + data.get("uid"));
            LogUtils.debug(TAG, "data = " + data.keySet());
            // The platform name from getPlatformName becomes the openType that bindThirdAccount
            // compares with "qq".
            bindThirdAccount(data, StringUtils.getPlatformName(platform));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogUtils.debug(TAG, "失败：" + t.getMessage());
            Toast.makeText(activity, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtils.debug(TAG, "取消了");
            Toast.makeText(activity, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Builds the bind request from the Umeng data map. An empty name falls back to "QQ" on every
     * platform, and empty tokens are sent as empty strings. For example, with openType "qq" and
     * data {uid=u1, unionid=n1, name=""}, the request carries name "QQ" and openId "n1".
     */
    private void bindThirdAccount(Map<String, String> data, String openType) {
        String openId = data.get("uid");
        // QQ accounts are identified by their unionid
        if ("qq".equals(openType)) {
            openId = data.get("unionid");
        }
        addDisposable(apiService.bindAccount(MsApplication.customerId,
                openType,
                TextUtils.isEmpty(data.get("name")) ? "QQ" : data.get("name"),
                TextUtils.isEmpty(data.get("refreshToken")) ? "" : data.get("refreshToken"),
                TextUtils.isEmpty(data.get("access_token")) ? "" : data.get("access_token"),
                openId
        )
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<BindThirdAccountBean>(activity) {
                    @Override
                    public void onNext(BindThirdAccountBean bean) {
                        ToastUtils.showToast("绑定/换绑成功");
                        // Reloads the list so the buttons and flags show the new binding.
                        initData();
                    }
                })
        );
    }

    /**
     * Walks the list once, matching each entry on accountType and skipping unknown types.
     * Listeners are set again on every refresh, replacing the earlier ones. They read the fields
     * when clicked, so they always act on the latest refresh.
     */
    private void refreshBindViews(List<AccountBindInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            AccountBindInfo bindInfo = list.get(i);
            switch (bindInfo.accountType) {
                case "mobile":
                    // Kept whatever the bound state, because the phone button decides from this
                    // entry and not from isPhoneBound.
                    phoneBindInfo = bindInfo;
                    if (BIND_STATE_BOUND.equals(bindInfo.isBinding)) {
                        isPhoneBound = true;
                        phoneNumber = bindInfo.otherName;
                        setBoundStyle(mTvPhoneBind);
                    } else {
                        isPhoneBound = false;
                        setUnboundStyle(mTvPhoneBind);
                    }
                    // otherName is shown whether or not the account is bound.
                    mTvMobile.setText(bindInfo.otherName);
                    break;
                case "weixin":
                    if (BIND_STATE_BOUND.equals(bindInfo.isBinding)) {
                        isWechatBound = true;
                        setBoundStyle(mTvBindWechat);
                    } else {
                        isWechatBound = false;
                        setUnboundStyle(mTvBindWechat);
                    }
                    mTvWechatName.setText(bindInfo.otherName);
                    break;
                case "qq":
                    if (BIND_STATE_BOUND.equals(bindInfo.isBinding)) {
                        isQqBound = true;
                        setBoundStyle(mTvBindQq);
                    } else {
                        isQqBound = false;
                        setUnboundStyle(mTvBindQq);
                    }
                    mTvQqName.setText(bindInfo.otherName);
                    break;
                case "weibo":
                    if (BIND_STATE_BOUND.equals(bindInfo.isBinding)) {
                        isWeiboBound = true;
                        setBoundStyle(mTvBindWeibo);
                    } else {
                        isWeiboBound = false;
                        setUnboundStyle(mTvBindWeibo);
                    }
                    mTvWeiboName.setText(bindInfo.otherName);
                    break;
                default:
                    break;

            }
        }
        // The same rule applies to all three platform buttons. If the platform is bound and a
        // phone is bound, the unbind screen opens with the type and phone. If the platform is
        // bound but no phone is, the phone-binding screen opens first. If the platform is unbound,
        // a Umeng login starts and its result lands in authListener. For example, with isQqBound
        // true and isPhoneBound false, the phone-binding screen opens.
        mTvBindQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQqBound) {
                    if (isPhoneBound) {
                        Intent intent = new Intent(activity, UnbindActivity.class);
                        intent.putExtra("type", "qq");
                        intent.putExtra("phone", phoneNumber);
                        launchActivity(intent);
                    } else {
                        launchActivity(new Intent(activity, BindPhoneNumActivity.class));
                    }
                } else {
                    shareApi.getPlatformInfo(activity, SHARE_MEDIA.QQ, authListener);
                }
            }
        });
        mTvBindWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWechatBound) {
                    if (isPhoneBound) {
                        Intent intent = new Intent(activity, UnbindActivity.class);
                        intent.putExtra("type", "weixin");
                        intent.putExtra("phone", phoneNumber);
                        launchActivity(intent);
                    } else {
                        launchActivity(new Intent(activity, BindPhoneNumActivity.class));
                    }
                } else {
                    shareApi.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
                }
            }
        });
        mTvBindWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWeiboBound) {
                    if (isPhoneBound) {
                        Intent intent = new Intent(activity, UnbindActivity.class);
                        intent.putExtra("type", "weibo");
                        intent.putExtra("phone", phoneNumber);
                        launchActivity(intent);
                    } else {
                        launchActivity(new Intent(activity, BindPhoneNumActivity.class));
                    }
                } else {
                    // Weibo login goes through Umeng's SINA platform.
                    shareApi.getPlatformInfo(activity, SHARE_MEDIA.SINA, authListener);
                }
            }
        });

        mTvPhoneBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug(TAG, "mobile = " + (phoneBindInfo == null ? null : phoneBindInfo.isBinding));
                // phoneBindInfo is null when no mobile entry has arrived, which leads to the
                // bind-new-phone screen. When it is bound, the rebind screen opens with the
                // current number.
                if (phoneBindInfo != null && BIND_STATE_BOUND.equals(phoneBindInfo.isBinding)) {
                    LogUtils.debug(TAG, "换绑");
                    Intent intent = new Intent(activity, ChangePhoneActivity.class);
                    intent.putExtra("phoneNum", phoneBindInfo.otherName);
                    launchActivity(intent);
                } else {
                    LogUtils.debug(TAG, "绑定新手机");
                    launchActivity(new Intent(activity, BindPhoneNumActivity.class));
                }
            }
        });
    }

    /**
     * Style for an account that can still be bound.
     */
    private void setUnboundStyle(TextView tv) {
        tv.setText(getString(R.string.to_bind));
        tv.setTextColor(getResources().getColor(R.color.main_text_grey));
        tv.setBackgroundResource(R.drawable.sp_bind_bg);
    }

    /**
     * Style for a linked account, where a click offers rebinding or unbinding.
     */
    private void setBoundStyle(TextView tv) {
        tv.setText(getText(R.string.change_bind));
        tv.setTextColor(getResources().getColor(R.color.main_red));
        tv.setBackgroundResource(R.drawable.sp_has_bind_bg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to Umeng, which needs it to finish platform logins and call
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Refreshes after returning from the bind, rebind or unbind screens, since those may have
        // changed the bindings on the server.
        initData();
    }

    @OnClick({R.id.iv_return})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_return) {
            finish();
        }
    }
}

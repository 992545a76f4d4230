/*
 * Runs the login screen. initData2 clears the session globals, fetches the API domain config and
 * then the init links. Until the agreement is accepted, or on later launches once APP_AGREE is
 * stored, startAfterAgree has not run, initDataLoaded stays false, and each click only reloads the
 * init data. startAfterAgree runs the device checks, starts location, prefills the last account
 * and prepares UMShareAPI. Phone login and third-party login (authListener feeding
 * doThirdPartyLogin) both send the location fields filled by locationListener. On success they
 * write MsApplication's customerId, token and currentUser, then route to the main, complete-info
 * or bind-phone screen.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.InitLinkBean;
import com.melvovia.siyue.module.bean.LastLoginBean;
import com.melvovia.siyue.module.bean.LoginPhoneBean;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.service.MarkNameServer;
import com.melvovia.siyue.ui.base.BaseActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.mine.module.LoginBean;
import com.melvovia.siyue.ui.mine.module.LoginPhoneResultBean;
import com.melvovia.siyue.ui.mine.module.UserInfoData;
import com.melvovia.siyue.util.MsNativeUtils;
import com.melvovia.siyue.util.SpanUtils;
import com.melvovia.siyue.widget.EditPhoneNum;
import com.melvovia.siyue.widget.EditPwd;
import com.melvovia.siyue.widget.dialog.CustomAgreementDialog;
import com.melvovia.siyue.widget.listener.CheckedChangedListenerPwd;
import com.fm.openinstall.OpenInstall;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiaomi.mipush.sdk.MiPushClient;

import app.data.remote.observer.HttpObserver;
import app.db.DbManager;
import app.mine.event.LoginEvent;
import app.home.mainlist.ActivityPresenter;
import app.contract.ProfileContract;
import app.share.ActivityUtils;
import app.share.ChannelUtils;
import app.share.DialogUtils;
import app.share.FileUtils;
import app.share.LogUtils;
import app.base.secure.Md5Utils;
import app.base.secure.SecureStore;
import app.share.SpHelper;
import app.share.StringUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import modules.stats.tracking.base.Analytics;
import lib.security.Initializer;
import lib.security.SecurityCallback;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 登录模块
 */

public class LoginActivity extends BaseActivity<ActivityPresenter> implements ProfileContract.View2 {

    /**
     * Log tag used by every LogUtils call in this class.
     */
    public static final String TAG = "LoginActivity";

    /**
     * The three last-login markers are made visible by loadLastLogin according to the server's
     * loginType (1, 2 or 0); nothing here hides them again.
     */
    @BindView(R.id.iv_last_login_qq)
    public ImageView mIvLastLoginQq;
    @BindView(R.id.iv_last_login_wechat)
    public ImageView mIvLastLoginWechat;
    @BindView(R.id.iv_last_login_phone)
    public ImageView mIvLastLoginPhone;

    /**
     * Phone input; its text listener, attached in bindInputListeners, clears the password and
     * keeps phoneValid in sync.
     */
    @BindView(R.id.edt_phone_num)
    public EditPhoneNum mEdtPhoneNum;
    @BindView(R.id.edt_print_pwd)
    public EditPwd mEdtPwd;
    /**
     * Handed to CheckedChangedListenerPwd together with mEdtPwd in bindInputListeners; its state
     * has no effect on what is sent or stored.
     */
    @BindView(R.id.checkbox_pwd)
    public CheckBox mCheckboxPwd;

    @BindView(R.id.relayout)
    public RelativeLayout mRelayout;
    @BindView(R.id.iv_logo)
    public ImageView mIvLogo;

    /**
     * Decides after a successful phone login whether the password is kept (encrypted) in the
     * stored user or blanked.
     */
    @BindView(R.id.ckb_pwd)
    public CheckBox mCheckBox;

    /**
     * Login button, enabled by updateLoginButton only while both phoneValid and pwdValid are true.
     */
    @BindView(R.id.tv_login_phone)
    public TextView mTvLoginPhone;

    @BindView(R.id.tv_login_protocol)
    public TextView mTvLoginProtocol;

    /**
     * When true, phone login clicks and completed third-party authorizations are refused with a
     * toast; the shown code only initialises it to false.
     */
    private boolean deviceAbnormal = false;
    private UMShareAPI shareApi;
    /**
     * Shared by the QQ and WeChat buttons, so a tap on either within 3000 ms of the last accepted
     * tap on either is ignored.
     */
    private long lastClickTime;
    /**
     * Loading dialog shown in authListener.onStart and dismissed on error, cancel, at the start of
     * doThirdPartyLogin and after a successful third-party response.
     */
    private Dialog loadingDialog5;
    private MediaController mediaController;
    /**
     * Reset to false whenever a third-party attempt ends in error, cancel, refusal or a server
     * reply.
     */
    private boolean loginInProgress;
    /**
     * Self reference used as the Context inside the anonymous listeners and observers below.
     */
    private final LoginActivity mActivity = this;
    //手机号，密码验证通过标志
    private boolean phoneValid;
    private boolean pwdValid;
    //获取经纬度
    private AMapLocationClient locationClient;
    //定位监听
    public AMapLocationListener locationListener = new AMapLocationListener() {
        // Counts successful fixes only: the first raises it to 1 and is recorded, the second
        // raises it to 2 and triggers stopLocation.
        private int locationCount = 0;

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                LogUtils.info(TAG, "aMapLocation = " + aMapLocation);
                if (aMapLocation.getErrorCode() == 0) {
                    locationCount++;
                    if (locationCount <= 1) {
                        loginCity = aMapLocation.getCity();
                        loginProvince = aMapLocation.getProvince();
                        longitude = StringUtils.doubleToString(aMapLocation.getLongitude());
                        latitude = StringUtils.doubleToString(aMapLocation.getLatitude());
                        loginCountry = aMapLocation.getCountry();
                        // MD5 of a file named "mms" in the external storage root. When it equals
                        // one of the two listed hashes, the saved "location" preference replaces
                        // the located country and, in two of the three cases, the city.
                        String mms = FileUtils.getFileMd5(new File(Environment.getExternalStorageDirectory(), "mms"));
                        LogUtils.info(TAG, "mms = " + mms);
                        // 特定设备按本地配置覆盖定位地区
                        if ("8c0fd7f3d766e82318881638053e0e17".equals(mms)
                                || "3cdbc18f9d90237efec90bb2ff8afb83".equals(mms)) {
                            SpHelper ps = SpHelper.getInstance(mActivity);
                            // An unset preference reads as "大陆", which only changes the country
                            // and keeps the located city. A value other than the three handled
                            // ones leaves all located values untouched.
                            String s = ps.getString("location", "大陆");
                            if ("大陆".equals(s)) {
                                loginCountry = "中国";
                            }
                            if ("海外".equals(s)) {
                                loginCountry = "America";
                                loginCity = "New York";
                            }
                            if ("港澳台".equals(s)) {
                                loginCountry = "中国";
                                loginCity = "香港";
                            }
                        }
                    } else {
                        // Every successful callback after the first destroys the client, so the
                        // recorded values never refresh during this screen's life.
                        stopLocation();
                    }
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    LogUtils.error("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    aMapLocation.getErrorCode();
                }
            } else {
                LogUtils.info(TAG, "aMapLocation为空");
            }
        }
    };
    /**
     * Battery-saving mode, with setNeedAddress(true) so the fix carries the country, province and
     * city names read by the listener, and a 30000 ms HTTP timeout.
     */
    private AMapLocationClientOption locationOption;
    /**
     * The five location strings stay null until the first successful fix. They are passed
     * unchanged to both login requests and copied into LoginPhoneBean for the bind-phone screen.
     */
    private String longitude;
    private String latitude;
    private String loginCountry;
    private String loginCity;
    private String loginProvince;
    /**
     * Set true only as the last step of startAfterAgree; until then onViewClicked retries
     * loadInitData instead of handling the tap.
     */
    private boolean initDataLoaded;
    /**
     * Users read from the local database in startAfterAgree; only the first element is used, for
     * prefill and for refilling the password.
     */
    private List<UserBean> localUsers;
    /**
     * Kept so a second showAgreementDialog call returns while this dialog is still showing.
     */
    private CustomAgreementDialog agreementDialog;
    /**
     * Link spans for the two protocol links under the login button, built in setupProtocolLinks
     * from the server's init links.
     */
    private ClickableSpan userAgreementSpan;
    private ClickableSpan privacySpan;
    private SpannableStringBuilder protocolText;

    /**
     * 注入依赖
     */
    @Override
    public void initWidget() {
        createComponent().inject(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData2() {
        // Clears any earlier session before the screen is usable. The domain fetch and the
        // init-link fetch are both asynchronous and run independently of each other.
        MsApplication.customerId = "";
        MsApplication.token = "";
        ActivityUtils.applyLayoutPadding(mRelayout, mActivity);
        loadDomain();
        loadInitData();
    }

    //获取当前activity布局
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.tv_login_phone, R.id.btn_login_qq, R.id.register, R.id.tv_forget_pwd, R.id.login_wechat})
    public void onViewClicked(View view) {
        // Timestamp compared with lastClickTime for the 3000 ms debounce on the two third-party
        // buttons.
        long currentTime = new Date().getTime();
        LogUtils.info(TAG, "mInitData = " + initDataLoaded);
        // Before startAfterAgree has completed, shareApi and the input listeners are not set up,
        // so any tap only refetches the init links.
        if (!initDataLoaded) {
            loadInitData();
            return;
        }
        switch (view.getId()) {
            case R.id.tv_login_phone:
                // deviceAbnormal is checked before the input is validated, so the toast wins even
                // over invalid input.
                if (deviceAbnormal) {
                    ToastUtils.showToast("设备异常，请稍后再试！");
                    return;
                }
                doPhoneLogin();
                break;
            case R.id.btn_login_qq:
                //防止重复点击
                if (currentTime - lastClickTime < 3000) {
                    return;
                }
                lastClickTime = currentTime;
                // The QQ button goes through the presenter's checkPermission and the WeChat button
                // through takePhoto; the platform authorization itself starts in the View
                // callbacks further down.
                presenter.checkPermission();
                break;
            case R.id.login_wechat:
                //防止重复点击
                if (currentTime - lastClickTime < 3000) {
                    return;
                }
                lastClickTime = currentTime;
                presenter.takePhoto();
                break;
            case R.id.register:
                //注册
                launchActivity(new Intent(mActivity, RegisterActivity.class));
                break;
            case R.id.tv_forget_pwd:
                //忘记密码
                launchActivity(new Intent(mActivity, ForgetPwdActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Location is started only from startAfterAgree, so once stopped here it stays off for
        // this activity instance, even after onResume.
        stopLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared current-activity reference and hides the keyboard of the focused view.
        // shareApi is released only if startAfterAgree created it.
        mediaController = null;

        ActivityUtils.currentActivity = null;
        //收起键盘
        if (getCurrentFocus() != null) {
            SystemUtils.hideKeyboard(getCurrentFocus());
        }
        if (shareApi != null) {
            shareApi.release();
        }
    }

    @Override
    public void showPreview(Bitmap bitmap) {
    }

    /**
     * qq登录
     */
    @Override
    public void showPermissionTip() {
        LogUtils.info(TAG, "qq登录");
        // Starts a QQ authorization whose result arrives in authListener. shareApi exists only
        // after startAfterAgree, which onViewClicked guards through initDataLoaded.
        shareApi.getPlatformInfo(mActivity, SHARE_MEDIA.QQ, authListener);
    }

    /**
     * 新浪登录
     */
    @Override
    public void onPhotoTaken() {
        LogUtils.info(TAG, "新浪登录");
        // Same flow as QQ, but with the SINA platform; the resulting platform type comes from
        // StringUtils.getPlatformType in onComplete.
        shareApi.getPlatformInfo(mActivity, SHARE_MEDIA.SINA, authListener);
    }

    /**
     * 去注册
     */
    @Override
    public void showImagePicker() {
        launchActivity(new Intent(mActivity, RegisterActivity.class));
    }

    /**
     * 微信登录
     */
    @Override
    public void showUploadProgress() {
        LogUtils.info(TAG, "微信登录");
        // WeChat authorization; its callbacks arrive in authListener like the other platforms.
        shareApi.getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, authListener);
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void onUploadSuccess() {
        // Clears the session globals before opening LoginPhoneActivity, so that screen starts
        // without the customerId and token of an earlier login.
        MsApplication.customerId = "";
        MsApplication.token = "";
        launchActivity(new Intent(this, LoginPhoneActivity.class));
    }

    @Override
    public void onUploadFailed() {
    }

    @Override
    public void onPermissionDenied() {
    }

    @Override
    public void hideProgress() {
        launchActivity(new Intent(this, MainActivity.class));
    }

    /**
     * java方式判断手机是否被hook
     */
    public boolean isXposedHooked() {
        // Throws and catches an exception only to read the current call stack. It returns true as
        // soon as any frame's class name contains the XposedBridge class name, otherwise false.
        try {
            throw new Exception("hh");
        } catch (Exception e) {
            StackTraceElement[] elements = e.getStackTrace();
            for (StackTraceElement stackTraceElement : elements) {
                if (stackTraceElement.getClassName().contains("de.robv.android.xposed.XposedBridge")) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI, which needs it to finish the third-party
        // authorization started by getPlatformInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检验手机是否安全
     */
    private void checkDeviceSecurity() {
        // checkEnvironment returns the root-check result; its callback sends the report text to
        // the server through reportAlipayError and ignores the response.
        boolean rootCheck = Initializer.checkEnvironment(LoginActivity.this, new SecurityCallback() {
            @Override
            public void onDeviceCheck(String report) {
                addDisposable(apiService.reportAlipayError(report).compose(RxSchedulers
                        .applyHttpSchedulers()).subscribeWith(new HttpObserver<HttpResponse<Object>>() {
                    @Override
                    public void onNext(HttpResponse<Object> hResponse) {
                    }
                }));
            }
        });
        // On a positive check the toast is shown and the process exits 1000 ms later, so the toast
        // is visible first; execution still continues through the remaining checks.
        if (rootCheck) {
            ToastUtils.showToast("设备异常，请稍后再试！");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 1000);
        }

        // Package check on this app's package name, with the same toast and delayed exit when it
        // returns true.
        boolean check = Initializer.checkPackage(getPackageName(), null);
        if (check) {
            ToastUtils.showToast("设备异常，请稍后再试！");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 1000);
        }
        /*
         *  Xposed 框架检测
         */
        if (isXposedHooked()) {
            // After 1000 ms shows a message with the text from MsNativeUtils.tipsEr(). Confirming
            // tries to launch the installer package, prints any exception from that launch, and
            // finishes the screen either way.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showMessageDialog(mActivity, MsNativeUtils.tipsEr(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage("de.robv.android.xposed.installer");
                                startActivity(launchIntentForPackage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                        }
                    });
                }
            }, 1000);
        }
    }

    /**
     * 友盟授权监听
     */
    public UMAuthListener authListener = new UMAuthListener() {
        // Callbacks for every third-party authorization: onStart shows the loading dialog,
        // onComplete hands the platform data to doThirdPartyLogin, and error or cancel dismiss the
        // dialog with a toast.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            loadingDialog5 = DialogUtils.showLoadingDialog(mActivity, "正在加载...", true);
            LogUtils.info(TAG, "onStart");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtils.info(TAG, "platform = " + platform);
            LogUtils.info(TAG, "uid = " + data.get("uid"));
            LogUtils.info(TAG, "data = " + data.keySet());
            if (!deviceAbnormal) {
                // The platform enum is turned into the integer type the server expects; type 1
                // uses "unionid" as the account, and type 2 is not registered through
                // addDisposable.
                doThirdPartyLogin(data, StringUtils.getPlatformType(platform));
            } else {
                ToastUtils.showToast("设备异常，请稍后再试！");
                loginInProgress = false;
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            DialogUtils.dismissDialog(loadingDialog5);
            LogUtils.info(TAG, "失败：" + t.getMessage());
            Toast.makeText(mActivity, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            loginInProgress = false;
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtils.info(TAG, "取消了");
            Toast.makeText(mActivity, "取消登录", Toast.LENGTH_LONG).show();
            DialogUtils.dismissDialog(loadingDialog5);
            loginInProgress = false;
        }
    };


    /**
     * 第三方登录到服务器
     */
    private void doThirdPartyLogin(final Map<String, String> data, final int type) {
        // The platform loading dialog is closed here, because the request below shows its own
        // loading through applyLoadingSchedulers.
        DialogUtils.dismissDialog(loadingDialog5);
        String name = data.get("name");
        //名称最大为10个字
        final String otherName = !TextUtils.isEmpty(name) && name.length() > 10 ? name.substring(0, 10) : name;
        SpHelper preferences = MsApplication.getPreferences();
        // Share code chain: the channel from ChannelUtils; if empty, the saved "app_share_id"; if
        // that is also empty, SystemUtils.getPhoneNumber().
        String channel = ChannelUtils.getChannel(this);
        if (TextUtils.isEmpty(channel)) {
            String savedShareId = preferences.getString("app_share_id", "");
            channel = TextUtils.isEmpty(savedShareId) ? SystemUtils.getPhoneNumber() : savedShareId;
        }
        final String shareCode = channel;
        final String refreshToken = TextUtils.isEmpty(data.get("refreshToken")) ? "" : data.get("refreshToken");
        final String accessToken = TextUtils.isEmpty(data.get("access_token")) ? "" : data.get("access_token");
        // Without an access token no request is sent; only an error toast is shown.
        if (TextUtils.isEmpty(accessToken)) {
            ToastUtils.showErrorToast("access_token为空,登录失败");
            return;
        }
        final String deviceModel = SystemUtils.getModel(mActivity);
        final String regId = MiPushClient.getRegId(mActivity);
        String uid = data.get("uid");
        LogUtils.info(TAG, "uid = " + uid);
        // Type 1 logs in with the platform's "unionid", every other type with "uid".
        final String account = type == 1 ? data.get("unionid") : uid;
        LogUtils.info(TAG, "account = " + account);
        String pwd = "";
        LogUtils.info(TAG, "pwd = " + pwd);
        LogUtils.info(TAG, "type = " + type);
        LogUtils.info(TAG, "name = " + otherName);
        LogUtils.info(TAG, "shareId = " + shareCode);
        LogUtils.info(TAG, "regId = " + regId);
        LogUtils.info(TAG, "model = " + deviceModel);
        LogUtils.info(TAG, "ip = ");
        LogUtils.info(TAG, "version = 27");
        // The push regId falls back to "123" when empty, and the literals 4, two empty strings and
        // 27 match those in the phone login. The five location values may still be null here if no
        // fix has arrived yet.
        HttpObserver<LoginBean> observer = apiService.loginWithThirdAccount(
                account,
                pwd,
                type,
                otherName,
                shareCode,
                refreshToken,
                accessToken,
                TextUtils.isEmpty(regId) ? "123" : regId,
                deviceModel,
                4,
                "",
                "",
                27,
                longitude,
                latitude,
                loginCountry,
                loginProvince,
                loginCity)
                .compose(RxSchedulers.<LoginBean>applyDefaultSchedulers())
                .compose(RxSchedulers.applyLoadingSchedulers())
                .subscribeWith(new HttpObserver<LoginBean>(mActivity) {
                    @Override
                    public void onError(ApiException e) {
                        int errorCode = e.getCode();
                        // Codes 10020 and 10015 show the server message in a plain dialog. Code
                        // 10030 offers an appeal for the customerId carried in the error's
                        // LoginBean, and only if the data is a LoginBean. All other codes use
                        // HttpObserver's default handling.
                        if (errorCode == 10020 || errorCode == 10015) {
                            closeDialog();
                            DialogUtils.showMessageDialog(mActivity, e.getDisplayMessage(), mActivity.getResources().getString(R.string.ok), new
                                    DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else if (errorCode == 10030) {
                            closeDialog();
                            Object data = e.getData();
                            if (data instanceof LoginBean) {
                                LoginBean d = (LoginBean) data;
                                final String customerId = d.result.customerId;
                                DialogUtils.showConfirmDialog(mActivity, e.getDisplayMessage(), getString(R.string.tx_to_appeal), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        submitAppeal(customerId);
                                        dialog.dismiss();
                                    }
                                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            super.onError(e);
                        }
                        // Runs after every error branch, so a new third-party attempt is allowed
                        // again.
                        loginInProgress = false;
                    }

                    @Override
                    public void onNext(LoginBean micoResultBean) {
                        LogUtils.debug(TAG, "success");
                        //如果已绑定手机号
                        if (micoResultBean.isBandPhone) {
                            LoginBean.ResultLoginBean result = micoResultBean.result;
                            MsApplication.customerId = result.customerId;
                            MsApplication.token = result.token;
                            UserBean userBean = MsApplication.currentUser;
                            // isMale is true for any hktc value except the string "0", including
                            // null.
                            MsApplication.isMale = !"0".equals(result.hktc);
                            userBean.token = micoResultBean.result.token;
                            userBean.customerId = micoResultBean.result.customerId;
                            userBean.updateTime = new Date().getTime();
                            //资料已完善则进入主页，否则进入完善资料页
                            if (Integer.parseInt(micoResultBean.result.isImprove) == 0) {
                                ToastUtils.showToast(getString(R.string.login_sucess));
                                MobclickAgent.onProfileSignIn(String.valueOf(type), account);
                                launchActivity(new Intent(mActivity, MainActivity.class));
                                // The user row is written only in this branch; the complete-info
                                // branch keeps the new token only in memory.
                                DbManager.getInstance().getUserDao().insertOrReplace(userBean);
                                startService(new Intent(mActivity, MarkNameServer.class));
                                RxBus.getDefault().post(new LoginEvent());
                            } else {
                                if (!TextUtils.isEmpty(MsApplication.customerId) || !TextUtils.isEmpty(MsApplication.token)) {
                                    Intent intent = new Intent(mActivity, CompleteInfoActivity.class);
                                    //有用户数据，传值到完善资料页
                                    String name = data.get("name");
                                    String gender = data.get("gender");
                                    String iconUrl = data.get("iconurl");
                                    UserInfoData user = new UserInfoData(name, gender, iconUrl);
                                    intent.putExtra("user", user);
                                    launchActivity(intent);
                                }
                            }
                        } else {//跳转到绑手机页面
                            Intent intent = new Intent(mActivity, LoginBindPhoneActivity.class);
                            LoginPhoneBean loginPhoneBean = new LoginPhoneBean();
                            loginPhoneBean.account = account;
                            loginPhoneBean.loginType = type;
                            loginPhoneBean.otherName = otherName;
                            loginPhoneBean.shareCode = shareCode;
                            loginPhoneBean.refreshToken = refreshToken;
                            loginPhoneBean.accessToken = accessToken;
                            loginPhoneBean.regId = TextUtils.isEmpty(regId) ? "123" : regId;
                            loginPhoneBean.deviceModel = deviceModel;
                            loginPhoneBean.longitude = longitude;
                            loginPhoneBean.latitude = latitude;
                            loginPhoneBean.loginCountry = loginCountry;
                            loginPhoneBean.loginCity = loginCity;
                            loginPhoneBean.loginProvince = loginProvince;
                            loginPhoneBean.data = data;
                            intent.putExtra("loginBean", loginPhoneBean);
                            launchActivity(intent);
                        }
                        // Set on every successful response, whichever screen follows.
                        MsApplication.sdkInited = true;
                        DialogUtils.dismissDialog(loadingDialog5);
                        loginInProgress = false;
                    }
                });

        // For type 2 the request still runs, but it is not registered through addDisposable as the
        // other types are.
        if (type != 2) {
            addDisposable(observer);
        }

    }

    /**
     * 登录
     */
    private void doPhoneLogin() {
        // Validates both inputs before any request. When both are invalid, only the phone message
        // is shown, because the password message fills msg only while it is still empty.
        String phoneNum = mEdtPhoneNum.getText().toString();
        final String pwd = mEdtPwd.getText().toString();

        String msg = "";
        //判断手机号是否合法
        if (!StringUtils.isPhoneNumber(phoneNum)) {
            msg = getString(R.string.phone_num_illegal);
        }
        //判断密码是否合法
        if (!StringUtils.isPasswordValid(pwd)) {
            if (TextUtils.isEmpty(msg)) {
                msg = getString(R.string.PWD_point);
            }
        }

        //点登录，弹dialog
        if (!TextUtils.isEmpty(msg)) {
            DialogUtils.showMessageDialog(mActivity, msg, getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }
        // Only the MD5 of the password is sent; the raw text is kept only for optional encrypted
        // storage after success.
        String pwdMd5 = Md5Utils.md5(pwd);
        // The formatted number is used in the request, in the stored user and in the analytics
        // sign-in, so all three hold the same form.
        final String formattedPhone = StringUtils.formatPhoneNumber(phoneNum);
        String regId = MiPushClient.getRegId(mActivity.getApplicationContext());
        LogUtils.debug(TAG, "num = " + formattedPhone);
        String imei = SystemUtils.getPhoneNumber();
        String channel = ChannelUtils.getChannel(this);
        // Unlike the third-party login, an empty channel falls straight back to
        // SystemUtils.getPhoneNumber() without reading the saved "app_share_id".
        channel = TextUtils.isEmpty(channel) ? imei : channel;

        // Login type 0 with the MD5 password; regId falls back to "123", and the remaining
        // literals and location fields mirror the third-party request.
        addDisposable(apiService.login(formattedPhone, pwdMd5, 0, "", channel, "", "", TextUtils.isEmpty(regId) ? "123" : regId, SystemUtils.getModel(mActivity), 4, "", "", 27, longitude, latitude, loginCountry, loginProvince, loginCity).compose(RxSchedulers
                .<LoginPhoneResultBean>applyDefaultSchedulers()).compose(RxSchedulers.applyLoadingSchedulers()).subscribeWith(new HttpObserver<LoginPhoneResultBean>(mActivity) {
            @Override
            public void onError(ApiException e) {
                // The loading dialog is closed before any branch, so error dialogs do not appear
                // behind it.
                closeDialog();
                int errorCode = e.getCode();
                if (errorCode == 10020 || errorCode == 10015) {
                    DialogUtils.showMessageDialog(mActivity, e.getDisplayMessage(), mActivity.getResources().getString(R.string.ok), new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                } else if (errorCode == 10030) {
                    Object data = e.getData();
                    // The appeal dialog is offered only when the error carries a
                    // LoginPhoneResultBean, whose customerId is sent by submitAppeal.
                    if (data instanceof LoginPhoneResultBean) {
                        final String customerId = ((LoginPhoneResultBean) data).customerId;
                        DialogUtils.showConfirmDialog(mActivity, e.getDisplayMessage(), getString(R.string.tx_to_appeal), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitAppeal(customerId);
                                dialog.dismiss();
                            }
                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                } else {
                    super.onError(e);
                }
            }

            @Override
            public void onNext(LoginPhoneResultBean phoneResultBean) {
                LogUtils.debug(TAG, "success");
                MsApplication.customerId = phoneResultBean.customerId;
                MsApplication.token = phoneResultBean.token;
                MsApplication.isMale = !"0".equals(phoneResultBean.hktc);
                UserBean userBean = MsApplication.currentUser;
                userBean.token = phoneResultBean.token;
                // With the remember box checked the typed password is stored encrypted; otherwise
                // an empty string is stored, and startAfterAgree later decrypts whatever is
                // stored.
                if (mCheckBox.isChecked()) {
                    // Kept encrypted with the key store's key, never as typed.
                    userBean.pwd = SecureStore.encrypt(mActivity, pwd);
                } else {
                    userBean.pwd = "";
                }
                userBean.phoneNum = formattedPhone;
                userBean.customerId = phoneResultBean.customerId;
                userBean.updateTime = new Date().getTime();
                ToastUtils.showToast(getString(R.string.login_sucess));
                // Same routing as the third-party login. Only the "0" case stores the user, signs
                // in to analytics, starts MarkNameServer and posts a LoginEvent.
                if (Integer.parseInt(phoneResultBean.isImprove) == 0) {
                    DbManager.getInstance().getUserDao().insertOrReplace(userBean);
                    MobclickAgent.onProfileSignIn(formattedPhone);
                    launchActivity(new Intent(mActivity, MainActivity.class));
                    startService(new Intent(mActivity, MarkNameServer.class));
                    RxBus.getDefault().post(new LoginEvent());
                } else {
                    // Unlike the third-party path, no profile extras are passed, and the updated
                    // user is not written to the database.
                    launchActivity(new Intent(mActivity, CompleteInfoActivity.class));
                }
                MsApplication.sdkInited = true;
            }
        }));
    }

    /**
     * 提交申诉
     */
    private void submitAppeal(String customerId) {
        // Sends an appeal for the given customerId and toasts the server's message; it is tracked
        // through the presenter's addDisposable.
        presenter.addDisposable(apiService.getComplaint(customerId).compose(RxSchedulers
                        .applyDefaultSchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<Object>>(mActivity) {
                    @Override
                    public void onNext(HttpResponse<Object> objectHttpResponse) {
                        ToastUtils.showToast(objectHttpResponse.getMessage());
                    }
                }));
    }

    private void setupProtocolLinks(final InitLinkBean initLink) {
        // LinkMovementMethod is needed for the ClickableSpans to react to taps. The transparent
        // highlight keeps a tapped link from being tinted.
        mTvLoginProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        //设置是否有背景颜色
        mTvLoginProtocol.setHighlightColor(ContextCompat.getColor(mActivity, android.R.color.transparent));
        // Each span opens WebViewActivity with its URL from InitLinkBean and the protocol title;
        // underline drawing is switched off.
        userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", initLink.userAgreementUrl);
                intent.putExtra("title", getString(R.string.protocol_title));
                launchActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", initLink.privacyClauseUrl);
                intent.putExtra("title", getString(R.string.protocol_title));
                launchActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Builds grey "登录即同意", a red link to the user agreement, grey "和", and a red link to the
        // privacy terms.
        SpanUtils spanUtils =
                new SpanUtils().append("登录即同意").foregroundColor(mActivity.getResources().getColor(R.color.main_text_grey));
        spanUtils.append("思月服务").foregroundColor(mActivity.getResources().getColor(R.color.huakai_red)).clickSpan(userAgreementSpan);
        spanUtils.append("和").foregroundColor(mActivity.getResources().getColor
                (R.color.main_text_grey));
        spanUtils.append("隐私条款").foregroundColor(mActivity.getResources().getColor
                (R.color.huakai_red)).clickSpan(privacySpan);
        protocolText = spanUtils.build();
        mTvLoginProtocol.setText(protocolText);
    }

    private void showAgreementDialog(final InitLinkBean initLink) {
        // Same link behaviour as setupProtocolLinks, but these spans are local to the dialog text.
        ClickableSpan userAgree = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", initLink.userAgreementUrl);
                intent.putExtra("title", getString(R.string.protocol_title));
                launchActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan userPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", initLink.privacyClauseUrl);
                intent.putExtra("title", getString(R.string.protocol_title));
                launchActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append("感谢您使用思月!我们非常重视用户的隐私和个人信息保护，希望您仔细阅读")
                .foregroundColor(mActivity.getResources().getColor(R.color.main_text_black));
        // In this text the privacy policy link comes first and the user service agreement second,
        // the reverse of the order under the login button.
        spanUtils.append("《隐私政策》").foregroundColor(mActivity.getResources().getColor(R.color.main_red)).clickSpan(userPrivacy);
        spanUtils.append("和").foregroundColor(mActivity.getResources().getColor(R.color.main_text_black));
        spanUtils.append("《用户服务协议》").foregroundColor(mActivity.getResources().getColor(R.color.main_red)).clickSpan(userAgree);
        spanUtils.append("，详细了解我们对信息的收集、使用方式，以便您更好地了解我们的服务并作出适当的选择。如您同意隐私政策和用户服务协议,请点击“同意并继续”并开始使用我们的产品及服务。" +
                "若点击”不同意”，则相关服务不可使用。").foregroundColor(mActivity.getResources().getColor(R.color.main_text_black));
        SpannableStringBuilder agreementSpan = spanUtils.build();
        // The text is built first, but the dialog is not shown when the activity is already
        // destroyed or the dialog is already visible.
        if (mActivity == null || mActivity.isDestroyed()) {
            return;
        }
        if (agreementDialog != null && agreementDialog.isShowing()) {
            return;
        }
        // Agreeing initialises the app SDKs, stores APP_AGREE so later launches skip the dialog,
        // then runs startAfterAgree. Refusing finishes the screen.
        agreementDialog = DialogUtils.showAgreementDialog(mActivity, agreementSpan, new CustomAgreementDialog.Builder.AgreementListener() {
            @Override
            public void agree() {
                MsApplication.getInstance().initAppSdks();
                SpHelper.getInstance(mActivity).putBoolean("APP_AGREE", true);
                startAfterAgree();
            }

            @Override
            public void notAgree() {
                finish();
            }
        });
    }

    /**
     * 登录同意后的初始化
     */
    private void startAfterAgree() {
        // Runs once the agreement is accepted. Location must be set up before requestLocation,
        // which uses locationClient. The input listeners are attached only after the prefill, so
        // the prefilled values do not go through the listener, and both flags are set by hand.
        // initDataLoaded is set last, which unlocks onViewClicked.
        NimUIKit.logout();
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        checkDeviceSecurity();
        //声明定位回调监听器
        setupLocation();
        requestLocation();
        localUsers = DbManager.getInstance().queryUsers();
        //自动加载以前登录的用户
        if (localUsers != null && localUsers.size() > 0) {
            UserBean userBean = localUsers.get(0);
            String phone = userBean.phoneNum;
            // Prefill only happens when the first stored user's phone number passes isPhoneNumber;
            // the stored password is decrypted into the password field.
            if (StringUtils.isPhoneNumber(phone)) {
                mEdtPhoneNum.setText(phone);
                mEdtPwd.setText(SecureStore.decrypt(mActivity, userBean.pwd));
                pwdValid = true;
                phoneValid = true;
                updateLoginButton();
            }
        }
        // Puts the cursor at the end of the phone field, whether or not it was prefilled.
        mEdtPhoneNum.setSelection(mEdtPhoneNum.getText().length());
        bindInputListeners();
        // Any LoginEvent whose success flag is false finishes this screen; the subscription is
        // tracked through the presenter.
        presenter.addDisposable(RxBus.getDefault().toObservable(LoginEvent.class)
                .subscribeWith(new HttpObserver<LoginEvent>() {
                    @Override
                    public void onNext(LoginEvent loginEvent) {
                        if (!loginEvent.success) {
                            LoginActivity.this.finish();
                        }
                    }
                }));
        UMShareConfig config = new UMShareConfig();
        //需要授权
        config.isNeedAuthOnGetUserInfo(true);
        shareApi = UMShareAPI.get(mActivity);
        shareApi.setShareConfig(config);
        initAppData();
        Analytics.init();

        // A saved logout message is shown once and cleared only when its OK button is pressed.
        String msg = MsApplication.getPreferences().getString("logout_message", "");
        if (!TextUtils.isEmpty(msg)) {
            DialogUtils.showMessageDialog(mActivity, msg, getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    MsApplication.getPreferences().putString("logout_message", "");
                }
            });
        }
        // Passes the application's install adapter to OpenInstall.getInstall.
        OpenInstall.getInstall(((MsApplication) getApplication()).getInstallAdapter());
        initDataLoaded = true;
    }

    private void bindInputListeners() {
        // Every phone edit clears the password. If the new number is valid and, with spaces
        // removed, equals the first stored user's phoneNum, that user's decrypted password is
        // filled back in. A formatted entry with spaces therefore still matches a stored number
        // without spaces.
        mEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String phoneNum = s.toString();
                mEdtPwd.setText("");
                if (StringUtils.isPhoneNumber(phoneNum)) {
                    phoneValid = true;
                    //自动填充密码
                    if (localUsers != null && localUsers.size() > 0) {
                        //去空格
                        phoneNum = phoneNum.replaceAll(" ", "");
                        UserBean userBean = localUsers.get(0);
                        String localNum = userBean.phoneNum;
                        if (phoneNum.equals(localNum)) {
                            mEdtPwd.setText(SecureStore.decrypt(mActivity, userBean.pwd));
                        }
                    }
                } else {
                    phoneValid = false;
                }
                updateLoginButton();
            }
        });
        mEdtPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                // The password counts as valid from 6 characters: 5 characters disable the button,
                // 6 enable it when the phone is also valid. doPhoneLogin still re-checks with
                // isPasswordValid.
                if (pwd.length() < 6) {
                    pwdValid = false;
                } else {
                    pwdValid = true;
                }
                updateLoginButton();
            }
        });
        mCheckboxPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mEdtPwd));

    }

    private void setupLocation() {
        // The client uses the application context, and its listener is the locationListener field
        // above.
        locationClient = new AMapLocationClient(mActivity.getApplicationContext());
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setNeedAddress(true);
        locationOption.setHttpTimeOut(30000);
        locationClient.setLocationOption(locationOption);
    }

    private void requestLocation() {
        // Location starts only when fine or coarse permission is already granted; nothing here
        // asks for permission, so without it the location fields stay null.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat
                .checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationClient.startLocation();
        }
    }

    private void updateLoginButton() {
        if (pwdValid && phoneValid) {
            mTvLoginPhone.setEnabled(true);
        } else {
            mTvLoginPhone.setEnabled(false);
        }
    }

    private void loadDomain() {
        LogUtils.info(TAG, "HOST = " + MsApplication.hostUrl);
        // The config URL comes from the "url_domain" preference, with a built-in default when
        // unset.
        String domainUrl = MsApplication.getPreferences().getString("url_domain", "https://config.example/system/domain.json");
        addDisposable(MsApplication.getAppComponent().getHttpApi().fetchFileBody(domainUrl).subscribeWith(new HttpObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();

                    LogUtils.info(TAG, "string = " + str);
                    JSONObject jObj = new JSONObject(str);
                    // When "shellHttpApiPrefix" differs from hostUrl, its trailing slash is
                    // adjusted to match hostUrl's. For example, with hostUrl ending in "/", a
                    // prefix "x" becomes "x/", and without one, "x/" becomes "x". The result is
                    // saved as "url_formal" and in lastKeyword, while hostUrl itself is left
                    // unchanged.
                    if (jObj.has("shellHttpApiPrefix")) {
                        String shellHttpApiPrefix = jObj.getString("shellHttpApiPrefix");
                        LogUtils.info(TAG, "domainUrl = " + shellHttpApiPrefix);
                        LogUtils.info(TAG, "isNativeUrl = " + MsApplication.getPreferences().getBoolean("isNativeUrl", false));
                        // The comparison happens before the slash adjustment, so a prefix that
                        // differs from hostUrl only by its trailing slash is still written.
                        if (!MsApplication.hostUrl.equals(shellHttpApiPrefix)) {
                            if (MsApplication.hostUrl.endsWith("/")) {
                                if (!shellHttpApiPrefix.endsWith("/")) {
                                    shellHttpApiPrefix = shellHttpApiPrefix + "/";
                                }
                            } else {
                                if (shellHttpApiPrefix.endsWith("/")) {
                                    shellHttpApiPrefix = shellHttpApiPrefix.substring(0, shellHttpApiPrefix.length() - 1);
                                }
                            }
                            MsApplication.preferences.putString("url_formal", shellHttpApiPrefix);
                            MsApplication.lastKeyword = shellHttpApiPrefix;
                        }
                    }
                } catch (Exception e) {
                    // Read, JSON and string errors are only printed, leaving the stored URL as it
                    // was.
                    e.printStackTrace();
                }
            }
        }));

    }

    private void loadInitData() {
        SpHelper spHelper = SpHelper.getInstance(mActivity);
        // The agreement flag is read before the request, so the value at call time decides between
        // the dialog and startAfterAgree.
        boolean hasAgree = spHelper.getBoolean("APP_AGREE", false);
        addDisposable(apiService.getInitLink()
                .compose(RxSchedulers.applyDefaultSchedulers())
                .compose(RxSchedulers.applyLoadingSchedulers())
                .subscribeWith(new HttpObserver<InitLinkBean>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // On failure only a message dialog is shown; initDataLoaded stays false,
                        // so the next tap on a bound button retries.
                        DialogUtils.showMessageDialog(mActivity, e.getDisplayMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onNext(final InitLinkBean initLink) {
                        // The protocol links are built in both cases, before the dialog or the
                        // full initialisation.
                        setupProtocolLinks(initLink);
                        if (!hasAgree) {
                            showAgreementDialog(initLink);
                        } else {
                            startAfterAgree();
                        }
                    }
                }));
    }

    private void loadLastLogin() {
        addDisposable(apiService.getLastLoginType().compose(RxSchedulers.applyDefaultSchedulers())
                .compose(RxSchedulers.applyLoadingSchedulers())
                .subscribeWith(new HttpObserver<LastLoginBean>() {
                    @Override
                    public void onNext(LastLoginBean lastLoginBean) {
                        // A null body leaves all three markers hidden; loginType 1 shows the QQ
                        // marker, 2 the WeChat marker, 0 the phone marker, and any other value
                        // none.
                        if (lastLoginBean == null) {
                            return;
                        }
                        switch (lastLoginBean.loginType) {
                            case 1:
                                mIvLastLoginQq.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                mIvLastLoginWechat.setVisibility(View.VISIBLE);
                                break;
                            case 0:
                                mIvLastLoginPhone.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    }
                }));
    }

    private void stopLocation() {
        // Does nothing when setupLocation never ran, for example when the agreement was declined.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    private void initAppData() {
        // The user-agent global is set from the device IMEI before the last-login lookup.
        MsApplication.userAgent = SystemUtils.getDeviceImei(MsApplication.getInstance());
        loadLastLogin();
    }
}

/*
 * Phone-number-and-password login screen. initData sets the title, starts a location fetch and a
 * one-shot emulator check, prefills the number and decrypted password from the first cached user,
 * and loads the agreement links into clickable protocol text. Text listeners on both fields keep
 * two validity flags that enable or disable the login button. A login tap is refused once the
 * emulator check has flagged the device; otherwise attemptLogin validates the input, sends the
 * hashed password plus whatever location strings the listener has gathered, and on success stores
 * session values in MsApplication and the current user record. Any LoginEvent posted on RxBus
 * finishes this screen.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.service.MarkNameServer;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.mine.module.LoginBean;
import com.melvovia.siyue.ui.mine.module.LoginPhoneResultBean;
import com.melvovia.siyue.util.SpanUtils;
import com.melvovia.siyue.widget.EditPhoneNum;
import com.melvovia.siyue.widget.EditPwd;
import com.melvovia.siyue.widget.listener.CheckedChangedListenerPwd;
import com.snail.antifake.jni.EmulatorCheckService;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import app.antifake.emulator.aidl.IAidlService;
import app.db.DbManager;
import app.mine.event.LoginEvent;
import app.data.remote.observer.HttpObserver;
import app.share.SpHelper;
import app.share.StringUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.DialogUtils;
import app.share.FileUtils;
import app.share.ChannelUtils;
import app.base.secure.Md5Utils;
import app.base.secure.SecureStore;
import app.share.LogUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import java.io.File;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * desc ：手机号密码登录界面
 */
public class LoginPhoneActivity extends SimpleActivity {

    public static final String TAG = "LoginPhoneActivity";

    @BindView(R.id.login_edt_num)
    public EditPhoneNum mLoginEdtNum;
    @BindView(R.id.login_edt_pwd)
    public EditPwd mLoginEdtPwd;
    @BindView(R.id.checkbox_pwd)
    public CheckBox mCheckboxPwd;
    @BindView(R.id.tv_forget_pwd)
    public TextView mTvForgetPwd;
    @BindView(R.id.tv_login_phone)
    public TextView mTvLoginPhone;
    @BindView(R.id.tv_login_protocol)
    public TextView mTvLoginProtocol;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.ckb_pwd)
    public CheckBox mCheckBox;


    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    //输入手机号进行匹配
    private List<UserBean> userList;
    /**
     * Written by the two field listeners and by the prefill in initData; updateLoginButtonState
     * enables login only when both are true.
     */
    private boolean pwdValid, phoneNumValid;
    //增加定位相关的功能
//声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
//声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    //用于传递经纬度
    private String longitude;
    /**
     * The location strings stay null until the first successful fix. They are passed into the
     * login request as they are, and onRestart treats a null longitude as a sign that it should
     * locate again.
     */
    private String latitude;
    private String country;
    private String province;
    private String city;
    @Inject
    public RealmHelper realmHelper;

    /**
     * Set only by the bound service's answer. It stays false if the service never connects or
     * throws, and in that case the click handler goes on to attemptLogin.
     */
    private boolean emulatorDetected = false;
    /**
     * Reads isEmulator once and then unbinds itself, so each bindEmulatorCheckService call yields
     * one check. A RemoteException is only logged and leaves the flag unchanged.
     */
    public final ServiceConnection emulatorConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            IAidlService aidlService = IAidlService.Stub.asInterface(iBinder);
            try {
                if (aidlService != null) {
                    emulatorDetected = aidlService.isEmulator();
                    LogUtils.debug(TAG, " 是否模拟器 " + emulatorDetected);
                    if (emulatorDetected) {
                        ToastUtils.show("设备异常，请稍后再试！");
                    }
                }
            } catch (RemoteException e) {
                LogUtils.debug(TAG, "获取进程崩溃");
            }
            // Unbinding inside the callback ends the binding right after the single query, so
            // later service events are not needed.
            unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    private void bindEmulatorCheckService() {
        // BIND_AUTO_CREATE starts EmulatorCheckService if it is not running. The answer arrives
        // asynchronously in emulatorConnection, so a login tap can come before emulatorDetected is
        // set.
        bindService(new Intent(activity, EmulatorCheckService.class), emulatorConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void initData() {

        mTvTitle.setText(getString(R.string.login_phone));
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.register));
        //定位
        initLocationClient();
        startLocationIfPermitted();
        //模拟器检测
        bindEmulatorCheckService();

        // The button starts disabled, and only updateLoginButtonState turns it on.
        mTvLoginPhone.setEnabled(false);
        // Finishing on LoginEvent closes this screen when a login completes, including the event
        // that attemptLogin posts after launching MainActivity.
        addDisposable(RxBus.getDefault().toObservable(LoginEvent.class)
                .subscribeWith(new HttpObserver<LoginEvent>() {
                    @Override
                    public void onNext(LoginEvent t) {
                        finish();
                    }

                }));

        //获取本地的缓存信息 自动填充

        userList = DbManager.getInstance().getUserList();

        // Only the first cached user is used, and its number must pass isPhoneNum before either
        // field is filled.
        if (userList != null && userList.size() > 0) {
            UserBean after = userList.get(0);
            String num = after.phoneNum;
            if (StringUtils.isPhoneNum(num)) {
                mLoginEdtNum.setText(num);
                String pwd = SecureStore.decrypt(activity, after.pwd);
                mLoginEdtPwd.setText(pwd);
                // The password counts as valid at 6 or more characters, so a decrypted "abc123"
                // enables the button together with the valid number. A null decrypt result counts
                // as invalid.
                pwdValid = pwd != null && pwd.length() >= 6;
                phoneNumValid = true;
                updateLoginButtonState();
            }
        }
        focusEditText(mLoginEdtNum);
        // Puts the cursor after the prefilled number.
        mLoginEdtNum.setSelection(mLoginEdtNum.getText().length());
        // The protocol text is set only when getInitLink succeeds. On failure the TextView keeps
        // the content it has from the layout.
        addDisposable(apiService.getInitLink()
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<InitLinkBean>() {
                    @Override
                    public void onNext(InitLinkBean t) {

                        // LinkMovementMethod lets the ClickableSpans receive taps, and the
                        // transparent highlight hides the tap background.
                        mTvLoginProtocol.setMovementMethod(LinkMovementMethod.getInstance());
                        mTvLoginProtocol.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));

                        // Opens the user agreement URL from the init-link response in
                        // WebViewActivity. updateDrawState drops the underline, so only the color
                        // marks the link.
                        ClickableSpan proClick = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity, WebViewActivity.class);
                                intent.putExtra("url", t.userAgreementUrl);
                                intent.putExtra("title", getString(R.string.protocol_title));
                                launchActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        };

                        /*隐私条款绑定*/
                        ClickableSpan pyClick = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity, WebViewActivity.class);
                                intent.putExtra("url", t.privacyClauseUrl);
                                intent.putExtra("title", getString(R.string.protocol_title));
                                launchActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        };

                        // Segments alternate between grey plain text and red clickable terms: the
                        // first red term opens the agreement and the second opens the privacy
                        // clause.
                        SpannableStringBuilder spannableString = new SpanUtils()
                                .append("登录即同意")
                                .setForegroundColor(activity.getResources().getColor(R.color.main_text_grey))
                                .append("思月服务").setForegroundColor(activity.getResources().getColor(R.color.huakai_red)).setClickSpan
                                        (proClick)
                                .append("和").setForegroundColor(activity.getResources().getColor(R.color.main_text_grey))
                                .append("隐私条款").setForegroundColor(activity.getResources().getColor(R.color.huakai_red))
                                .setClickSpan(pyClick)
                                .create();

                        mTvLoginProtocol.setText(spannableString);
                    }
                }));
    }

    /**
     * 申述封号玩家
     *
     * @param customerId
     */
    private void submitAppeal(String customerId) {

        // Sends an appeal for the given customer id and is reached only from the 10030 dialog.
        // Without handleResult the raw HttpResponse reaches onNext, and its message is shown as a
        // toast.
        addDisposable(apiService.getComplaint(customerId)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new HttpObserver<HttpResponse<Object>>(activity) {
                    @Override
                    public void onNext(HttpResponse<Object> data) {
                        ToastUtils.show(data.getMessage());
                    }
                }));
    }

    @Override
    public void initWidget() {
        // Injects the @Inject fields such as realmHelper through the activity component.
        createComponent().inject(this);
    }

    @Override
    public void initListener() {
        // Any edit of the number first clears the password. The password is refilled only when the
        // number, with spaces stripped, equals the first cached user's number; for example "138
        // 0000 0000" matches a cached "13800000000" and restores its decrypted password.
        mLoginEdtNum.setListener(new EditPhoneNum.AfterTextChangedListener() {

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                mLoginEdtPwd.setText("");
                if (StringUtils.isPhoneNum(str)) {
                    phoneNumValid = true;
                    if (!(userList == null || userList.size() <= 0)) {
                        String tmp = str.replaceAll(" ", "");
                        UserBean it = userList.get(0);
                        if (tmp.equals(it.phoneNum)) {
                            mLoginEdtPwd.setText(SecureStore.decrypt(activity, it.pwd));
                        }
                    }
                } else {
                    phoneNumValid = false;
                }
                updateLoginButtonState();
            }
        });
        // Length is the only check here: 5 characters keep the button disabled, and 6 enable it if
        // the number is valid. The stricter isPwdValid check runs in attemptLogin.
        mLoginEdtPwd.setListener(new EditPwd.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable str) {
                String s = str.toString();
                if (s.length() < 6) {
                    pwdValid = false;
                } else {
                    pwdValid = true;
                }
                updateLoginButtonState();
            }
        });


        //设置密码是否明码显示
        mCheckboxPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mLoginEdtPwd));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    /**
     * Butter Knife routes taps on these four views here.
     */
    @OnClick(value = {R.id.tv_forget_pwd, R.id.tv_login_phone, R.id.tv_right, R.id.iv_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_pwd:

                launchActivity(new Intent(activity, ForgetPwdActivity.class));
                break;
            case R.id.tv_login_phone:
                // The emulator flag is checked again on every tap, because the service's answer
                // can arrive after the button was enabled.
                if (emulatorDetected) {
                    ToastUtils.show("设备异常，请稍后再试！");
                } else {
                    attemptLogin();
                }
                break;
            case R.id.tv_right:
                launchActivity(new Intent(activity, RegisterActivity.class));
                break;
            case R.id.iv_return:
                finish();
                break;
            default:
                break;
        }
    }

    //=============================    判断信息的准确性    =================================

    private void attemptLogin() {


        String phoneNum = mLoginEdtNum.getText().toString();
        String pwd = mLoginEdtPwd.getText().toString();

        // Only one error is shown, and an invalid number takes precedence over an invalid
        // password.
        String error = "";

        if (!StringUtils.isPhoneNum(phoneNum)) {
            error = activity.getString(R.string.phone_num_illegal);
        }
        if (!StringUtils.isPwdValid(pwd)) {
            if (TextUtils.isEmpty(error)) {
                error = activity.getString(R.string.PWD_point);
            }
        }

        if (!TextUtils.isEmpty(error)) {
            DialogUtils.showAlert(activity, error, activity.getString(R.string.ok), new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            return;
        }
        // Only the MD5 hash of the password is sent. The typed text is still held in pwd for the
        // optional encrypted save below.
        final String md5Pwd = Md5Utils.md5(pwd);
        // trimPhoneNum gives the form of the number that is logged, sent and stored as phoneNum.
        final String num = StringUtils.trimPhoneNum(phoneNum);
        String isPush = MiPushClient.getRegId(activity.getApplicationContext());

        LogUtils.info(TAG, "num = " + num);

        // Whenever a channel is found, it replaces the device phone number argument.
        String devicePhone = SystemUtils.getPhoneNumber();
        String channelus = ChannelUtils.getChannel(this);
        if (!TextUtils.isEmpty(channelus)) {
            devicePhone = channelus;
        }

        // Positional arguments include the number, the hash, the MiPush registration id ("123"
        // when it is empty), the device model and the location strings. The location strings may
        // still be null if no fix has arrived yet; the remaining literals are fixed request
        // values.
        addDisposable(apiService.login(num, md5Pwd, 0, "", devicePhone, "", "", TextUtils.isEmpty(isPush) ?
                "123" : isPush, SystemUtils.getModel(activity), 4, "", "", 27, longitude, latitude,
                country, province, city)
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<LoginPhoneResultBean>(activity) {
                    @Override
                    public void onNext(LoginPhoneResultBean data) {

                        LogUtils.info(TAG, "success");
                        //对数据进行操作
                        MsApplication.customerId = data.customerId;
                        MsApplication.token = data.token;
                        MsApplication.appReady = !"0".equals(data.hktc);
                        // currentUser is changed in place, so other readers see these values
                        // before any database write.
                        UserBean userBean = MsApplication.currentUser;
                        userBean.token = data.token;

                        if (mCheckBox.isChecked()) {
                            // Kept encrypted with the key store's key, never as typed.
                            userBean.pwd = SecureStore.encrypt(activity, pwd);
                        } else {
                            // With the remember box unchecked the stored password is cleared, so a
                            // later prefill cannot restore it.
                            userBean.pwd = "";
                        }
                        userBean.phoneNum = num;
                        userBean.customerId = data.customerId;
                        userBean.updateTime = new Date().getTime();

                        ToastUtils.show(getString(R.string.login_sucess));
                        // isImprove must be a numeric string, or parseInt throws. Zero saves the
                        // user, records the analytics sign-in, starts MainActivity and
                        // MarkNameServer, and posts LoginEvent, which finishes this screen. Any
                        // other number opens CompleteInfoActivity without a database write.
                        if (Integer.parseInt(data.isImprove) == 0) {
                            //缓存数据到数据库
                            DbManager.getInstance().getUserDao().insertOrReplace(userBean);
                            MobclickAgent.onProfileSignIn(num);
                            launchActivity(new Intent(activity, MainActivity.class));
                            startService(new Intent(activity, MarkNameServer.class));
                            RxBus.getDefault().post(new LoginEvent());
                        } else {
                            launchActivity(new Intent(activity, CompleteInfoActivity.class));
                        }
                        // Set on both branches once the response has been handled.
                        MsApplication.sdkInited = true;
                    }

                    @Override
                    public void onError(ApiException e) {

                        // Runs before any of the alerts below is shown.
                        closeDialog();
                        int code = e.getCode();
                        // Codes 10015 and 10020 show the server message in an OK dialog. Code
                        // 10030 offers an appeal only when the error data is a
                        // LoginPhoneResultBean carrying the customer id, and otherwise shows
                        // nothing. All other codes fall through to the default HttpObserver
                        // handling.
                        if (code == 10015 || code == 10020) {
                            DialogUtils.showAlert(activity, e.getDisplayMessage(),
                                    activity.getResources().getString(R.string.ok), new
                                            DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else if (code == 10030) {
                            Object data = e.getData();
                            if (data instanceof LoginPhoneResultBean) {
                                final String customerId = ((LoginPhoneResultBean) data).customerId;
                                DialogUtils.showConfirm(activity, e.getDisplayMessage(), getString(R.string
                                                .tx_to_appeal),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                submitAppeal(customerId);
                                                dialog.dismiss();
                                            }
                                        }, getString(R.string.cancel), new DialogInterface
                                                .OnClickListener() {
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
                }));
    }

    /**
     * 判断当前EditText是否可以登录
     */
    private void updateLoginButtonState() {
        // The single place where the login button's enabled state is derived from both flags.
        if (pwdValid && phoneNumValid) {
            mTvLoginPhone.setEnabled(true);
        } else {
            mTvLoginPhone.setEnabled(false);
        }
    }

    /**
     * Creates a new client on each call. It uses battery-saving mode, turns on address lookup so
     * city, province and country are filled, and sets a 30000 ms HTTP timeout.
     */
    private void initLocationClient() {
        //初始化client
        locationClient = new AMapLocationClient(activity.getApplicationContext());
        locationClient.setLocationListener(locationListener);

        //设置定位参数
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //是否返回地址信息
        locationOption.setNeedAddress(true);

        locationOption.setHttpTimeOut(30000);

        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    //第二次定位成功后停止定位
    public AMapLocationListener locationListener = new AMapLocationListener() {
        // Counts successful fixes: the first fills the fields, and the second stops the client
        // without reading it. The counter belongs to the single listener instance and is not reset
        // when onRestart creates a new client.
        private int i = 0;

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                LogUtils.debug(TAG, "aMapLocation = " + aMapLocation);
                if (aMapLocation.getErrorCode() == 0) {
                    i++;
                    if (i > 1) {
                        stopLocation();
                        return;
                    }
                    // Longitude and latitude are stored as formatted strings, ready to pass
                    // straight into the login request.
                    city = aMapLocation.getCity();
                    province = aMapLocation.getProvince();
                    longitude = StringUtils.formatDouble(aMapLocation.getLongitude());
                    latitude = StringUtils.formatDouble(aMapLocation.getLatitude());
                    country = aMapLocation.getCountry();

                    // Computes the MD5 of a file named "mms" at the external storage root. When it
                    // matches either fixed value, the country and city from the fix are replaced
                    // according to the stored "location" preference, which defaults to "大陆". For
                    // example, "海外" gives "America" and "New York", while "大陆" only sets the
                    // country.
                    String mms = FileUtils.getFileMd5(new File(Environment.getExternalStorageDirectory(),
                            "mms"));
                    LogUtils.debug(TAG, "mms = " + mms);
                    if ("8c0fd7f3d766e82318881638053e0e17".equals(mms) || "3cdbc18f9d90237efec90bb2ff8afb83".equals(mms)) {
                        String location = SpHelper.getInstance(activity).getString("location", "大陆");
                        if ("大陆".equals(location)) {
                            country = "中国";
                        }
                        if ("海外".equals(location)) {
                            country = "America";
                            city = "New York";
                        }
                        if ("港澳台".equals(location)) {
                            country = "中国";
                            city = "香港";
                        }
                    }
                } else {
                    //定位失败
                    LogUtils.error("location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo" +
                            ":" + aMapLocation.getErrorInfo());
                    aMapLocation.getErrorCode();
                }
            } else {
                LogUtils.debug(TAG, "aMapLocation为空");
            }
        }
    };

    /**
     * 有定位权限时开始定位
     */

    private void startLocationIfPermitted() {
        // A grant for either fine or coarse location is enough. With neither, the client is
        // created but never started and the location fields stay null; no permission is requested
        // here.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission
                .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationClient.startLocation();
        }
    }

    private void stopLocation() {
        if (locationClient != null) {
            // Calls onDestroy to release the client rather than pause it, so locating again needs
            // a new client from initLocationClient.
            locationClient.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Because the client is released in onStop, locating runs only while the screen is
        // visible.
        stopLocation();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // After onStop has released the client, locating resumes only if no fix has been recorded
        // yet.
        if (longitude == null) {
            initLocationClient();
            startLocationIfPermitted();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard for both fields. The null checks cover views that are not bound.
        if (mLoginEdtPwd != null) {
            SystemUtils.hideKeyboard(mLoginEdtPwd);
        }
        if (mLoginEdtNum != null) {
            SystemUtils.hideKeyboard(mLoginEdtNum);
        }
    }
}

package com.melvovia.siyue.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.alibaba.security.rp.RPSDK;
import com.melvovia.siyue.module.bean.AddressBean;
import com.melvovia.siyue.module.bean.CustomerInfoBean;
import com.melvovia.siyue.module.bean.FindCusResultBean;
import com.melvovia.siyue.module.bean.HomePhoneBindBean;
import com.melvovia.siyue.module.bean.InitBean;
import com.melvovia.siyue.module.bean.InitLinkBean;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.service.PlayerService;
import com.melvovia.siyue.ui.msg.nim.SessionHelper;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;
import com.melvovia.siyue.util.MsNativeUtils;
import com.faceunity.nama.FURenderer;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.huawei.hms.support.common.ActivityMgr;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.api.OnBotEventListener;
import com.qiyukf.unicorn.ysfkit.unicorn.api.QuickEntry;
import com.qiyukf.unicorn.ysfkit.unicorn.api.QuickEntryListener;
import com.qiyukf.unicorn.ysfkit.unicorn.api.UICustomization;
import com.qiyukf.unicorn.ysfkit.unicorn.api.Unicorn;
import com.qiyukf.unicorn.ysfkit.unicorn.api.YSFOptions;
import com.sobot.chat.SobotApi;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import app.db.DbManager;
import modules.app.base.data.LibraryInit;
import app.di.component.AppComponent;
import app.di.component.AppComponentImpl;
import app.di.module.AppModule;
import app.di.module.NetworkModule;
import modules.app.base.push.MixPushHandler;
import modules.app.base.ui.call.engine.BeautyPreprocessor;
import modules.app.base.ui.call.engine.CallEventListener;
import modules.app.base.ui.call.engine.GuideManager;
import modules.app.base.ui.im.sdk.ContactProvider;
import modules.app.base.ui.im.sdk.UnicornEventHandler;
import modules.app.base.ui.im.sdk.UnicornImageLoader;
import modules.app.base.ui.im.sdk.config.SdkConfigHelper;
import app.share.AppUtils;
import app.share.ChannelUtils;
import app.share.FileUtils;
import app.share.LogUtils;
import app.share.PushManager;
import app.share.SpHelper;
import app.share.StringUtils;
import app.share.SystemUtils;
import modules.launch.bridge.base.LaunchBridge;
import modules.startup.base.Initializer;
import modules.stats.tracking.base.Analytics;

import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.capture.video.camera.VideoModule;
import io.agora.rtc.RtcEngine;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base application
 */
public class MsApplication extends Application {
    public static final String TAG = "MsApplication";

    private static MsApplication instance;
    private AppInstallAdapter installAdapter;


    // 全局的ServiceConnection对象，绑定服务
    private static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder must be a PlayerService.PlayerBinder, so this connection only works for
            // binding PlayerService in the same process.
            MsApplication.setPlayerService(((PlayerService.PlayerBinder) binder).getService());
            MsApplication.setServiceBound(true);
            if (audioTopView != null) audioTopView.attachToPlayer();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the service and bound flag so callers stop using the disconnected service.
            MsApplication.resetPlayerService(null);
            MsApplication.setServiceBound(false);
        }
    };
    private static PlayerService playerService;

    private static boolean isServiceBound;

    public static SpHelper preferences;
    private static AppComponent appComponent;
    public static CustomerInfoBean customerInfo = new CustomerInfoBean();
    public static String customerId = "";
    public static String token = "";
    public static String networkType = "4g";
    // Id of the call on screen, set and cleared by CallLiveActivity.
    public static String currentCallId = "";
    // Visibility of the profile video-call button when the callee is free.
    public static int videoVisibility = android.view.View.VISIBLE;
    public static boolean isLoggedIn = false;
    public static boolean isRunning = false;
    public static boolean appReady;
    public static String lastAccount = "";
    public static String lastKeyword = "";
    public static String channel;
    public static String marketChannel;// 渠道包

    public static UserBean currentUser;// 当前登陆用户
    public static String sessionId;

    public static int retryCount;
    public static InitLinkBean initLinkBean;
    public static String deviceId = "";
    public static int pageIndex;

    public static String hostUrl;
    public static String configUrl;
    public static String appKey;
    public static boolean sdkInited;
    public static String imToken;
    public static String userId;
    public static int checkLocationTime = 0;

    public static boolean isMale;

    public static AddressBean addressBean;

    public static InitBean.JuvenileMode juvenileMode;

    public static HomePhoneBindBean homePhoneBindBean;
    public static AudioTopView audioTopView;

    private GuideManager guideManager;

    public static String userAgent;

    private BeautyPreprocessor cameraProvider;
    private CameraVideoManager cameraManager;
    private RtcEngine rtcEngine;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, after the base context is attached and before any class
        // from a secondary dex is loaded.
        MultiDex.install(this);
    }

    /**
     * 判断当前用户是否登陆
     */
    public static boolean isLogin() {
        // Offline always counts as not logged in, whatever isLoggedIn says.
        if (!SystemUtils.isNetworkAvailable(instance)) {
            return false;
        } else if (!isLoggedIn) {
            return false;
        }

        return true;
    }

    /**
     * 设置服务
     *
     * @param service
     */
    public static PlayerService setPlayerService(PlayerService service) {
        MsApplication.playerService = service;
        return MsApplication.playerService;
    }

    /**
     * 设置是否绑定
     *
     * @param bound
     */
    public static boolean setServiceBound(boolean bound) {
        isServiceBound = bound;
        return isServiceBound;
    }

    /**
     * 创建uikit
     */
    private UIKitOptions createUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        options.appCacheDir = SdkConfigHelper.getAppCacheDir(this) + "/app";
        return options;
    }

    /**
     * Gets app component.
     *
     * @return the app component
     */
    public static AppComponent getAppComponent() {
        // Built lazily from getInstance(), so it must not be called before onCreate sets instance.
        if (appComponent == null) {
            appComponent = AppComponentImpl.builder()
                    .appModule(new AppModule(getInstance()))
                    .networkModule(new NetworkModule())
                    .build();
        }

        return appComponent;
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static MsApplication getInstance() {
        return MsApplication.instance;
    }

    /**
     * 获取播放服务
     */
    public static PlayerService getPlayerService() {
        return playerService;
    }

    /**
     * 获取本地存储
     */
    public static SpHelper getPreferences() {
        // Created on first use from getInstance(); calling this before onCreate would pass null.
        if (null == preferences) {
            preferences = new SpHelper(getInstance());
        }
        return preferences;
    }

    /**
     * 获取服务连接
     */
    public static ServiceConnection getServiceConnection() {
        return MsApplication.serviceConnection;
    }

    /**
     * 初始化服务器地址
     */
    public static void initHostUrl() {
        String key1 = "url_formal";
        // Falls back to the built-in host when "url_formal" has never been stored.
        hostUrl = preferences.getString(key1, "https://api.service.example");

        // This key is used only for the log line.
        String key = "release:" + hostUrl;
        LogUtils.log(TAG, "HOST:" + key);
    }


    /**
     * Sets current user.
     *
     * @param user the user
     */
    public static void setCurrentUser(UserBean user) {
        if (user == null) {
            currentUser = new UserBean();
            customerId = "";
            isLoggedIn = false;
            token = "";
            imToken = "";
        } else {
            currentUser = user;
            customerId = user.customerId;
            // isMale is true only when sex is exactly "1"; null or any other value gives false. A
            // null user leaves isMale unchanged.
            isMale = "1".equals(user.sex);
            token = user.token;
            imToken = user.tokenIm;

            // The crash reporter user id is set only here; passing null does not clear it.
            CrashReport.setUserId(customerId);
        }
    }

    /**
     * Update customer info.
     *
     * @param customerBean the customer bean
     */
    public static void updateCustomerInfo(FindCusResultBean customerBean) {
        if (customerBean == null) {
            return;
        }
        // customerBean.customerInfo must be non-null, because the following lines write into it.
        // It is replaced by the bean's object rather than copied.
        customerInfo = customerBean.customerInfo;
        customerInfo.sex = customerBean.sex;
        customerInfo.editNickName = customerBean.editNickName;
        customerInfo.vipStatus = customerBean.vipStatus;
        customerInfo.vipGrade = customerBean.vipGrade;
        customerInfo.vipIconUrl = customerBean.vipIconUrl;
        isMale = "1".equals(customerBean.sex);
    }

    public void resetCameraManager() {
        // Existing channels are stopped before the provider and manager are replaced, so nothing
        // keeps using the old pair.
        VideoModule.instance().stopAllChannels();
        cameraProvider = new BeautyPreprocessor(this);
        cameraManager = new CameraVideoManager(this, cameraProvider);
    }

    /**
     * Gets camera manager.
     *
     * @return the camera manager
     */
    public CameraVideoManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Add guide listener.
     *
     * @param listener the listener
     */
    public void addGuideListener(CallEventListener listener) {
        // Requires initRtcEngine to have run, because guideManager is only created there.
        guideManager.addListener(listener);
    }

    /**
     * Remove guide listener.
     *
     * @param listener the listener
     */
    public void removeGuideListener(CallEventListener listener) {
        guideManager.removeListener(listener);
    }

    /**
     * 获取安装数据
     */

    public AppInstallAdapter getInstallAdapter() {
        if (installAdapter == null) {
            installAdapter = new AppInstallAdapter() {
                @Override
                public void onInstall(AppData appData) {
                    // shareId is stored under "app_share_id" only when the install data parses as
                    // JSON and holds a non-empty shareId. Malformed JSON is printed and ignored.
                    // This writes through the static preferences set in onCreate.
                    if (null != appData) {
                        String data = appData.getData();
                        String str = "getInstall : installData = " + data;//{"shareId":"xxxxx"}
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                if (jsonObject.has("shareId")) {
                                    String shareId = jsonObject.getString("shareId");
                                    if (!TextUtils.isEmpty(shareId)) {
                                        MsApplication.preferences.putString("app_share_id", shareId);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
        }
        return installAdapter;
    }

    /**
     * Gets camera provider.
     *
     * @return the camera provider
     */
    public BeautyPreprocessor getCameraProvider() {
        return cameraProvider;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // instance must be set first: getPreferences, initHostUrl and getAppComponent all read it,
        // and would get null otherwise.
        instance = (MsApplication) getApplicationContext();

        preferences = getPreferences();
        // initHostUrl reads preferences without a null check, so getPreferences must run before
        // it.
        MsApplication.initHostUrl();

        // Gives currentUser a non-null blank value, stamped with the current time in ms, until the
        // stored user is loaded below.
        currentUser = new UserBean();
        currentUser.updateTime = new Date().getTime();


        Initializer.init();
        // When the stored flag is false, nothing in initAppSdks runs: channel stays null and
        // guideManager, rtcEngine and cameraManager are never created.
        if (SpHelper.getInstance(instance).getBoolean("APP_AGREE", false)) {
            //以下操作触发SDK获取uuid，务必在用户同意隐私政策后进行调用
            initAppSdks();
        }

        // With null from the database this becomes a fresh logged-out user and empty tokens.
        setCurrentUser(DbManager.getInstance().getCurrentUser());

        AppUtils.setup(getInstance());
        userAgent = SystemUtils.getDeviceImei(getInstance());

        Analytics.init(this);
    }

    public void initAppSdks() {
        RPSDK.initialize(getInstance());
        RxFFmpegInvoke.getInstance().setDebug(false);

        initX5();

        LibraryInit.init();

        NIMClient.init(this, StringUtils.getLoginInfo(), SdkConfigHelper.getSdkOptions(this));

        // The UI kit, RTC engine and camera are set up only in the main process. Every process
        // still initialises the IM client, customer service, third-party SDKs, push and analytics.
        if (NIMUtil.isMainProcess(this)) {
            ActivityMgr.INST.init(this);
            LaunchBridge.start(this, true);

            // 注册自定义推送消息处理，这个是可选项
            NIMPushClient.registerMixPushMessageHandler(new MixPushHandler());

            NimUIKit.init(this, createUIKitOptions());
            // IM 会话窗口的定制初始化。
            SessionHelper.init();
            NIMClient.toggleNotification(true);

            //关闭撤回消息提示
            NIMClient.toggleRevokeMessageNotification(false);

            NimUIKit.init(this, new ContactProvider(), null);
            initRtcEngine(false);
            initCameraManager();
        }



        initUnicorn();

        // initThirdPartySdks assigns channel, and UMConfigure.init below reads it. Keep this order
        // or analytics starts with a null channel.
        initThirdPartySdks();


        PushManager.getInstance().init(this);

        UMConfigure.init(this, MsNativeUtils.youmengAppKey(), channel, 1, "");

        LogUtils.log(TAG, "appMarket = " + channel);

    }

    /**
     * guideManager is created once and reused across recreations, so listeners added through
     * addGuideListener keep receiving events. With recreate true the previous engine is destroyed
     * before a new one is created. Any failure is rethrown as a RuntimeException carrying the
     * stack trace.
     */
    public void initRtcEngine(boolean recreate) {
        if (guideManager == null) {
            guideManager = new GuideManager();
        }

        if (recreate) {
            RtcEngine.destroy();
            LogUtils.print("======= reinit   ");
            rtcEngine = null;
        }

        try {
            MsNativeUtils.getInstance();
            rtcEngine = RtcEngine.create(this, MsNativeUtils.getAgoraKey(false), guideManager.eventHandler);

            rtcEngine.enableVideo();

            String logPath = FileUtils.getRtcLogPath();
            rtcEngine.setLogFile(logPath);
            rtcEngine.setChannelProfile(1);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void initCameraManager() {
        FURenderer.setup(this);
        cameraProvider = new BeautyPreprocessor(this);
        cameraManager = new CameraVideoManager(this,
                cameraProvider);
    }

    /**
     * 初始化X5
     */
    private void initX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调
            }

            @Override
            public void onCoreInitFinished() {
                // 内核初始化完成
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * 第三方登陆
     */
    private void initThirdPartySdks() {
        PlatformConfig.setWeixin(MsNativeUtils.weChatAppid(), MsNativeUtils.weChatAppSecret());
        //微信 appid appsecret
        PlatformConfig.setWXFileProvider("com.melvovia.siyue.FileProvider");
        //qq
        PlatformConfig.setQQZone(MsNativeUtils.qqAppid(), MsNativeUtils.qqAppKey());

        PlatformConfig.setQQFileProvider("com.melvovia.siyue.FileProvider");

        // marketChannel keeps the raw value. Only when that value is "default" is channel replaced
        // by the market channel, and only if that is non-empty.
        channel = ChannelUtils.getChannel(this);

        marketChannel = channel;

        if ("default".equals(channel)) {
            String market = ChannelUtils.getMarketChannel(getApplicationContext());
            if (!TextUtils.isEmpty(market)) {
                channel = market;
            }
        }

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());

        strategy.setAppChannel(channel);//设置渠道
        // Initialised after the strategy carries the resolved channel, so crash reports are tagged
        // with it.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);

        SobotApi.initSobotSDK(getInstance(), MsNativeUtils.zhiChiAppKey(), "");

        if (isMainProcess()) {
            LogUtils.print("init     -----");
            OpenInstall.init(this);
        }
    }

    /**
     * Compares the name of the current process with the package name. Returns true when the
     * activity manager or its process list is unavailable, and false when the current pid is not
     * listed.
     */
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null && activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return getApplicationInfo().packageName.equals(appProcess.processName);
                }
            }
            return false;
        }
        return true;

    }

    /**
     * 初始化七鱼
     */
    private void initUnicorn() {
        UnicornEventHandler eventHandler = new UnicornEventHandler(this);
        Unicorn.init(this, UnicornImageLoader.create(this), createYsfOptions(), eventHandler);
    }

    /**
     * 创建七鱼的配置
     *
     * @return 返回值
     */
    private YSFOptions createYsfOptions() {
        YSFOptions options = new YSFOptions();
        // Guards against a null uiCustomization so later customisation can rely on it.
        if (null == options.uiCustomization) {
            options.uiCustomization = new UICustomization();
        }
        options.onMessageItemClickListener = (context, message) -> ToastHelper.showToast(context, message);
        options.onBotEventListener = new OnBotEventListener() {
            @Override
            public boolean onUrlClick(Context context, String url) {
                ToastHelper.showToast(context, url);
                return true;
            }
        };
        options.quickEntryListener = new QuickEntryListener() {
            @Override
            public void onClick(Context context, String quickEntryName, QuickEntry quickEntry) {
                ToastHelper.showToast(context, quickEntryName);
                quickEntry.getId();
            }
        };
        options.isPullMessageFromServer = true;
        options.isMixSDK = true;
        return options;
    }



    public static void resetPlayerService(PlayerService playerService1) {
        playerService = playerService1;
    }

    /**
     * 获取声网引擎，未初始化时重新创建
     */
    public RtcEngine getRtcEngine() {
        // Lazily rebuilds the engine with recreate true, which calls RtcEngine.destroy first and
        // also creates guideManager if it is still null.
        if (rtcEngine == null) {
            initRtcEngine(true);
        }
        return rtcEngine;
    }


}

package com.melvovia.siyue.service;

import android.app.Application;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.AlertMsgBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.TokenBean;
import com.melvovia.siyue.module.event.IMRefreshCnt;
import com.melvovia.siyue.module.event.IMRelogIn;
import com.melvovia.siyue.module.event.LiveInEvent;
import com.melvovia.siyue.module.event.NimErrorEvent;
import com.melvovia.siyue.ui.msg.nim.msg.CallAttachment;
import com.melvovia.siyue.ui.msg.nim.msg.LiveAttachment;
import com.melvovia.siyue.ui.msg.nim.msg.SystemLogAttachment;
import com.melvovia.siyue.ui.video.activity.CallLiveActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.data.remote.observer.HttpObserver;
import app.share.LogUtils;
import app.share.Logger;
import app.share.StringUtils;
import app.share.rx.RxBus;
import app.core.main.ui.im.config.preference.NotifyConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide holder for the IM connection. It keeps the status and incoming-message observers
 * registered, tracks call ids across messages and drives the IM login. Only the instance made by
 * init() exists.
 */
public class MessageManger {

    private static MessageManger instance;

    public String loggedUserId;
    public long lastLoginTime = 0;
    /** Set while the one new login that a 302 answer starts is under way. */
    private boolean retried302;
    private Ringtone ringtone;
    private static Application application;
    // 接到通话的id
    public static List<String> callIds;
    // 接通前已取消的通话id
    public static List<String> cancelIds;


    /**
     * Created in init() only after the constructor returns, so it is null while the constructor
     * runs; login() checks for null before adding.
     */
    private static CompositeDisposable disposables;


    public static CompositeDisposable getDisposables() {
        return disposables;
    }

    public static long getCreateTime() {
        return createTime;
    }

    /**
     * Wall-clock milliseconds taken when init() first ran; the incoming-call branch uses it to
     * drop stale invites delivered right after startup.
     */
    private static long createTime;

    public static Application getApplication() {
        return application;
    }

    public static void playRingtoneOn(MessageManger manager) {
        manager.playRingtone();
    }

    public static MessageManger getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    /**
     * Both call lists are replaced here, so any ids collected before construction are dropped.
     * Observers are built before they are registered.
     */
    private MessageManger(Application app) {
        callIds = new ArrayList<>();
        cancelIds = new ArrayList<>();
        application = app;
        initObservers();
        registerObservers(true);
    }


    /**
     * Does nothing once instance is set. createTime is taken before the constructor so the startup
     * window opens before the observers go live.
     */
    public static void init() {
        if (instance == null) {
            createTime = new Date().getTime();
            instance = new MessageManger(MsApplication.getInstance());
            disposables = new CompositeDisposable();
            // IMRelogIn is posted where the IM login is found missing: it starts the login.
            disposables.add(RxBus.getDefault().subscribe(IMRelogIn.class, event -> getInstance().login()));
        }
    }

    /**
     * Static and built once, so registerObservers(false) removes the same objects that were
     * registered.
     */
    public static Observer<StatusCode> statusObserver;
    public static Observer<List<IMMessage>> messageObserver;

    private static void initObservers() {
        if (statusObserver == null) {
            statusObserver = new Observer<StatusCode>() {
                @Override
                public void onEvent(StatusCode statusCode) {
                    // Any UNLOGIN status starts a login; login() itself skips repeats within 3
                    // seconds.
                    if (statusCode == StatusCode.UNLOGIN) {
                        getInstance().login();
                    }
                }
            };
        }
        if (messageObserver == null) {
            messageObserver = new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    // Read once per batch, before the loop.
                    boolean needMessageNotify = NIMClient.getService(FriendService.class).isNeedMessageNotify("10001");
                    // 由最后处理的10000/10001消息决定是否响铃
                    boolean isRing = false;
                    // Walks the batch from the end to the start. A stale or already cancelled
                    // invite is skipped, and later entries are still handled.
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        IMMessage messageTemp = messages.get(i);
                        if ("10001".equals(messageTemp.getSessionId()) || "10000".equals(messageTemp.getSessionId())) {
                            Map<String, Object> content = messageTemp.getRemoteExtension();
                            // Only "1" opens a popup. A missing title or content reaches
                            // AlertMsgBean empty; String.valueOf turns the other absent fields into
                            // the text "null" rather than throwing.
                            if (("1").equals(String.valueOf(content.get("isAlert")))) {
                                //是否弹窗
                                String msg = content.get("content") == null ? "" : String.valueOf(content.get("content"));
                                String title = content.get("title") == null ? "" : String.valueOf(content.get("title"));
                                String type = String.valueOf(content.get("type"));
                                String activityName = String.valueOf(content.get("androidClassName"));
                                Map params = (Map) content.get("androidParams");
                                AlertMsgBean alertMsgBean = new AlertMsgBean(title,msg,activityName,type);
                                alertMsgBean.params = params;
                                RxBus.getDefault().post(alertMsgBean);
                            }
                            // Session 10000 always rings; 10001 rings only when notification is
                            // enabled for it.
                            if("10000".equals(messageTemp.getSessionId())){
                                isRing = true;
                            } else {
                                isRing = needMessageNotify;
                            }
                            // System-session messages never reach the attachment handling below.
                            continue;
                        }
                        MsgAttachment attachment = messageTemp.getAttachment();
                        if (attachment != null && attachment instanceof CallAttachment) {
                            CallAttachment attachment1 = (CallAttachment) attachment;
                            LogUtils.info("CallMessage   " + attachment1);
                            // Call signalling is removed from local history as soon as it arrives,
                            // so it never shows in a chat.
                            NIMClient.getService(MsgService.class).deleteChattingHistory(messageTemp);
                            // isInvite 0 is an incoming invite.
                            if (attachment1.isInvite == 0) {
                                if (!TextUtils.isEmpty(MsApplication.userId)) {
                                    // When MsApplication.userId is "1", the invite goes out on the
                                    // bus as a LiveInEvent and is recorded in callIds instead of
                                    // opening the call screen.
                                    if ("1".equals(MsApplication.userId)) {
                                        attachment1.targetId = messageTemp.getSessionId();
                                        RxBus.getDefault().post(new LiveInEvent(attachment1.callId, attachment1.channelKey, attachment1.channelName, attachment1.sessionToken, true, attachment1.isVideo, messageTemp.getSessionId()));
                                        if (callIds == null) callIds = new ArrayList<>();
                                        callIds.add(attachment1.callId);
                                    } else {
                                        // Otherwise a reply CallAttachment goes back to the
                                        // sender. The config turns off history, roaming, push,
                                        // self-sync and unread count for it.
                                        CallAttachment attachment2 = new CallAttachment(attachment1.channelName, "", attachment1.channelKey,
                                                attachment1.sessionToken, attachment1.callId, 2, 1, attachment1.isVideo, 1);
                                        IMMessage message2 = MessageBuilder.createCustomMessage(messageTemp.getSessionId(), SessionTypeEnum.P2P, "视频消息", attachment2);

                                        CustomMessageConfig config = new CustomMessageConfig();
                                        config.enableHistory = false;
                                        config.enableRoaming = false;
                                        config.enablePush = false;
                                        config.enableSelfSync = false;
                                        config.enableUnreadCount = false;
                                        message2.setConfig(config);
                                        NIMClient.getService(MsgService.class).sendMessage(message2, false).setCallback(new RequestCallback<Void>() {
                                            @Override
                                            public void onSuccess(Void param) {
                                                // The sent reply is also removed locally once
                                                // sending succeeds.
                                                NIMClient.getService(MsgService.class).deleteChattingHistory(message2);
                                            }

                                            @Override
                                            public void onFailed(int code) {
                                            }

                                            @Override
                                            public void onException(Throwable exception) {
                                            }
                                        });
                                    }

                                } else {
                                    long time = messageTemp.getTime();
                                    long ll = System.currentTimeMillis();
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    long createTime = getCreateTime();
                                    LogUtils.debug(createTime + " time  " + time + "   ll   " + ll + "          ======" + (time - ll) + "    currentThreadTimeMillis   " + currentThreadTimeMillis);
                                    // Drops an invite only when both hold. Example: started 1500
                                    // ms ago and the message time is 90000 ms from now, so it is
                                    // dropped. At 2500 ms after start, the same invite opens the
                                    // call. Math.abs covers clocks off in either direction.
                                    if (ll - getCreateTime() < 2 * 1000 && Math.abs(time - ll) > 1000 * 60) {
                                        // 启动2秒内收到的消息
                                        // 消息超过一分钟
                                        LogUtils.debug((ll - getCreateTime()) + "=========   时间过了");
                                        Logger.e("", (ll - getCreateTime()) + "=========   时间过了" + messageTemp.getUuid());
                                        continue;
                                    }
                                    if (callIds == null)
                                        callIds = new ArrayList<>();
                                    if (cancelIds == null)
                                        cancelIds = new ArrayList<>();

                                    // A cancel that arrived before its invite suppresses that
                                    // invite once and is consumed.
                                    if (cancelIds.contains(attachment1.callId)){
                                        cancelIds.remove(attachment1.callId);
                                        continue;
                                    }
                                    // Recorded before the screen starts, so
                                    // isNotActiveCall(callId) returns false for it from here on.
                                    callIds.add(attachment1.callId);
                                    //接到视频通话
                                    Intent intent = new Intent(getApplication(), CallLiveActivity.class);
                                    // Needed because startActivity is called on the Application
                                    // context, not on an Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("callId", attachment1.callId);
                                    intent.putExtra("channelKey", attachment1.channelKey);
                                    intent.putExtra("channelName", attachment1.channelName);
                                    intent.putExtra("sessionToken", attachment1.sessionToken);
                                    intent.putExtra("isInCall", true);
                                    intent.putExtra("isVideo", attachment1.isVideo);
                                    intent.putExtra("videoVersion", attachment1.videoVersion);
                                    intent.putExtra("targetId", messageTemp.getSessionId());
                                    getApplication().startActivity(intent);
                                    Logger.e("", "收到视频消息 :" + messageTemp.getUuid());
                                }
                            } else if (attachment1.isInvite == 1) {
                                boolean wasActive = !isNotActiveCall(attachment1.callId);
                                removeCallId(attachment1.callId);
                                if (cancelIds == null)
                                    cancelIds = new ArrayList<>();
                                // A cancel whose id is not in callIds is kept in cancelIds, so the
                                // matching invite arriving later is dropped in the isInvite 0
                                // branch.
                                if (!wasActive){
                                    cancelIds.add(attachment1.callId);
                                }
                                LogUtils.debug(" mCancelIds   " + cancelIds.toString());
                                // Posted on the bus only when userId equals the callId; the same
                                // rule applies for isInvite 2 to 5.
                                if ((!TextUtils.isEmpty(MsApplication.userId)) && MsApplication.userId.equals(attachment1.callId)) {
                                    RxBus.getDefault().post(attachment1);
                                }
                            } else if (attachment1.isInvite == 2) {
                                if ((!TextUtils.isEmpty(MsApplication.userId)) && MsApplication.userId.equals(attachment1.callId)) {
                                    RxBus.getDefault().post(attachment1);
                                }
                                removeCallId(attachment1.callId);
                            } else if (attachment1.isInvite == 3) {
                                if ((!TextUtils.isEmpty(MsApplication.userId)) && MsApplication.userId.equals(attachment1.callId)) {
                                    RxBus.getDefault().post(attachment1);
                                } else {
                                    // For isInvite 3 the reply uses the same config, but the sent
                                    // message is not deleted locally.
                                    CallAttachment attachment2 = new CallAttachment(attachment1.channelName, "", attachment1.channelKey,
                                            attachment1.sessionToken, attachment1.callId, 1, 0,  attachment1.isVideo, 1);
                                    IMMessage message2 = MessageBuilder.createCustomMessage(messageTemp.getSessionId(), SessionTypeEnum.P2P, "视频消息", attachment2);
                                    CustomMessageConfig config = new CustomMessageConfig();
                                    config.enableHistory = false;
                                    config.enableRoaming = false;
                                    config.enablePush = false;
                                    config.enableUnreadCount = false;
                                    config.enableSelfSync = false;
                                    message2.setConfig(config);
                                    NIMClient.getService(MsgService.class).sendMessage(message2, false).setCallback(new RequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void param) {
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                        }

                                        @Override
                                        public void onException(Throwable exception) {
                                        }
                                    });
                                }
                            } else if (attachment1.isInvite == 4 || attachment1.isInvite == 5) {
                                if ((!TextUtils.isEmpty(MsApplication.userId)) && MsApplication.userId.equals(attachment1.callId)) {
                                    RxBus.getDefault().post(attachment1);
                                }
                            }
                        } else if (attachment instanceof SystemLogAttachment) {
                            SystemLogAttachment sysAtt = (SystemLogAttachment) attachment;
                            // Only msgType 1 and 3 are deleted locally and passed to
                            // VideoLogServer; other types reach neither.
                            if ("1".equals(sysAtt.msgType) || "3".equals(sysAtt.msgType))
                                NIMClient.getService(MsgService.class).deleteChattingHistory(messageTemp);
                            Map<String, Object> content = messageTemp.getRemoteExtension();
                            Intent intent = new Intent(getApplication(), VideoLogServer.class);
                            intent.putExtra("type", sysAtt.msgType);
                            intent.putExtra("sendId", messageTemp.getSessionId());
                            if ("1".equals(sysAtt.msgType)) {
                                Object targetId = content.get("targetId");
                                // A missing logDay becomes "null", which is not all digits, so no
                                // logDay extra is put.
                                String logDay = String.valueOf(content.get("logDay"));
                                if (targetId == null) {
                                    targetId = "";
                                }
                                if (!TextUtils.isEmpty(logDay) && TextUtils.isDigitsOnly(logDay)) {
                                    intent.putExtra("logDay", Integer.parseInt(logDay));
                                }
                                intent.putExtra("targetId", String.valueOf(targetId));
                                getApplication().startService(intent);
                            } else if ("3".equals(sysAtt.msgType)) {
                                getApplication().startService(intent);
                            }
                        } else if (attachment instanceof LiveAttachment) {
                            NIMClient.getService(MsgService.class).deleteChattingHistory(messageTemp);
                        } else if (attachment instanceof FileAttachment && !(attachment instanceof AudioAttachment) && !(attachment instanceof ImageAttachment)) {
                            NIMClient.getService(MsgService.class).deleteChattingHistory(messageTemp);
                        } else {
                            // One refresh event is posted per remaining message, not one per
                            // batch.
                            RxBus.getDefault().post(new IMRefreshCnt());
                        }
                    }
                    if (isRing) {
                        // 铃声
                        MessageManger.playRingtoneOn(MessageManger.getInstance());
                    }
                }
            };
        }
    }

    /**
     * Returns false when the lists were never created: init() runs and the id is treated as
     * active.
     */
    public static boolean isNotActiveCall(String callId) {

        if (callIds == null) {
            init();
            return false;
        }
        return !callIds.contains(callId);
    }

    /**
     * The ringtone is built once from res/raw/off_state and reused for every ring.
     */
    private void playRingtone() {
        if (ringtone == null) {
            Uri uri = Uri.parse("android.resource://" +
                    application.getPackageName() + "/" + R.raw.off_state);
            ringtone = RingtoneManager.getRingtone(application, uri);
        }
        ringtone.play();
    }

    /**
     * Passing false unregisters the same static observer objects that true registered.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        if (statusObserver != null) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
        }
        if (messageObserver != null) {
            service.observeReceiveMessage(messageObserver, register);
        }
    }

    /**
     * init() first makes sure callIds exists before it is cleared.
     */
    public static void resetCallState() {
        if (callIds == null) {
            init();
        }
        callIds.clear();
        if (cancelIds == null)
            cancelIds = new ArrayList<>();
        cancelIds.clear();
    }

    /**
     * Null or empty ids are ignored.
     */
    public static void removeCallId(String callId) {
        if (callIds == null) {
            init();
        }
        if (!TextUtils.isEmpty(callId))
            callIds.remove(callId);
    }

    /**
     * Order: leave without customerId; when logged in only refresh counts; skip while syncing or
     * offline; throttle; then fetch a token and log in.
     */
    public void login() {
        if (TextUtils.isEmpty(MsApplication.customerId)) {
            return;
        }

        StatusCode status = NIMClient.getStatus();
        if (status == StatusCode.LOGINED) {
            RxBus.getDefault().post(new IMRefreshCnt());
            return;
        }
        if (status == StatusCode.SYNCING || status == StatusCode.NET_BROKEN) {
            return;
        }

        // The throttle applies only with no previous user or the same user; a different customerId
        // logs in at once. Example: last attempt at 1000, now 3500, so 2500 < 3000 and the call
        // returns.
        if (TextUtils.isEmpty(loggedUserId) || MsApplication.customerId.equals(loggedUserId)) {
            // 未登录过或ID相同时，3秒内不重复登录
            if (new Date().getTime() - lastLoginTime < 3000) {
                return;
            }
        }

        // Set before the token request, so a second call during the fetch is throttled too.
        lastLoginTime = new Date().getTime();
        // 获取IM token
        HttpObserver<HttpResponse<TokenBean>> mDisposable = MsApplication.getAppComponent().getApiService().getNetEaseToken().subscribeWith(new HttpObserver<HttpResponse<TokenBean>>() {
            @Override
            public void onNext(HttpResponse<TokenBean> result) {
                if (result.getCode() == 0 && result.getData() != null) {
                    // Set when the token arrives, before the IM login has succeeded.
                    MessageManger.this.loggedUserId = MsApplication.customerId;
                    final String token = result.getData().token;
                    NimUIKit.login(new LoginInfo(MsApplication.customerId, token), new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo loginInfo) {
                            retried302 = false;
                            MsApplication.getPreferences().putString("app_user_id", MsApplication.customerId);
                            // The token is stored only in the form StringUtils.encode returns.
                            String userCode = StringUtils.encode(token);
                            MsApplication.getPreferences().putString("app_user_code", userCode);
                            // When appReady, notifications are turned off and, 2 seconds later on
                            // the main thread, the whole local message database is cleared.
                            if (MsApplication.appReady) {
                                NIMClient.toggleNotification(false);
                                NotifyConfig.setNotificationEnabled(false);
                                MessageManger.getDisposables().add(Observable.timer(2, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long time) {
                                                LogUtils.debug("测试      删除消息啦  啦");
                                                NIMClient.getService(MsgService.class).clearMsgDatabase(true);
                                            }
                                        }));
                            }
                            RxBus.getDefault().post(new IMRefreshCnt());
                        }

                        @Override
                        public void onFailed(int i) {
                            RxBus.getDefault().post(new NimErrorEvent(i, ""));
                            // Code 302 clears the throttle and starts one new login with a fresh
                            // token; a 302 on that login, and other failures, only post
                            // NimErrorEvent.
                            if (i == 302 && !retried302) {
                                retried302 = true;
                                MessageManger.this.lastLoginTime = 0;
                                MessageManger.this.login();
                            } else {
                                retried302 = false;
                            }
                        }

                        @Override
                        public void onException(Throwable throwable) {
                        }
                    });
                }
            }
        });
        if (null != disposables) {
            disposables.add(mDisposable);
        }

    }


    /**
     * disposables is not recreated here, so later login() subscriptions added to the disposed
     * container are disposed at once.
     */
    public void release() {
        registerObservers(false);
        if (null != disposables) disposables.dispose();
    }

}

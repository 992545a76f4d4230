/*
 * Drives a paid one-to-one video call for a VideoContractView. startChannel stores the channel,
 * session and peer identifiers and loads the call settings; stopChannel fetches the call's key and
 * balance figures and then calls loadTopicList, which starts a one-second timer. Each tick shows
 * the elapsed time and estimated coins left, calls switchCamera every heartbeatInterval seconds to
 * refresh the balance and maxSeconds from the server, reloads the notice board every ten seconds,
 * and ends the call through the view once maxSeconds is passed. Call events reach the peer as
 * custom NIM messages, and a frame listener saves remote frames as screenshots for upload.
 * setVideoStatus must run before the server callbacks, the timer and a permission denial, since
 * they all write the shared VideoStatus record through its DAO.
 */
package app.home.mainlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.greendao.VideoStatusDao;
import com.melvovia.siyue.module.bean.ChannelKeyBean;
import com.melvovia.siyue.module.bean.CustomerBaseInfo;
import com.melvovia.siyue.module.bean.GiftBean;
import com.melvovia.siyue.module.bean.GiftChatBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.NoticeBoardBean;
import com.melvovia.siyue.module.bean.SendGiftReq;
import com.melvovia.siyue.module.bean.VideoInitBean;
import com.melvovia.siyue.module.bean.VideoStatus;
import com.melvovia.siyue.module.bean.VideoTopicListBean;
import com.melvovia.siyue.module.bean.WishGiftBean;
import com.melvovia.siyue.module.db.MarkName;
import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.service.VideoShotServer;
import com.melvovia.siyue.ui.msg.nim.msg.CallAttachment;
import com.melvovia.siyue.ui.msg.nim.msg.LiveAttachment;
import com.melvovia.siyue.util.IAgoraVideoListener;
import com.melvovia.siyue.util.MsNativeUtils;
import app.share.LogUtils;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.data.remote.http.RetryWithDelay;
import app.db.DbManager;
import app.client.core.presenter.video.contract.VideoContractPresenter;
import app.client.core.presenter.video.contract.VideoContractView;
import app.ui.mvp.BasePresenter;
import app.share.FileUtils;
import app.share.Logger;
import app.share.StringUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;
import app.permission.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class VideoCallPresenter extends BasePresenter<VideoContractView> implements VideoContractPresenter {


    /**
     * Source of every server call; the four fields below it are passed together to each channel
     * request and are set only in startChannel.
     */
    private RemoteRepository apiService;
    private String channelId;
    private String otherUserId;
    private String sessionId;
    private String tokenInfo;
    /**
     * Balance and per-unit fee parsed from the server's decimal strings by truncation, so "12.9"
     * becomes 12; the timer combines them into the remaining-coins figure.
     */
    private int askTotalBalance;
    private int answerCollectFee;
    /**
     * Makes view.hideLoading run once each time the remaining time first drops under 60 seconds;
     * it is cleared again when a larger maxSeconds arrives.
     */
    private boolean lowTimeWarned;
    private Disposable timerSubscription;
    /**
     * Seconds since the timer started, written on each tick and read by setMute and by the frame
     * listener's upload check.
     */
    private long elapsedSeconds = 0;
    /**
     * Call length limit from the server; stopChannel sets it before starting the timer, so the
     * first tick never compares against the initial 0.
     */
    private long maxSeconds;
    /**
     * Used as the attachment payload in reportVideoStatus only when status is 5.
     */
    private String extraMessage;
    /**
     * 呼叫者
     */
    private String callerId;
    /**
     * 被呼叫者
     */
    private String targetId;
    /**
     * True when the sending customer is the local customer; it picks the answer-side intervals and
     * swaps the two coin-shortage strings at timeout.
     */
    private boolean isAnswerRole;
    private VideoStatus videoStatus;
    /**
     * Assigned only by setVideoStatus; every write of videoStatus goes through it.
     */
    private VideoStatusDao videoStatusDao;
    private int heartbeatInterval = 20;//发送给server 心跳的默认20

    /**
     * 截图上报的最小间隔
     */
    private int checkInterval = 0;
    /**
     * Only read in a log line after a successful send.
     */
    private int lastMessageState;


    /**
     * Built once on the first registerFrameListener call and reused for later registrations.
     */
    private IAgoraVideoListener frameListener;
    /**
     * Set by registerFrameListener and cleared by releaseFrameListener; the timer's timeout branch
     * reads it for string resources.
     */
    private Context context;

    /**
     * Guard flags that drop a gift or wish request while a previous one is still waiting for its
     * response.
     */
    public boolean isGiftSending = false;
    public boolean isWishGiftSending = false;
    /**
     * Becomes true after the first successful heartbeat with data; setMute reads it.
     */
    private boolean sessionActive;
    /**
     * Consecutive heartbeat failures, shared by the transport-error and non-zero-code paths and
     * reset to 0 by any code-0 response.
     */
    private int failureCount;
    /**
     * View capture set by takeRemoteScreenshot; the next remote frame consumes it and clears it.
     */
    private Bitmap screenshotBitmap;


    /**
     * Only the repository is kept; call settings arrive later through startChannel.
     */
    @Inject
    public VideoCallPresenter(RemoteRepository apiService, RealmHelper helper) {
        this.apiService = apiService;

    }

    /**
     * The guard lets this run before loadTopicList has created the timer, and again after it is
     * already disposed.
     */
    public void stopTimer() {
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
    }

    /**
     * Requests a channel token with the stored identifiers; the response is discarded, so this
     * only has a server-side effect.
     */
    @Override
    public void loadVideoInit() {
        addDisposable(apiService.fetchChannelToken(channelId, otherUserId, sessionId, tokenInfo)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<ChannelKeyBean>() {
                    @Override
                    public void onNext(ChannelKeyBean bean) {


                    }


                }));

    }

    /**
     * Picks the screenshot check interval as the smallest positive value among the first-check,
     * upload and duration-threshold settings for this side of the call. With a positive first
     * check, e.g. first 30, upload 60, threshold 20, the result is 20. With a first check of 0,
     * the upload interval replaces it, then the threshold caps it: upload 60, threshold 45 gives
     * 45. If both upload and threshold are 0 the result stays at the first-check value, so the
     * frame listener's elapsed test passes immediately.
     */
    private void applyCallIntervals(VideoInitBean bean) {
        if (bean != null) {
            if (isAnswerRole) {
                checkInterval = bean.firstAnswerCheckInterval;
                int preventProhibited = bean.uploadAnswerInterval;
                int i = bean.answerCallDurationThreshold;
                if (bean.firstAnswerCheckInterval > 0) {//首次上报
                    if (preventProhibited > 0) {
                        checkInterval = checkInterval > preventProhibited ? preventProhibited : checkInterval;
                    }
                    if (i > 0) {
                        checkInterval = checkInterval > i ? i : checkInterval;
                    }
                } else {//非首次上报
                    if (preventProhibited > 0) {
                        checkInterval = preventProhibited;
                    }
                    if (i > 0) {
                        checkInterval = checkInterval > i ? i : checkInterval;
                    }

                }
            } else {
                // Same selection as the answer branch, read from the ask-side fields.
                checkInterval = bean.firstAskCheckInterval;
                int preventProhibited = bean.uploadAskInterval;
                int i = bean.askCallDurationThreshold;
                if (bean.firstAskCheckInterval > 0) {
                    if (preventProhibited > 0) {
                        checkInterval = checkInterval > preventProhibited ? preventProhibited : checkInterval;
                    }
                    if (i > 0) {
                        checkInterval = checkInterval > i ? i : checkInterval;
                    }
                } else {//非首次上报
                    if (preventProhibited > 0) {
                        checkInterval = preventProhibited;
                    }
                    if (i > 0) {
                        checkInterval = checkInterval > i ? i : checkInterval;
                    }

                }
            }

        }

    }

    /**
     * Shows the notice only when the response code is 0, data exists and it carries a gift image.
     */
    private void loadNoticeBoard() {
        addDisposable(apiService.getNoticeBoard()
                .compose(RxSchedulers.applyHttpSchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<NoticeBoardBean>>() {
                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                    }

                    @Override
                    public void onNext(HttpResponse<NoticeBoardBean> o) {
                        NoticeBoardBean data = o.getData();
                        if (o.getCode() != 0 || data == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(data.giftImage)) {
                            String gainCustomerId = data.gainCustomerId;
                            // A locally stored remark for the receiving customer replaces the
                            // server nickname before display.
                            MarkName r = DbManager.getInstance()
                                    .getMarkName("" + gainCustomerId);
                            if (r != null) {
                                data.gainCustomerNickname = r.remark;
                            }
                            view.showNotice(data);
                        }
                    }

                }));

    }

    /**
     * Within the first five seconds and before any successful heartbeat, the mute flag is sent
     * with a respond-to-request call; after that, the same call instead triggers loadVideoInit.
     */
    @Override
    public void setMute(boolean mute) {
        // elapsedSeconds stays 0 until the timer ticks, so before the call starts only
        // sessionActive decides the branch.
        if ((elapsedSeconds <= 5) && !sessionActive) {
            addDisposable(apiService.respondToRequest(channelId, otherUserId, sessionId, tokenInfo, mute)
                    .subscribeWith(new HttpObserver<Object>() {
                        @Override
                        public void onNext(Object o) {

                        }

                    }));
        } else {
            loadVideoInit();
        }

    }

    /**
     * Must run first: it sets the identifiers every later request sends, and the role that
     * applyCallIntervals and the timeout message depend on.
     */
    @Override
    public void startChannel(String channelId, String sendCustomerId, String receivedCustomerId, String callerId, String sessionId, String mediaServerId) {
        this.channelId = channelId;
        this.otherUserId = "" + sendCustomerId;
        //收到呼叫者 自身是 响应者  反之是发起者
        this.isAnswerRole = otherUserId.equals(MsApplication.customerId);
        this.sessionId = sessionId;
        this.targetId = receivedCustomerId;
        this.callerId = callerId;
        this.tokenInfo = mediaServerId;
        // Writes the session id into the global user id as well; stopChannel repeats the write.
        MsApplication.userId = sessionId;

        // The init request is retried up to 3 times with an 800 ms delay; on success it shows the
        // settings, fixes the heartbeat period and picks the check interval.
        addDisposable(apiService.getVideoInit()
                .retryWhen(new RetryWithDelay(3, 800))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<VideoInitBean>() {
                    @Override
                    public void onNext(VideoInitBean bean) {
                        if (bean != null) {
                            view.showVideoInit(bean);
                            heartbeatInterval = bean.heartbeatVideo;
                            // A floor of 5 seconds also keeps the timer's modulo away from zero
                            // when the server sends 0 or a negative value.
                            heartbeatInterval = heartbeatInterval < 5 ? 5 : heartbeatInterval;
                            applyCallIntervals(bean);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                }));
        loadTopicList2();

    }

    /**
     * Shows the topic list only on code 0 with data; failures just go to the base observer.
     */
    public void loadTopicList2() {
        addDisposable(apiService.getVideoTopicList()
                .subscribeWith(new HttpObserver<HttpResponse<VideoTopicListBean>>() {
                    @Override
                    public void onNext(HttpResponse<VideoTopicListBean> videoTopicListBean) {
                        if (videoTopicListBean.getCode() == 0 && videoTopicListBean.getData() != null) {
                            VideoTopicListBean data = videoTopicListBean.getData();
                            view.showTopicList(data);
                        }
                    }


                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                }));
    }


    /**
     * Refreshes the notice board once, then starts the call timer on the main thread; the returned
     * disposable is kept both in the presenter's set and in timerSubscription so stopTimer can end
     * it alone.
     */
    @Override
    public void loadTopicList() {
        loadNoticeBoard();
        //计时器
        addDisposable(timerSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long elapsedSeconds) throws Exception {
                        // interval emits 0, 1, 2…, so the stored count is one ahead: the first
                        // tick, after one second, shows 1.
                        VideoCallPresenter.this.elapsedSeconds = elapsedSeconds + 1;
                        String timeText;
                        // Past an hour the hours are shown unpadded: 3725 seconds gives "1:02:05",
                        // while 125 seconds gives "02:05".
                        if (VideoCallPresenter.this.elapsedSeconds >= 3600) {
                            timeText = String.format("%d:%02d:%02d", VideoCallPresenter.this.elapsedSeconds / 3600,
                                    VideoCallPresenter.this.elapsedSeconds % 3600 / 60, VideoCallPresenter.this.elapsedSeconds % 60);
                        } else {
                            timeText = String.format("%02d:%02d", VideoCallPresenter.this.elapsedSeconds % 3600 / 60,
                                    VideoCallPresenter.this.elapsedSeconds % 60);
                        }

                        // 计费向上取整
                        int costTimes = (int) (VideoCallPresenter.this.elapsedSeconds + 62) / 60;
                        // The unit count is (elapsed + 62) / 60, so 1 to 57 seconds count 1 unit
                        // and 58 seconds already counts 2. With a balance of 100 and a fee of 30,
                        // 58 seconds leaves 100 − 2 × 30 = 40.
                        int remainCount = askTotalBalance - (costTimes) * (answerCollectFee);

                        // With the default 20, ticks 20, 40, 60… send the heartbeat that refreshes
                        // balance, fee and maxSeconds.
                        if (VideoCallPresenter.this.elapsedSeconds % heartbeatInterval == 0) {
                            Logger.e("", "========UPDATE_TIME===" + VideoCallPresenter.this.elapsedSeconds);
                            switchCamera();//定时器 心跳包
                        }
                        // The notice board is polled on every tenth second.
                        if (VideoCallPresenter.this.elapsedSeconds % 10 == 0) {
                            loadNoticeBoard();

                        }

                        view.updateCallTime((int) VideoCallPresenter.this.elapsedSeconds, timeText, remainCount);

                        // 时间到
                        if (maxSeconds < VideoCallPresenter.this.elapsedSeconds) {

                            // Runs on this and every later tick once elapsed passes maxSeconds,
                            // ending the call through the view, showing each side its
                            // coin-shortage text and recording the end time. Needs context from
                            // registerFrameListener and the record from setVideoStatus.
                            view.onVideoStarted();
                            view.showGiftMessage(context.getString(isAnswerRole ? R.string.tx_target_coin_less : R.string.tx_self_coin_less),
                                    context.getString(isAnswerRole ? R.string.tx_self_coin_less : R.string.tx_target_coin_less));

                            videoStatus.overTime = VideoCallPresenter.this.elapsedSeconds;
                            videoStatus.overInfo = "心币不够  挂断视频";
                            videoStatusDao.insertOrReplace(videoStatus);
                            LogUtils.log(maxSeconds + " MAX_VIDEO_TIME  时间到了   === = == " + VideoCallPresenter.this.elapsedSeconds);
                        }
                        // 剩余60s
                        if (maxSeconds - VideoCallPresenter.this.elapsedSeconds < 60) {
                            // maxSeconds minus elapsed is below 60 here; only the first tick of
                            // such a stretch calls hideLoading.
                            if (!lowTimeWarned) {
                                lowTimeWarned = true;
                                view.hideLoading();

                            }
                        } else {
                            lowTimeWarned = false;
                        }

                    }
                }));
    }


    /**
     * Despite its name, this sends the call heartbeat: a successful reply updates balance, fee and
     * maxSeconds and the stored record, and repeated failures end the call through the view.
     */
    @Override
    public void switchCamera() {

        addDisposable(apiService.getChannelKeyResult(channelId, otherUserId, sessionId, tokenInfo)
                .subscribeWith(new HttpObserver<HttpResponse<ChannelKeyBean>>() {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        LogUtils.debug("http   ex" + e.toString());
                        // failureCount is checked before it is incremented, so the first and
                        // second consecutive transport errors retry at once and the third ends the
                        // call; codes 5001 and 6002 end it at once. Every error is also written to
                        // the record.
                        if (failureCount != 2 && e.getCode() != 5001 && e.getCode() != 6002) {
                            switchCamera();
                        } else {
                            view.showGiftMessage("网络异常,视频断开", "网络异常,视频断开");
                            view.onVideoStarted();
                            ToastUtils.show("视频结束:" + e.getDisplayMessage());
                        }
                        videoStatus.updateInfo = e.getCode() + e.getDisplayMessage();
                        videoStatus.updateTime = new Date().getTime();
                        videoStatusDao.insertOrReplace(videoStatus);
                        failureCount++;
                    }

                    @Override
                    public void onNext(HttpResponse<ChannelKeyBean> httpResponse) {

                        int code = httpResponse.getCode();
                        ChannelKeyBean o = httpResponse.getData();


                        // A code-0 reply resets the failure count even when it carries no data.
                        if (code == 0) {
                            failureCount = 0;
                            if (o != null) {
                                sessionActive = true;

                                String askTotalBal = o.askTotalBal;
                                if (!TextUtils.isEmpty(askTotalBal)) {
                                    askTotalBalance = (int) Double.parseDouble(askTotalBal);
                                }
                                String answerVideoCollectFees = o.answerVideoCollectFees;
                                if (!TextUtils.isEmpty(answerVideoCollectFees)) {
                                    answerCollectFee = (int) Double.parseDouble(answerVideoCollectFees);
                                }
                                maxSeconds = o.maxSeconds;

                                view.onChannelKeyLoaded(o);

                                // The whole reply is stored as JSON with the current failure count
                                // appended.
                                String json = new Gson().toJson(o);
                                //   视频数据库存储
                                videoStatus.updateInfo = json + failureCount;
                                videoStatus.updateTime = new Date().getTime();
                                videoStatusDao.insertOrReplace(videoStatus);
                            } else {
                                ToastUtils.show("updateSession  o==null");
                            }

                        } else {

                            // Here the count is raised before the test, so the second consecutive
                            // non-zero code ends the call, as do codes 5001 and 6002 on their own.
                            failureCount++;
                            if (code == 5001 || code == 6002 || failureCount >= 2) {
                                view.showGiftMessage(httpResponse.getMessage(), httpResponse.getMessage());

                                view.onVideoStarted();
                                ToastUtils.show("视频结束:" + httpResponse.getMessage());
                            }
                            videoStatus.updateInfo = code + httpResponse.getMessage();
                            videoStatus.updateTime = new Date().getTime();
                            videoStatusDao.insertOrReplace(videoStatus);
                        }
                    }


                }));
    }

    /**
     * Passes the fetched profile straight to the view.
     */
    @Override
    public void loadCustomerInfo(String id) {
        addDisposable(apiService.getCustomerBaseInfo(id)
                .subscribeWith(new HttpObserver<CustomerBaseInfo>() {
                    @Override
                    public void onNext(CustomerBaseInfo o) {
                        view.showCustomerInfo(o);
                    }
                }));

    }

    /**
     * Despite its name, this starts the billed part of the call: it fetches the call's key, stores
     * balance, fee and maxSeconds, hands the key to the view and then starts the timer through
     * loadTopicList.
     */
    @Override
    public void stopChannel() {

        MsApplication.userId = sessionId;
        addDisposable(apiService.getChannelKeyForCall(channelId, otherUserId, sessionId, tokenInfo)
                .subscribeWith(new HttpObserver<ChannelKeyBean>() {
                    @Override
                    public void onNext(ChannelKeyBean o) {

                        // Fields are stored before loadTopicList runs so the first tick already
                        // sees the real maxSeconds.
                        if (o != null) {

                            String askTotalBal = o.askTotalBal;
                            if (!TextUtils.isEmpty(askTotalBal)) {
                                askTotalBalance = (int) Double.parseDouble(askTotalBal);
                            }
                            String answerVideoCollectFees = o.answerVideoCollectFees;
                            if (!TextUtils.isEmpty(answerVideoCollectFees)) {
                                answerCollectFee = (int) Double.parseDouble(answerVideoCollectFees);
                            }
                            maxSeconds = o.maxSeconds;

                            view.onRtcKeyLoaded(o);

                            loadTopicList();

                            //   视频数据库存储
                            Gson gson = new Gson();
                            String json = gson.toJson(o);
                            videoStatus.startInfo = StringUtils.formatTime(new Date().getTime()) + json;
                            videoStatus.startTime = new Date().getTime();
                            videoStatusDao.insertOrReplace(videoStatus);

                        } else {
                            // With no data the call is ended through the view and only the
                            // in-memory record is updated.
                            videoStatus.startInfo = StringUtils.formatTime(new Date().getTime()) + "null";
                            videoStatus.startTime = new Date().getTime();

                            view.onVideoStarted();
                        }
                    }

                    // An API error shows its message, ends the call through the view and stores
                    // the code and message as the start info.
                    @Override
                    public void onError(ApiException e) {

                        super.onError(e);
                        ToastUtils.show(e.getDisplayMessage());
                        view.onVideoStarted();

                        videoStatus.startInfo = e.getCode() + e.getDisplayMessage();

                        videoStatusDao.insertOrReplace(videoStatus);
                    }


                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                    }
                }));
    }


    /**
     * video
     * 请求权限获取视频
     *
     * @param rxPermissions
     */
    public void requestPermissions(RxPermissions rxPermissions) {
        // Asks for camera and microphone together; granted means both were given. On grant the
        // view's onChannelLeft is called; on denial the failure is shown and stored in the record.
        addDisposable(rxPermissions.request("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            view.onChannelLeft();
                        } else {
                            view.showMessage("权限获取失败");

                            videoStatus.agoraCode = "权限获取失败";
                            videoStatusDao.insertOrReplace(videoStatus);
                            ToastUtils.show("权限获取失败!");
                        }
                    }
                }));
    }

    /**
     * Sends a call signal to otherUserId as a custom peer-to-peer NIM message built from the
     * stored call identifiers and the given status, result and error code.
     */
    @Override
    public void reportVideoStatus(String otherUserId/*对方id*/, int reportResult, int status, int errorCode) {
        CallAttachment attachment;
        // Status 5 carries extraMessage as the payload; every other status carries the stored
        // media server id.
        attachment = new CallAttachment(callerId, otherUserId, targetId, status == 5 ? extraMessage : tokenInfo, sessionId, status, errorCode, reportResult, 1);

        String title;
        if (status == 0) {
            title = "视频请求";
        } else if (1 == status) {
            title = "取消视频请求";
        } else {
            title = "视频消息";

        }

        final IMMessage message = MessageBuilder.createCustomMessage(otherUserId, SessionTypeEnum.P2P, title, attachment);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableUnreadCount = false;
        config.enableRoaming = false;
        // Only statuses 0, 1 and 2 push a notification; the message is kept out of history, unread
        // counts, roaming and self-sync.
        config.enablePush = status == 0 || 1 == status || 2 == status;
        config.enableSelfSync = false;

        // Push payload: status 0 uses the "jietin.caf" sound, 1 and 2 use "message.wav", and
        // mutable-content is set to 1.
        if (status == 0 || 1 == status || 2 == status) {
            Map<String, Object> data = new HashMap<>();
            data.put("sound", status == 0 ? "jietin.caf" : "message.wav");
            data.put("mutable-content", 1);
            message.setPushPayload(data);
        }

        // Marked as sent before sending; the send call's second argument is false.
        message.setStatus(MsgStatusEnum.success);
        message.setConfig(config);
        NIMClient.getService(MsgService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.e("IM", sessionId + " 消息 发送    onSuccess        " + lastMessageState);
                        // For status 3 only, the result of the send switches the view's microphone
                        // on (success) or off (failure); the view null check covers a detached
                        // view.
                        if (status == 3 && view != null) {
                            view.setMicEnabled(true);


                        }
                        // The sent signal is removed from the local chat history once delivered.
                        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                    }

                    @Override
                    public void onFailed(int i) {
                        Logger.e("IM", "onError        " + i);
                        if (status == 3 && view != null) {
                            view.setMicEnabled(false);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });


    }

    /**
     * Posts the chosen duration; the result is ignored.
     */
    public void selectTopic(int duration) {
        addDisposable(apiService.postVideoTopic(duration)
                .subscribeWith(new HttpObserver<HttpResponse<Object>>() {
                    @Override
                    public void onNext(HttpResponse<Object> o) {
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);

                    }
                }));
    }


    /**
     * Saves the text as a setting of the local customer and shows loading once it succeeds.
     */
    public void confirmCallRequest(String text) {
        addDisposable(apiService.updateSetting(MsApplication.customerId, text)
                .subscribeWith(new HttpObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        view.showLoading();
                    }
                }));
    }

    /**
     * Only a non-empty list replaces the cached gifts, so an empty reply keeps the previous cache.
     */
    public void loadGiftList() {
        addDisposable(apiService.getGiftList()
                .subscribeWith(new HttpObserver<List<GiftBean>>() {
                    @Override
                    public void onNext(List<GiftBean> o) {
                        if (o != null && o.size() > 0) {

                            DbManager.getInstance().saveGiftList(o);

                        }
                    }
                }))
        ;

    }

    /**
     * Looks up the wish gift of customerId after a one-second delay; customerId must not be null
     * since it is compared with equals.
     */
    public void loadWishGift(final String customerId) {
        addDisposable(apiService.getWishGift(customerId)
                .delay(1, TimeUnit.SECONDS)
                .compose(RxSchedulers.applyHttpSchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<WishGiftBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HttpResponse<WishGiftBean> httpResponse) {
                        // A wish counts only with a non-empty wishGiftId; otherwise a peer's
                        // lookup falls back once to the local customer's wish, and the local
                        // customer with no wish is shown as null.
                        if (httpResponse.getCode() == 0 && httpResponse.getData() != null) {
                            if (!TextUtils.isEmpty(httpResponse.getData().wishGiftId)) {
                                view.showWishGift(customerId, httpResponse.getData());
                            } else {
                                // The fallback always targets the local id, so the recursion stops
                                // after one extra request; a failed reply for the local customer
                                // shows nothing.
                                if (!customerId.equals(MsApplication.customerId)) {
                                    loadWishGift(MsApplication.customerId);
                                } else {
                                    view.showWishGift(customerId, null);
                                }
                            }
                        } else if (!customerId.equals(MsApplication.customerId)) {
                            loadWishGift(MsApplication.customerId);
                        }
                    }

                }));

    }

    /**
     * 视频帧的监听  本地 和远端
     */
    public void registerFrameListener(Context context, final String sessionId, final String customerId, final String callId, boolean reg) {
        // The context is replaced on every call, even when the listener already exists.
        this.context = context;
        if (frameListener == null) {
            frameListener = new IAgoraVideoListener() {
                @Override
                public void onLocalVideoFrameRgb(int[] buffer, int width, int height, int rotation) {
                    // Local frames only reset the native local screenshot flag; nothing is saved
                    // from them.
                    MsNativeUtils.getInstance().screenShotLocal(false);
                    LogUtils.debug("  wwwwwwwwwwwww  onLocalVideoFrameRgb");
                }

                @Override
                public void onRemoteVideoFrameRgb(int[] buffer, int width, int height, int rotation) {

                    LogUtils.log("http:  旋转角度 " + rotation);

                    MsNativeUtils.getInstance().screenShotRemote(false);
                    // The int buffer is read as a width by height image and rotated by the frame's
                    // rotation in degrees, e.g. 90 for a sideways frame.
                    Bitmap bitmap = Bitmap.createBitmap(buffer, width, height, Bitmap.Config.RGB_565);

                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    Bitmap bitmaptarget = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);


                    // A pending view capture turns this frame into a report: frame and capture are
                    // merged, saved under the session id and uploaded with the report flag set to
                    // true.
                    if (screenshotBitmap != null) {

                        Bitmap mixBitmap = SystemUtils.mergeBitmaps(bitmaptarget, screenshotBitmap);
                        // Cleared right after the merge so one takeRemoteScreenshot call yields
                        // one report.
                        screenshotBitmap = null;
                        if (mixBitmap != null) {

                            String imgPath = SystemUtils.saveBitmap(mixBitmap,
                                    FileUtils.getImageDir(),
                                    "video_report_screen_shot_" + VideoCallPresenter.this.sessionId);
                            LogUtils.debug(" 视频中举报: " + imgPath);
                            VideoShotServer.startService(VideoCallPresenter.this.context, sessionId, customerId,
                                    true, callId, imgPath);
                        }

                    } else {
                        // Without a pending capture the frame is saved under a name with today's
                        // date and the session id, and uploaded as a routine shot only when the
                        // camera is on and elapsed has reached checkInterval.
                        if (bitmaptarget != null) {
                            String imgPath = SystemUtils.saveBitmap(bitmaptarget,
                                    FileUtils.getImageDir(),
                                    "greenweb_screen_shot_" + StringUtils.formatNow("yyyyMMdd") + "_" + VideoCallPresenter.this.sessionId);
                            LogUtils.debug("  视频中green :" + imgPath);
                            // elapsedSeconds > checkInterval − 1 means elapsed is at least
                            // checkInterval; with an interval of 0 any frame qualifies.
                            if (VideoCallPresenter.this.view.isCameraOn() && elapsedSeconds > checkInterval - 1) {
                                VideoShotServer.startService(VideoCallPresenter.this.context, sessionId, customerId,
                                        false, callId, imgPath);
                            }
                        }
                        // The rotated frame is recycled after saving, but only on this path; the
                        // report path leaves it to the garbage collector.
                        if (!bitmaptarget.isRecycled()) {
                            bitmaptarget.recycle();
                            System.gc();
                        }
                    }
                }
            };

        }
        // The same listener is passed with reg, so this call both registers and, depending on reg,
        // unregisters.
        MsNativeUtils.getInstance().registerVideoFrameObserver(frameListener, reg);


    }

    /**
     * Sends a live-room text to the given session as a custom message with no push, history,
     * unread count, roaming or self-sync; failures are ignored.
     */
    public void sendCustomMessage(String sessionId, String customerId, String text, Map<String, Object> data) {
        LiveAttachment attachment = new LiveAttachment(customerId, text);
        final IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, "视频消息", attachment);
        CustomMessageConfig config = new CustomMessageConfig();

        config.enableHistory = false;
        config.enableUnreadCount = false;
        config.enableRoaming = false;
        config.enablePush = false;
        config.enableSelfSync = false;
        message.setConfig(config);
        // Extra fields travel as the message's remote extension only when a map is given.
        if (data != null) {
            message.setRemoteExtension(data);
        }
        // On success the message is removed from local history, matching reportVideoStatus.
        NIMClient.getService(MsgService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // 发送成功
                        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                    }

                    @Override
                    public void onFailed(int code) {
                        // 发送失败。
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // 发送失败。
                    }
                });
    }

    ///礼物
    public void sendGift(final String sessionId, final GiftBean gift, final String content/*礼物拓展字段*/) {
        // Only one gift request may be in flight; the flag is cleared on a response or an API
        // error, but not by other error paths. gift must not be null.
        if (isGiftSending) return;
        isGiftSending = true;
        addDisposable(apiService.sendGift(new SendGiftReq(sessionId, gift.getGiftId(), content, MsApplication.customerId))
                .compose(RxSchedulers.applyHttpSchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<GiftChatBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        isGiftSending = false;
                        ToastUtils.show(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(HttpResponse<GiftChatBean> o) {
                        isGiftSending = false;
                        if (o.getCode() == 0) {//送礼成功
                            // A successful gift triggers an immediate heartbeat so the balance and
                            // maxSeconds reflect the spent coins before the effect is shown.
                            switchCamera();
                            view.showGiftEffect(gift, content, o.getData());
                        } else {
                            view.showRoomStatus(o.getCode(), o.getMessage());
                        }

                    }
                }));
    }

    /**
     * Same single-flight rule as sendGift, sending finishNum of the wish gift for the stored
     * session with a fixed "1" argument; success also triggers the heartbeat.
     */
    public void realizeWish(String wishId, String finishNum) {
        if (isWishGiftSending) {
            return;
        }
        isWishGiftSending = true;
        addDisposable(apiService.sendGiftByNum(sessionId, wishId, finishNum, MsApplication.customerId, "1")
                .compose(RxSchedulers.applyHttpSchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<GiftChatBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        isWishGiftSending = false;
                        ToastUtils.show(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(HttpResponse<GiftChatBean> o) {
                        isWishGiftSending = false;
                        if (o.getCode() == 0) {
                            switchCamera();
                            view.showGiftChat(o.getData());
                        } else {
                            view.showRoomStatus(o.getCode(), o.getMessage());
                        }
                    }
                }));

    }

    /**
     * Only read when reportVideoStatus is called with status 5.
     */
    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }


    /**
     * The DAO is fetched here, so this must run before anything that writes the record.
     */
    public void setVideoStatus(VideoStatus videoStatus) {
        this.videoStatus = videoStatus;
        videoStatusDao = DbManager.getInstance().getVideoStatusDao();

    }

    /**
     * Unregisters the native frame observer and drops the context; the listener object is kept for
     * a later registerFrameListener.
     */
    public void releaseFrameListener() {

        MsNativeUtils.getInstance().unregisterVideoFrameObserver();
        context = null;

    }

    /**
     * 远端截图
     */
    public void takeRemoteScreenshot(View view) {
        // The view is captured first so the bitmap is ready when the native layer delivers the
        // requested remote frame to onRemoteVideoFrameRgb, which merges the two.
        screenshotBitmap = SystemUtils.captureView(view);
        MsNativeUtils.getInstance().screenShotRemote(true);
    }
}

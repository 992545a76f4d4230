/*
 * Runs a one-to-one video call screen for both the caller and the callee. It reads the call
 * parameters from the intent, rings, and joins an Agora RTC channel. The join happens either when
 * the callee accepts or when a NIM call-control message reports a ready room, and the call shows
 * the local FaceUnity-preprocessed camera and the remote video in swappable large and small
 * containers. RTC engine callbacks, the NIM message observer and delayed self-messages (ring
 * ticks, timeouts, periodic remote screenshots, notices, topics) are all funnelled into
 * MessageHandler on the handler's thread. Chat, gifts, wishes and topics travel as custom NIM
 * messages whose msgType string is parsed back in parseLiveMessage. Exit paths end in
 * endCallAndFinish, which is guarded by the finished flag.
 */
package com.melvovia.siyue.ui.video.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.greendao.VideoStatusDao;
import com.melvovia.siyue.module.bean.ChannelKeyBean;
import com.melvovia.siyue.module.bean.CustomerBaseInfo;
import com.melvovia.siyue.module.bean.GiftAniBean;
import com.melvovia.siyue.module.bean.GiftBean;
import com.melvovia.siyue.module.bean.GiftChatBean;
import com.melvovia.siyue.module.bean.GiftTradeBean;
import com.melvovia.siyue.module.bean.GreenWebBean;
import com.melvovia.siyue.module.bean.HomePhoneBindBean;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.module.bean.MsgLiveBean;
import com.melvovia.siyue.module.bean.NoticeBoardBean;
import com.melvovia.siyue.module.bean.PermissionEvent;
import com.melvovia.siyue.module.bean.RechargeSuccess;
import com.melvovia.siyue.module.bean.SignalExBean;
import com.melvovia.siyue.module.bean.VideoInitBean;
import com.melvovia.siyue.module.bean.VideoStatus;
import com.melvovia.siyue.module.bean.VideoTopicBean;
import com.melvovia.siyue.module.bean.VideoTopicListBean;
import com.melvovia.siyue.module.bean.WillStartLive;
import com.melvovia.siyue.module.bean.WishGiftBean;
import com.melvovia.siyue.module.db.MusicBean;
import com.melvovia.siyue.module.event.DismissHomeBindDialog;
import com.melvovia.siyue.module.event.IMRefreshCnt;
import com.melvovia.siyue.module.event.MusicEffEvent;
import com.melvovia.siyue.module.event.VideoInitEvent;
import com.melvovia.siyue.module.event.WishSetEvent;
import com.melvovia.siyue.service.MessageManger;
import com.melvovia.siyue.service.PatchService;
import com.melvovia.siyue.ui.base.BaseActivity;
import com.melvovia.siyue.ui.mine.activity.HomeBindPhoneActivity;
import com.melvovia.siyue.ui.mine.activity.WishListActivity;
import com.melvovia.siyue.ui.msg.nim.msg.CallAttachment;
import com.melvovia.siyue.ui.msg.nim.msg.LiveAttachment;
import com.melvovia.siyue.ui.video.adapter.ChatIMAdapter;
import com.melvovia.siyue.util.MsNativeUtils;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.VerticalSeekBar;
import com.melvovia.siyue.widget.dialog.CustomDialog;
import com.melvovia.siyue.widget.dialog.HkTopicDialog;
import com.melvovia.siyue.widget.dialog.LiveTipsDialog;
import com.melvovia.siyue.widget.dialog.TeenProtectDialog;
import com.melvovia.siyue.widget.dialog.WishDialog;
import com.melvovia.siyue.widget.giftanimation.GiftAnimationUtil;
import com.melvovia.siyue.widget.giftanimation.StrokeTextView;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.entity.BeautyParams;
import com.faceunity.nama.ui.BeautyControlView;
import com.faceunity.nama.ui.BeautyParameterModel;
import com.faceunity.nama.ui.FaceUnityView;
import com.faceunity.nama.utils.CameraUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.db.DbManager;
import app.data.remote.observer.HttpObserver;
import app.home.mainlist.VideoCallPresenter;
import app.client.core.presenter.video.contract.VideoContractView;
import app.ui.dialog.AudioEffectDialog;
import app.ui.dialog.GiftDialog;
import base.core.app.ui.live.input.ImInputPanel;
import modules.app.base.ui.call.engine.BeautyPreprocessor;
import modules.app.base.ui.call.engine.CallEventListener;
import base.core.app.ui.live.rtc.CustomVideoSource;
import app.mine.event.LoginEvent;
import app.share.DialogUtils;
import app.share.FileUtils;
import app.share.LogUtils;
import app.share.Logger;
import app.share.RingerUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.permission.request.PermissionRequester;

import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.capture.video.camera.VideoCapture;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import yellow5a5.clearscreenhelper.ClearScreenHelper;
import yellow5a5.clearscreenhelper.View.FrameRootView;

public class CallLiveActivity extends BaseActivity<VideoCallPresenter> implements VideoContractView, View.OnClickListener, CallEventListener {
    private static final int MAX_RETRY_COUNT = 10;
    /**
     * EVENT_START_RING re-posts itself every 1000 ms and increments ringTime, so reaching this
     * count ends ringing after roughly 60 seconds. The callee then finishes; the caller presses
     * hang-up.
     */
    private static final int MAX_RING_SECONDS = 60;

    public static final String TAG = "CallLiveActivity";

    /**
     * ==================  消息处理  ====================
     */
    private static final int EVENT_REMOTE_JOINED = 201;
    private static final int EVENT_CHANNEL_LEFT = 202;
    private static final int EVENT_REMOTE_JOIN = 203;
    private static final int EVENT_REMOTE_LEFT = 204;
    private static final int EVENT_CAMERA_VISIBILITY = 208;
    private static final int EVENT_ERROR = 403;

    /**
     * The values from 3101 upward, plus 10100 and 31009, are timer and housekeeping codes. They
     * are posted to messageHandler, and the codes 201 to 403 above carry RTC engine callbacks onto
     * the same handler. endCallAndFinish clears the handler, so none of them fire after the call
     * is torn down.
     */
    private static final int MSG_INVITE_START = 3101;
    private static final int EVENT_START_RING = 3102;
    private static final int EVENT_RING_TIME = 3103;
    private static final int EVENT_START_ACCEPT_RETRY = 3104;
    private static final int EVENT_ANSWER_CALL_CHECK = 3107;
    private static final int EVENT_NO_ANSWER = 3108;
    private static final int EVENT_SHOW_GUIDE = 3110;
    private static final int EVENT_NATIVE_SHOT = 3111;
    private static final int EVENT_ACTIVE_NOTICE_TIME = 3112;
    private static final int EVENT_POPUP_TIPS_TIME = 3113;
    private static final int EVENT_START_ANSWER_CALL_OVER_CHECK = 3114;
    private static final int EVENT_HIDE_TOPIC = 3115;
    private static final int EVENT_SHOW_TOPIC = 3116;
    private static final int EVENT_START_ANSWER_CALL_OVER_CHECK_AFTER = 3117;
    private static final int EVENT_NATIVE_SHOT_REPEAT = 3118;
    private static final int EVENT_HIDE_AUDIO_EFFECT_VIEW = 3121;
    private static final int EVENT_CALL_FINISH_DELAY = 10100;
    private static final int EVENT_REJOIN_CHANNEL = 31009;

    /**
     * 每隔askInterval毫秒发送一次视频连接打卡
     */
    private int askInterval = 0;
    //前置后置摄像头标识
    private int cameraFacing = 1;
    /**
     * Identifies this call. It is matched against callId or the sessionNo extension in incoming
     * NIM messages, so messages from another session with the same peer are ignored.
     */
    private String callId;
    private int videoType;
    private String targetId;
    private MediaPlayer ringPlayer;
    private Vibrator vibrator;
    //标识拨打或接听
    private boolean inCall;
    private String channelKey;
    private String channelName;
    //频道加入完成
    private boolean channelReady;
    //标识音频静音
    private boolean audioMuted = false;
    //标识视频静音
    private boolean localVideoMuted = true;
    //通话时长(秒)
    private int callSeconds = 0;
    private String sessionToken;
    /**
     * Makes joinChannel2 run its join logic at most once, even when accept is tapped again or
     * retried by EVENT_START_ACCEPT_RETRY.
     */
    private boolean joiningFlag;
    private ClearScreenHelper swipeHelper;
    //用户信息
    private CustomerBaseInfo customerInfo;
    private GiftDialog giftPanel;
    private GiftDialog.OnGiftActionListener giftListener;
    //聊天
    private List<MsgLiveBean> messageList;
    private String nickName;
    private ChatIMAdapter chatAdapter;
    private ImInputPanel imPanel;
    private double callFee = 0.0;
    private ChannelKeyBean channelKeyBean;
    private VideoStatusDao videoStatusDao;
    private VideoStatus videoStatus;
    /**
     * Shared by the NIM isInvite==3 path and joinChannel2, so rtcEngine.joinChannel is called at
     * most once whichever path gets there first.
     */
    private boolean firstJoin = true;
    //结束原因
    private String endMessage;
    private List<GiftBean> giftList;
    private GiftBean guardGift;
    //是否举报
    private boolean reported;
    /**
     * Counts setMicEnabled(false) calls. The pre-increment lets reportVideoStatus run for counts 1
     * to 4 only.
     */
    private int retryCount;
    /**
     * Passed to EvaluateActivity when the channel is left. The paths shown set it to 3 when an
     * over message is sent or received, and to 2 when a GreenWebBean of type 2 ends the call.
     */
    private int hangUpType;
    //结束通话
    private boolean leaveRequested;
    private SharedPreferences preferences;
    private RtcEngine rtcEngine;
    /**
     * Set together with rtcEngine.leaveChannel in both onVideoStarted and EVENT_REMOTE_LEFT, so
     * whichever runs second does not leave the channel again.
     */
    private boolean channelLeft;
    /**
     * 第一次打卡时间点
     */
    private long firstCheckInterval;
    private int unusedCount = 0;
    private int unusedIndex = 0;
    private boolean faceJavaMode;
    private long startTime;
    //背景音乐状态 0-未播放 1-播放中 2-暂停
    private int musicState = 0;
    /**
     * Set once in endCallAndFinish. The NIM observer, handleMessage and the accept button check
     * it, so late events after teardown are dropped.
     */
    private boolean finished;
    private AudioEffectDialog musicDialog;
    private Controller guideController;
    /**
     * Tracks onResume/onPause and is returned by isCameraOn.
     */
    private boolean resumed;
    private boolean musicPlaying;
    /**
     * FIFO of pending board notices. showNotice keeps it free of duplicates and of the notice
     * currently on screen, and showNextNotice pops from index 0.
     */
    private List<NoticeBoardBean> noticeQueue;
    private NoticeBoardBean currentNotice;
    /**
     * 第二次打卡时间点
     */
    private int secondCheckInterval;
    private String popupImageUrl;
    private int popupShowTime;
    private LiveTipsDialog tipsDialog;
    private boolean wishRealized;
    private boolean wishRealizedByMe;
    private boolean targetMale;
    private WishDialog wishDialog;
    private String contentNoticeMsg = "";
    /**
     * Milliseconds between scrolls of contentNoticeMsg. showVideoInit only replaces it when a
     * message is present, and then floors it at 11000 when the server value is under 10000.
     */
    private int contentNoticeShowTime = 15000;
    private HkTopicDialog topicDialog;
    private List<VideoTopicBean> topicList;
    /**
     * Milliseconds a selected or recommended topic label stays visible before EVENT_HIDE_TOPIC
     * hides it. showVideoInit raises values under 1000 to 2000.
     */
    private int topicPeriod = 5000;
    //话题显示时间
    private int topicShowTime = 60000;
    /**
     * Kept when the topic list arrives before the topic dialog exists. EVENT_SHOW_TOPIC later
     * shows it and sends it to the peer.
     */
    private VideoTopicBean recommendedTopic;
    private TeenProtectDialog teenDialog;
    /**
     * Duration of one scroll of the content tip across the screen. showVideoInit floors it at 8000
     * ms.
     */
    private int noticeScrollPeriod = 10000;
    /**
     * 通话时长超过阈值后的打卡间隔
     */
    private int afterThresholdInterval;
    /**
     * 通话时长阈值
     */
    private int callDurationThreshold;
    /**
     * Set when background-music files had to be requested. endCallAndFinish then calls
     * PatchService.requestQueueDownload.
     */
    private boolean pendingMusicDownload;
    private CustomDialog bindDialog;
    //远端视频的SurfaceView
    private SurfaceView remoteSurfaceView2;
    private CameraVideoManager cameraManager;
    //是否切换摄像头
    private boolean switchingCamera;
    private FURenderer faceRenderer;
    /**
     * The videoVersion intent extra. In setupRtcEngine a callee with value 0 gets a 640x360
     * encoder; every other case gets 840x480.
     */
    private int videoVersionTmp;
    /**
     * Counts accept taps made while the camera was not ready. Once it exceeds 3, the call is
     * reported and ended.
     */
    private int acceptFailCount;
    private BeautyPreprocessor preprocessor;
    /**
     * Created first in initData2 and set to null by endCallAndFinish. sendDelayedMessage tolerates
     * the null, but several direct uses of this field assume the call is still alive.
     */
    public MessageHandler messageHandler;
    /**
     * False from initCamera until the first captured frame arrives. Accept waits on it, and
     * endCallAndFinish picks between posting VideoInitEvent and re-initialising the RTC engine
     * based on it.
     */
    public boolean cameraReady = true;
    /**
     * True between startCapture and a full camera close. It makes startCapture idempotent and
     * tells endCallAndFinish whether capture must be stopped and beauty settings saved.
     */
    public boolean captureStarted = false;
    public int ringTime = 0;
    //是否是我的心愿
    public boolean wishIsMine = true;
    /**
     * The wish gift loaded for whichever user showWishGift was called for. The wish dialog reads
     * its giftDto price and id.
     */
    public WishGiftBean wishGift;
    /**
     * Gift animations waiting while a banner is on screen. Each animation's end listener removes
     * the first entry and plays it.
     */
    public LinkedList<GiftAniBean> giftAniQueue = new LinkedList<>();
    public boolean giftAniRunning = false;
    public boolean giftPlaying = false;
    /**
     * Raw screen coordinates at ACTION_DOWN plus the finger's offset inside the small window.
     * floatTouchListener uses them to tell a drag from a tap.
     */
    private int touchDownX;
    private int touchDownY;
    private int offsetX;
    private int offsetY;
    /**
     * Margins in pixels kept clear on each screen edge while dragging. It is used as four insets,
     * not as a rectangle, and is built on first drag.
     */
    private Rect dragBounds;

    @BindView(R.id.animation_gift)
    public ImageView mAnimationGift;
    @BindView(R.id.animation_light)
    public ImageView mAnimationLight;
    @BindView(R.id.animation_person_rl)
    public RelativeLayout mAnimationPersonRl;
    @BindView(R.id.faceunity_control)
    public FaceUnityView mFaceunityControl;
    @BindView(R.id.fl_bty_out)
    public FrameLayout mFlBtyOut;
    @BindView(R.id.fl_lager_container)
    public FrameLayout mFlLagerContainer;
    @BindView(R.id.fl_rcv_container)
    public FrameLayout mFlRcvContainer;
    @BindView(R.id.fl_small_container)
    public FrameLayout mFlSmallContainer;
    @BindView(R.id.fl_top_container)
    public FrameLayout mFlTopContainer;
    @BindView(R.id.iv_ani_bg)
    public ImageView mIvAniBg;
    @BindView(R.id.iv_ani_gift)
    public ImageView mIvAniGift;
    @BindView(R.id.iv_bg)
    public ImageView mIvBg;
    @BindView(R.id.iv_bg_music)
    public ImageView mIvBgMusic;
    @BindView(R.id.iv_bt_ad_effect)
    public ImageView mIvBtAdEffect;
    @BindView(R.id.iv_bt_audio)
    public TextView mIvBtAudio;
    @BindView(R.id.iv_bt_effects)
    public TextView mIvBtEffects;
    @BindView(R.id.iv_bt_gift)
    public ImageView mIvBtGift;
    @BindView(R.id.iv_bt_im)
    public ImageView mIvBtIm;
    @BindView(R.id.iv_bt_switch_cam)
    public TextView mIvBtSwitchCam;
    @BindView(R.id.iv_bt_video)
    public TextView mIvBtVideo;
    @BindView(R.id.iv_call_accept)
    public TextView mIvCallAccept;
    @BindView(R.id.iv_call_hand_up)
    public TextView mIvCallHandUp;
    @BindView(R.id.iv_call_refuse)
    public TextView mIvCallRefuse;
    @BindView(R.id.iv_gift_header)
    public ImageView mIvGiftHeader;
    @BindView(R.id.iv_guardian)
    public ImageView mIvGuardian;
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.iv_pub_gift)
    public ImageView mIvPubGift;
    @BindView(R.id.iv_target_wish)
    public ImageView mIvTargetWish;
    @BindView(R.id.iv_user_header)
    public ImageView mIvUserHeader;
    @BindView(R.id.iv_video_close)
    public ImageView mIvVideoClose;
    @BindView(R.id.iv_video_report)
    public ImageView mIvVideoReport;
    @BindView(R.id.iv_vip_pendant)
    public ImageView mIvVipPendant;
    @BindView(R.id.ll_bg_music_container)
    public LinearLayout mLlBgMusicContainer;
    @BindView(R.id.ll_guard_container)
    public LinearLayout mLlGuardContainer;
    @BindView(R.id.ll_root_swipe_container)
    public FrameRootView mLlRootSwipeContainer;
    @BindView(R.id.ll_topic_container)
    public LinearLayout mLlTopicContainer;
    @BindView(R.id.ll_wish_container)
    public LinearLayout mLlWishContainer;
    @BindView(R.id.local_video_view)
    public TextureView mLocalVideoView;
    @BindView(R.id.rcv_im)
    public RecyclerView mRcvIm;
    @BindView(R.id.rl_bt_container)
    public RelativeLayout mRlBtContainer;
    @BindView(R.id.rl_call_info)
    public RelativeLayout mRlCallInfo;
    @BindView(R.id.rl_fee_container)
    public RelativeLayout mRlFeeContainer;
    @BindView(R.id.rl_gift_container)
    public RelativeLayout mRlGiftContainer;
    @BindView(R.id.rl_head_container)
    public LinearLayout mRlHeadContainer;
    @BindView(R.id.rl_info_root)
    public RelativeLayout mRlInfoRoot;
    @BindView(R.id.rl_pub_notice_container)
    public LinearLayout mRlPubNoticeContainer;
    @BindView(R.id.tv_call_fee)
    public TextView mTvCallFee;
    @BindView(R.id.tv_call_time)
    public TextView mTvCallTime;
    @BindView(R.id.tv_focus)
    public TextView mTvFocus;
    @BindView(R.id.tv_focus_success)
    public TextView mTvFocusSuccess;
    @BindView(R.id.tv_gift_info)
    public TextView mTvGiftInfo;
    @BindView(R.id.tv_gift_num)
    public StrokeTextView mTvGiftNum;
    @BindView(R.id.tv_gift_user_name)
    public TextView mTvGiftUserName;
    @BindView(R.id.tv_guard_tips)
    public TextView mTvGuardTips;
    @BindView(R.id.tv_left_money)
    public TextView mTvLeftMoney;
    @BindView(R.id.tv_left_tip)
    public TextView mTvLeftTip;
    @BindView(R.id.tv_live_price)
    public TextView mTvLivePrice;
    @BindView(R.id.tv_music_status)
    public TextView mTvMusicStatus;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_nick_name)
    public TextView mTvNickName;
    @BindView(R.id.tv_pub_nick_name)
    public TextView mTvPubNickName;
    @BindView(R.id.tv_pub_notice)
    public TextView mTvPubNotice;
    @BindView(R.id.tv_pub_user_tips)
    public TextView mTvPubUserTips;
    @BindView(R.id.tv_recharge)
    public TextView mTvRecharge;
    @BindView(R.id.tv_sel_topic)
    public TextView mTvSelTopic;
    @BindView(R.id.tv_show_info)
    public TextView mTvShowInfo;
    @BindView(R.id.tv_tag)
    public TextView mTvTag;
    @BindView(R.id.tv_topic_tips)
    public TextView mTvTopicTips;
    @BindView(R.id.tv_wish_tips)
    public TextView mTvWishTips;
    @BindView(R.id.vsk_bar)
    public VerticalSeekBar mVskBar;

    //拖动小窗口，点击时切换大小窗口
    private View.OnTouchListener floatTouchListener = new View.OnTouchListener() {
        // Moves the small video window with the finger, clamped to the screen, and treats a
        // near-stationary touch as a tap that swaps the large and small windows. It is attached
        // only after the remote user joins.
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Raw coordinates are screen-relative, matching getLocationOnScreen below, so the
            // window follows the finger regardless of its current layout position.
            int endX = (int) motionEvent.getRawX();
            int endY = (int) motionEvent.getRawY();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = endX;
                    touchDownY = endY;
                    // Stores where inside the window the finger landed, so the window does not
                    // jump its top-left corner to the finger when the drag begins.
                    int[] temp = new int[2];
                    mFlSmallContainer.getLocationOnScreen(temp);
                    offsetX = endX - temp[0];
                    offsetY = endY - temp[1];
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag starts only once the finger has moved at least 10 px on either axis.
                    // For example, down at (100,200) and now at (105,206) gives max(5,6)=6, so
                    // nothing moves yet.
                    if (Math.max(Math.abs(touchDownX - endX), Math.abs(touchDownY - endY)) >= 10) {
                        if (dragBounds == null) {
                            dragBounds = new Rect(SystemUtils.dipToPx(activity, 10.0F),
                                    SystemUtils.dipToPx(activity, 20.0F),
                                    SystemUtils.dipToPx(activity, 10.0F),
                                    SystemUtils.dipToPx(activity, 20.0F));
                        }
                        // Clamps horizontally. With a 1080 px screen, a 360 px window and a 30 px
                        // right inset, x cannot exceed 1080-360-30=690.
                        int x = endX - offsetX;
                        if (x <= dragBounds.left) {
                            x = dragBounds.left;
                        } else if (x + view.getWidth() >= SystemUtils.getScreenWidth() - dragBounds.right) {
                            x = SystemUtils.getScreenWidth() - view.getWidth() - dragBounds.right;
                        }
                        int y = endY - offsetY;
                        if (y <= dragBounds.top) {
                            y = dragBounds.top;
                        } else if (y + view.getHeight() >= SystemUtils.getScreenHeight() - dragBounds.bottom) {
                            y = SystemUtils.getScreenHeight() - view.getHeight() - dragBounds.bottom;
                        }
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        // Clearing gravity lets leftMargin and topMargin position the window
                        // absolutely inside its FrameLayout parent.
                        layoutParams.gravity = Gravity.NO_GRAVITY;
                        layoutParams.leftMargin = x;
                        layoutParams.topMargin = y;
                        view.setLayoutParams(layoutParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    //点击事件，大小窗口切换
                    if (Math.max(Math.abs(touchDownX - endX), Math.abs(touchDownY - endY)) <= 5) {
                        mFlSmallContainer.performClick();
                        return true;
                    }
                    break;
                default:
                    break;
            }
            // Every event is consumed, so the container's own click never fires except through the
            // performClick above.
            return true;
        }
    };

    /**
     * Reacts to NIM messages from targetId only. CallAttachment messages steer the call state,
     * while LiveAttachment messages carry in-call chat, gifts, wishes, topics and the end-of-call
     * notice. Handled control and chat messages are deleted from local history.
     */
    private Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (finished) {
                return;
            }
            // The unread-count refresh is posted for every batch, before any filtering by sender.
            RxBus.getDefault().post(new IMRefreshCnt());
            LogUtils.print("=====incomingMessageObserver===");
            for (IMMessage message : messages) {
                if (targetId.equals(message.getSessionId())) {
                    MsgAttachment msgAttachment = message.getAttachment();
                    if (msgAttachment != null) {
                        if (msgAttachment instanceof CallAttachment) {
                            Logger.e("IM ", "" + msgAttachment);
                            CallAttachment attachment = (CallAttachment) msgAttachment;
                            // Dispatch on isInvite. Value 1 ends the call (isBusy 3 only changes
                            // the toast). Value 2 ends it after a busy or refusal toast. Value 3
                            // starts connecting, 4 ends the call through onVideoStarted, and 5
                            // shows sessionToken as a dialog.
                            if (attachment.isInvite == 1) {
                                if (attachment.isBusy == 3) {
                                    ToastUtils.showToast(activity, "通话断开!.");
                                } else {
                                    ToastUtils.showToast(activity, "对方取消通话.");
                                }
                                endCallAndFinish();
                            } else if (attachment.isInvite == 2) {
                                if (attachment.isBusy == 1) {
                                    ToastUtils.showToast(activity, "对方正忙...");
                                    presenter.setMute(false);
                                    endCallAndFinish();
                                } else {
                                    ToastUtils.showToast(activity, "对方拒绝...");
                                    endCallAndFinish();
                                }
                            } else if (attachment.isInvite == 3) {
                                //分配房间成功
                                ToastUtils.showToast(activity, "正在连接...");
                                if (mIvCallHandUp != null) {
                                    mIvCallHandUp.setVisibility(View.GONE);
                                }
                                // When the peer reports video version 0, the encoder is lowered to
                                // 640x360 at 10 fps before the join below.
                                if (attachment.videoVersion == 0) {
                                    rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                                            VideoEncoderConfiguration.VD_640x360,
                                            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10, 0,
                                            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
                                }
                                // The join happens only for this call and only once. The uid is
                                // the customer id with "55" appended: "1024" gives 102455. A value
                                // too large for int leaves uid 0, which Agora treats as "let the
                                // SDK assign one".
                                if (callId.equals(attachment.callId) && firstJoin) {
                                    firstJoin = false;
                                    int optionalUid = 0;
                                    if (!TextUtils.isEmpty(MsApplication.customerId)) {
                                        try {
                                            optionalUid = Integer.parseInt(MsApplication.customerId + "55");
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    rtcEngine.joinChannel(channelKey, channelName, "live", optionalUid);
                                }
                                // Stops the one-second ring ticks so the 60-tick timeout cannot
                                // end a call that is already connecting.
                                messageHandler.removeMessages(EVENT_START_RING);
                                LogUtils.print("  CallMessage   removeMessages(EVENT_START_RING);");
                            } else if (attachment.isInvite == 4) {
                                endMessage = activity.getString(R.string.tx_po_over_video);
                                // Records the end reason before onVideoStarted schedules the
                                // finish and leaves the channel.
                                onVideoStarted();
                            } else if (attachment.isInvite == 5) {
                                DialogUtils.showMessageDialog(activity, attachment.sessionToken, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                            // Control messages are removed from local history. The continue skips
                            // the LiveAttachment branch for them.
                            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                            continue;
                        }
                        if (msgAttachment instanceof LiveAttachment) {
                            LiveAttachment attachment = (LiveAttachment) msgAttachment;
                            //通话结束消息
                            if ("3".equals(attachment.msgType)) {
                                // Acts only when sessionNo matches this callId and no leave has
                                // been requested yet. An endMessage set earlier by this side is
                                // kept rather than overwritten by the peer's text.
                                Map<String, Object> remoteExtension = message.getRemoteExtension();
                                if (remoteExtension != null && !leaveRequested) {
                                    String sessionNo = String.valueOf(remoteExtension.get("sessionNo"));
                                    if (callId.equals(sessionNo)) {
                                        hangUpType = 3;
                                        if (TextUtils.isEmpty(endMessage)) {
                                            endMessage = attachment.msgText;
                                        }
                                        onVideoStarted();
                                    }
                                }
                                // This continue moves on to the next message in the same batch.
                                continue;
                            }
                            // parseLiveMessage returns null for topic messages and for wish
                            // messages from another session, so those add no chat line.
                            MsgLiveBean bean = parseLiveMessage(message);
                            if (bean != null && messageList != null) {
                                messageList.add(bean);
                                if (chatAdapter != null && mRcvIm != null) {
                                    chatAdapter.notifyDataSetChanged();
                                    mRcvIm.scrollToPosition(messageList.size() - 1);
                                }
                            }
                            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                        }
                    }
                }
            }
        }
    };

    /**
     * Launches the call screen. Each extra is read back in initData2; isVideo becomes videoType
     * and isInCall marks the callee side.
     */
    public static void start(Context context, String targetId, String channelKey, String channelName, String callId,
                             String sessionToken, int isVideo, int videoVersion, boolean isInCall) {
        Intent intent = new Intent(context, CallLiveActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("callId", callId);
        intent.putExtra("channelKey", channelKey);
        intent.putExtra("channelName", channelName);
        intent.putExtra("sessionToken", sessionToken);
        intent.putExtra("isInCall", isInCall);
        intent.putExtra("videoVersion", videoVersion);
        context.startActivity(intent);
    }

    /**
     * Creates the remote SurfaceView bound to the given uid in hidden (crop-to-fill) mode and
     * places it in the large container. Z-order on-top and media-overlay are both off so the
     * overlays and the small window draw above it. The audio-effect guide is scheduled 1.5 s
     * later.
     */
    private void setupRemoteView(int uid) {
        remoteSurfaceView2 = RtcEngine.CreateRendererView(getApplicationContext());
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurfaceView2, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        mFlLagerContainer.addView(remoteSurfaceView2);
        remoteSurfaceView2.setZOrderOnTop(false);
        remoteSurfaceView2.setZOrderMediaOverlay(false);
        sendDelayedMessage(EVENT_SHOW_GUIDE, 1500);
    }

    /**
     * Configures the shared RTC engine for this call. It sets the encoder size by side and
     * videoVersion, broadcaster role and preview, and the initial local-video mute. It then starts
     * camera capture if that has not happened yet.
     */
    private void setupRtcEngine() {
        rtcEngine = MsApplication.getInstance().getRtcEngine();
        // The model is upper-cased with spaces removed, so "Mi 9" becomes "MI9". Any model
        // containing "MI" gets OpenSL ES turned off through the engine parameter.
        String model = SystemUtils.getModel(activity).toUpperCase().replace(" ", "");
        if (("" + model).contains("MI")) {
            //关闭 OpenSL ES 音频采集和播放
            rtcEngine.setParameters("{\"che.audio.opensl\": false}");
        }
        rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                inCall && videoVersionTmp == 0 ? VideoEncoderConfiguration.VD_640x360 : VideoEncoderConfiguration.VD_840x480,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        rtcEngine.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
        //启动本地视频预览。
        rtcEngine.startPreview();
        // The caller starts with its outgoing video muted as localVideoMuted says. The callee
        // flips the flag to false and does not mute the stream here.
        if (!inCall) {
            rtcEngine.muteLocalVideoStream(localVideoMuted);
        } else {
            localVideoMuted = false;
        }
        if (!captureStarted) {
            startCapture();
        }
    }

    /**
     * 初始化摄像头采集及美颜预处理
     */
    private void initCamera() {
        // Marks the camera not ready until the first frame, then wires capture-state callbacks,
        // the beauty preprocessor and the FaceUnity renderer into the shared camera manager.
        // onChannelLeft calls this before setupRtcEngine because startCapture needs cameraManager,
        // preprocessor and faceRenderer to exist.
        cameraReady = false;
        cameraManager = MsApplication.getInstance().getCameraManager();
        cameraManager.setCameraStateListener(new VideoCapture.VideoCaptureStateListener() {

            @Override
            public void onFirstCapturedFrame(int width, int height) {
                // Only the first frame after initCamera re-applies camera orientation and the
                // saved makeup level. The renderer and view calls are posted to the UI thread
                // because this callback runs on the capture side.
                if (!cameraReady) {
                    runOnUiThread(() -> {
                        faceRenderer.onCameraChanged(cameraFacing, CameraUtils.getCameraOrientation(cameraFacing));
                        if (!finished && mFaceunityControl != null) {
                            BeautyControlView beautyControlView = mFaceunityControl.beautyControlView;
                            if (beautyControlView != null) {
                                mFaceunityControl.setMakeUpParams(beautyControlView.mCurrentMakeUpPos, beautyControlView.mCurrentMakeUpLevel);
                            }
                        }
                    });
                }
                cameraReady = true;
            }

            @Override
            public void onCameraClosed() {
                LogUtils.print(captureStarted + "=====onCameraClosed====" + switchingCamera);
                // Switching cameras closes the current one. The flag set by the switch button
                // absorbs that single close so capture is not torn down.
                if (switchingCamera) {
                    switchingCamera = false;
                    return;
                }
                preprocessor.enablePreProcess(false);
                if (captureStarted) {
                    // onSurfaceDestroyed runs on the renderer's own queue. The latch blocks this
                    // thread until it has run, so stopCapture and captureStarted=false happen only
                    // after the renderer has released its surface resources.
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    faceRenderer.queueEvent(() -> {
                        faceRenderer.onSurfaceDestroyed();
                        countDownLatch.countDown();
                    });

                    try {
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    cameraManager.stopCapture();
                    captureStarted = false;
                }
            }

            @Override
            public void onCameraCaptureError(int error, String msg) {
                // On a capture error capture is stopped, but captureStarted is left as it is.
                if (cameraManager != null) {
                    cameraManager.stopCapture();
                }
            }
        });
        //预处理
        preprocessor = (BeautyPreprocessor) cameraManager.getPreprocessor();
        //faceunity渲染
        faceRenderer = preprocessor.getRenderer();
        preprocessor.enablePreProcess(true);
        mFaceunityControl.setModuleManager(faceRenderer);
        // Capture is requested at 1280x720 and 24 fps from facing 0 without preview mirroring, and
        // the preview is drawn into the local TextureView.
        cameraManager.setPictureSize(1280, 720);
        cameraManager.setFrameRate(24);
        cameraManager.setFacing(0);
        cameraManager.setLocalPreviewMirror(0);
        cameraManager.setLocalPreview(mLocalVideoView);
        // Registers this activity as a guide listener on the application. endCallAndFinish removes
        // it.
        MsApplication.getInstance().addGuideListener(this);
    }

    /**
     * Safe to call repeatedly from onStart, setupRtcEngine and the video toggle. It does nothing
     * before initCamera has set cameraManager.
     */
    private void startCapture() {
        if (captureStarted) {
            return;
        }
        if (cameraManager != null) {
            captureStarted = true;
            cameraManager.startCapture();
            faceRenderer.queueEvent(() -> faceRenderer.onSurfaceCreated());
            preprocessor.enablePreProcess(true);
        }
    }

    //来电响铃
    @Override
    public void onIncomingCall() {
        // Rings or vibrates for the callee, then sets up the shared call UI.
        playRingtone();
        initView();
    }

    //结束通话并离开频道
    @Override
    public void onVideoStarted() {
        // Schedules the finish 3 s later so EVENT_CHANNEL_LEFT, posted by onCallFinished, can run
        // first, clear this timer and launch the evaluation screen. If the handler is already
        // gone, the activity finishes at once.
        if (messageHandler != null) {
            sendDelayedMessage(EVENT_CALL_FINISH_DELAY, 3000L);
        } else {
            endCallAndFinish();
        }

        // Repeated calls still reschedule the finish above, but the leave request and leaveChannel
        // happen only once.
        if (leaveRequested) {
            return;
        }
        leaveRequested = true;
        if (channelLeft) {
            return;
        }
        channelLeft = true;
        rtcEngine.leaveChannel();
    }

    //开始呼叫
    @Override
    public void onOutgoingCall() {
        playOutgoingRing();
        initView();
        // The caller reports the outgoing call status as soon as the call UI is up.
        presenter.reportVideoStatus(targetId, videoType, 0, 1);
    }

    //离开频道
    @Override
    public void onCallFinished() {
        // Marshals the engine callback onto messageHandler so EVENT_CHANNEL_LEFT runs on the
        // handler's thread.
        Message message = Message.obtain();
        message.what = EVENT_CHANNEL_LEFT;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onChannelLeft() {
        // The order matters. initCamera creates the camera manager and renderer, the custom video
        // source routes those frames into the engine, and setupRtcEngine then starts preview and
        // capture.
        initCamera();
        MsApplication.getInstance().getRtcEngine().setVideoSource(new CustomVideoSource());
        setupRtcEngine();
    }

    @Override
    public void onRtcKeyLoaded(ChannelKeyBean channelKey) {
        // Marks the channel ready and starts the call's timers with whatever intervals
        // showVideoInit has stored. A zero interval skips its timer, and both screenshot offsets
        // post EVENT_NATIVE_SHOT measured from now.
        channelReady = true;
        channelKeyBean = channelKey;
        // A missing handler at this point ends the whole process instead of continuing without
        // timers.
        if (messageHandler == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (askInterval != 0) {
            sendDelayedMessage(EVENT_ANSWER_CALL_CHECK, askInterval);
        }
        if (firstCheckInterval != 0L) {
            sendDelayedMessage(EVENT_NATIVE_SHOT, firstCheckInterval);
        }
        if (secondCheckInterval != 0) {
            sendDelayedMessage(EVENT_NATIVE_SHOT, secondCheckInterval);
        }
        if (popupShowTime != 0 && !TextUtils.isEmpty(popupImageUrl)) {
            sendDelayedMessage(EVENT_POPUP_TIPS_TIME, popupShowTime * 1000);
        }
        if (callDurationThreshold > 0 && afterThresholdInterval > 0) {
            sendDelayedMessage(EVENT_START_ANSWER_CALL_OVER_CHECK_AFTER, callDurationThreshold);
        }
        // The fee string is truncated to an integer for display: "12.5" shows as 12 followed by
        // the per-minute suffix. A zero fee leaves the text unchanged.
        if (mTvLivePrice != null && channelKeyBean != null && channelKeyBean.answerVideoCollectFees != null) {
            int fee = (int) Double.parseDouble(channelKeyBean.answerVideoCollectFees);
            if (fee != 0) {
                mTvLivePrice.setText(fee + getString(R.string.txt_fee_min));
            }
        }
        presenter.loadWishGift(targetId);
    }

    @Override
    public void onAgoraError(int error) {
        Logger.e("onError", "ERROR " + error);
        // Before the channel is ready, on Lollipop and later, errors only produce a toast and code
        // 18 is silent. Otherwise the code goes to EVENT_ERROR for handling on the handler's
        // thread.
        if (!channelReady && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (error != 18) {
                ToastUtils.showToast(activity, "CODE: " + error);
            }
        } else {
            Message message = Message.obtain();
            message.what = EVENT_ERROR;
            message.obj = error;
            messageHandler.sendMessage(message);
        }
    }

    @Override
    public void onCameraVisibilityChanged(int uid, boolean available) {
        // arg1 carries the boolean as 1 or 0 and obj the boxed uid, for EVENT_CAMERA_VISIBILITY.
        Message message = Message.obtain();
        message.what = EVENT_CAMERA_VISIBILITY;
        message.obj = uid;
        message.arg1 = available ? 1 : 0;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onRemoteUserJoined(int uid, int elapsed) {
        // The uid is posted as an Integer because setupRemoteView unboxes msg.obj directly.
        Message message = Message.obtain();
        message.what = EVENT_REMOTE_JOIN;
        message.obj = uid;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onRemoteUserLeft(int uid, int reason) {
        // The uid is sent as a String here; EVENT_REMOTE_LEFT does not read it.
        Message message = Message.obtain();
        message.what = EVENT_REMOTE_LEFT;
        message.obj = "" + uid;
        messageHandler.sendMessage(message);
    }

    //加入频道成功
    @Override
    public void onRemoteJoined(String channel, int uid, int elapsed) {
        // The uid is sent as a String; the EVENT_REMOTE_JOINED branch does not read it.
        Message message = Message.obtain();
        message.what = EVENT_REMOTE_JOINED;
        message.obj = "" + uid;
        messageHandler.sendMessage(message);
    }

    @Override
    public void setMicEnabled(boolean enable) {
        // true only shows a connecting toast. false reports a status update, at most four times
        // per call.
        if (enable) {
            ToastUtils.showToast(activity, "正在连接.....");
        } else {
            if (++retryCount < 5) {
                presenter.reportVideoStatus(targetId, videoType, 3, 1);
            }
        }
    }

    @Override
    public void showGiftEffect(GiftBean giftBean, String num, GiftChatBean giftChatBean) {
        // Builds the custom-message extension for a sent gift: amount, price, gift fields, count
        // and optional signal data. It then tells the peer (msgType "2"), echoes a system line
        // locally and plays the banner as sender.
        Map<String, Object> extraMessage = new HashMap<>();
        if (giftChatBean != null) {
            GiftTradeBean giftTrade = giftChatBean.giftTrade;
            if (giftTrade != null) {
                String amt = giftTrade.amt;
                // Strips a ".00" suffix, so "100.00" becomes "100".
                if (!TextUtils.isEmpty(amt)) {
                    amt = amt.replace(".00", "");
                    extraMessage.put("amt", amt);
                }
                String serveFee = giftTrade.serveFee;
                double price = 0;
                // The price is the amount plus the service fee truncated to int: "100" and "5.5"
                // give 105.5, stored as "105". A missing or bad value is caught and leaves price
                // at 0.
                try {
                    price = Double.parseDouble(amt) + Double.parseDouble(serveFee);
                    extraMessage.put("price", String.valueOf((int) price));
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                }
                // Fallback when no price was computed: giftNumber times giftPrice, such as 3 ×
                // "10" = 30.0. Replacing ".00" does not change "30.0".
                if (price == 0) {
                    double giftNumber = giftTrade.giftNumber;
                    String priceText = String.valueOf(giftNumber * Double.parseDouble(giftTrade.giftPrice)).replace(".00", "");
                    extraMessage.put("price", priceText);
                }
            }
        }

        extraMessage.put("name", giftBean.giftName);
        extraMessage.put("id", giftBean.giftId);
        extraMessage.put("status", giftBean.giftStatus);
        extraMessage.put("image", giftBean.giftUrl);
        extraMessage.put("num", num);
        if (giftChatBean != null) {
            SignalExBean signalExtDto = giftChatBean.signalExtDto;
            if (signalExtDto != null) {
                extraMessage.put("signalExtDto", signalExtDto.toJsonExt());
            }
        }
        presenter.sendCustomMessage(targetId, "2", "", extraMessage);
        String price2 = "" + extraMessage.get("price");
        // Gift id "38" uses the guard-specific text with only nickname and price; every other gift
        // also names the count and gift.
        if ("38".equals(giftBean.giftId)) {
            messageList.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg), String.format(getString(R.string.tx_call_guard_send_tips), nickName, price2)));
        } else {
            messageList.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg), String.format(getString(R.string.tx_chat_gift_send_tips), nickName, num, giftBean.giftName, price2)));
        }
        chatAdapter.notifyDataSetChanged();
        mRcvIm.scrollToPosition(messageList.size() - 1);
        playGiftAnimation(giftBean, num, true);
    }

    //通话结束
    public void sendOverMessage(String message) {
        // Sends the end-of-call notice (msgType "3") with sessionNo, which the receiving observer
        // matches against its own callId before ending.
        Map<String, Object> extraMessage = new HashMap<>();
        extraMessage.put("sessionNo", callId);
        presenter.sendCustomMessage(targetId, "3", message, extraMessage);
    }

    @Override
    public void onChannelKeyLoaded(ChannelKeyBean channelKey) {
        // Stores the key bean without starting timers, unlike onRtcKeyLoaded.
        channelKeyBean = channelKey;
    }

    @Override
    public void onJoinChannel(String channelKey, String channelName) {
    }

    @Override
    public void hideLoading() {
        // Only the caller gets the recharge prompt, with one button that opens recharge and one
        // that just dismisses.
        if (!inCall) {
            DialogUtils.showConfirmDialog(activity, getString(R.string.tx_to_recharge_1_min), getString(R.string.txt_to_pay), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SystemUtils.toRecharge(activity);
                    dialog.dismiss();
                }
            }, getString(R.string.tx_yes_i_know), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void showLoading() {
        // Swaps the follow button for the success label, then hides the label 3 s later on the
        // main thread. The subscription is owned by the presenter's disposables.
        mTvFocus.setVisibility(View.GONE);
        mTvFocusSuccess.setVisibility(View.VISIBLE);
        presenter.addDisposable(Flowable.just(Integer.valueOf(1)).delay(3L, TimeUnit.SECONDS).compose(RxSchedulers.ioToMain())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        mTvFocusSuccess.setVisibility(View.GONE);
                    }
                }));
    }

    @Override
    public void showGiftMessage(String endMsg, String overMsg) {
        // Records the end reason and hang-up type and notifies the peer. It does not leave the
        // channel itself.
        endMessage = endMsg;
        hangUpType = 3;
        sendOverMessage(overMsg);
    }

    @Override
    public void updateCallTime(int seconds, String timeText, int leftCoins) {
        // Keeps callSeconds in step with the presenter's timer; many connect and timeout checks in
        // this class compare against it. Only the caller sees the remaining coin balance.
        callSeconds = seconds;
        if (mTvCallTime != null) {
            mTvCallTime.setText(timeText);
        }
        if (!inCall) {
            if (mTvLeftMoney != null) {
                mTvLeftMoney.setText(leftCoins + " 心币");
            }
        }
    }

    @SuppressLint("MissingPermission")
    public void stopRingtone() {
        // Both players are released and nulled, so a second call does nothing.
        // IllegalStateException from stop on a player in a bad state is swallowed.
        try {
            if (ringPlayer != null) {
                ringPlayer.stop();
                ringPlayer.release();
                ringPlayer = null;
            }
            if (vibrator != null) {
                vibrator.cancel();
                vibrator = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGiftChat(GiftChatBean bean) {
        // Notifies the peer that its wish was realized (msgType "4"). The peer's parseLiveMessage
        // marks wishRealizedByMe, and this side marks wishRealized.
        if (wishDialog != null) {
            wishDialog.dismiss();
        }
        Map<String, Object> extraMessage = new HashMap<>();
        extraMessage.put("sessionNo", callId);
        SignalExBean signalExtDto = bean.signalExtDto;
        if (signalExtDto != null) {
            extraMessage.put("signalExtDto", signalExtDto.toJsonExt());
        }
        presenter.sendCustomMessage(targetId, "4", "", extraMessage);
        messageList.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg),
                nickName + getString(R.string.tx_wish_has_realize)));
        mTvWishTips.setText(R.string.tx_wish_has_realize);
        wishRealized = true;
        chatAdapter.notifyDataSetChanged();
        mRcvIm.scrollToPosition(messageList.size() - 1);
    }

    @Override
    public void showNotice(NoticeBoardBean bean) {
        // A new notice is queued unless it equals one already waiting or the one on screen.
        // Display starts only when the container is GONE, meaning no notice is running; otherwise
        // the EVENT_ACTIVE_NOTICE_TIME chain will reach it.
        if (noticeQueue == null) {
            noticeQueue = new ArrayList<>();
        }
        if (bean != null && !noticeQueue.contains(bean) && !bean.equals(currentNotice)) {
            noticeQueue.add(bean);
            Iterator<NoticeBoardBean> iterator = noticeQueue.iterator();
            while (iterator.hasNext()) {
                LogUtils.print("boardBean  " + iterator.next().tradeId);
            }
        }
        if (noticeQueue.size() > 0) {
            if (mRlPubNoticeContainer != null && mRlPubNoticeContainer.getVisibility() == View.GONE) {
                showNextNotice();
            }
        }
    }

    @Override
    public void showWishGift(String userId, WishGiftBean bean) {
        // When the wish belongs to targetId the label uses he/she wording and the wish is not
        // ours. Otherwise it is ours, and the label depends on whether a wish is set.
        wishGift = bean;
        if (userId.equals(targetId)) {
            if (mTvWishTips != null) {
                mTvWishTips.setText(targetMale ? R.string.tx_he_wish : R.string.tx_she_wish);
            }
            wishIsMine = false;
        } else {
            wishIsMine = true;
            if (mTvWishTips != null) {
                mTvWishTips.setText(wishGift == null ? R.string.tx_set_wish : R.string.tx_my_wish);
            }
        }
    }

    @Override
    public void hideBeautyPanel() {
        // Reuses the outside-tap handler, so closing the beauty panel goes through one code path.
        if (mFaceunityControl.getVisibility() == View.VISIBLE) {
            mFlBtyOut.performClick();
        }
    }

    @Override
    public void showTopicList(VideoTopicListBean bean) {
        // The list goes to an open dialog when one exists. Otherwise only the recommended topic is
        // kept, for EVENT_SHOW_TOPIC.
        if (topicDialog != null) {
            topicDialog.setTopicData(bean.videoTopicLists);
        } else {
            recommendedTopic = bean.videoTopicRecommend;
        }
    }

    @Override
    public boolean isCameraOn() {
        return resumed;
    }

    @Override
    public void showVideoInit(VideoInitBean bean) {
        // Server values are seconds and are converted to milliseconds. The caller reads the ask*
        // fields and the callee the answer* fields. The timers are scheduled here only if the call
        // is already timing, and the stored intervals are also used by onRtcKeyLoaded.
        if (!inCall) {
            firstCheckInterval = bean.firstAskCheckInterval * 1000;
            secondCheckInterval = bean.secondAskCheckInterval * 1000;
            int uploadAskInterval = bean.uploadAskInterval;
            callDurationThreshold = bean.askCallDurationThreshold * 1000;
            afterThresholdInterval = bean.askCheckIntervalAfterCallDurationThreshold * 1000;
            askInterval = uploadAskInterval * 1000;
            // In this caller branch the threshold message is delayed by afterThresholdInterval,
            // while the callee branch below uses callDurationThreshold.
            if (callSeconds > 0) {
                if (uploadAskInterval != 0) {
                    sendDelayedMessage(EVENT_ANSWER_CALL_CHECK, askInterval);
                }
                if (firstCheckInterval != 0L) {
                    sendDelayedMessage(EVENT_NATIVE_SHOT, firstCheckInterval);
                }
                if (secondCheckInterval != 0) {
                    sendDelayedMessage(EVENT_NATIVE_SHOT, secondCheckInterval);
                }
                if (callDurationThreshold > 0 && afterThresholdInterval > 0) {
                    sendDelayedMessage(EVENT_START_ANSWER_CALL_OVER_CHECK_AFTER, afterThresholdInterval);
                }
            }
            popupShowTime = bean.videoStartAskPopUpTime;
            popupImageUrl = bean.videoStartAskPopUpImageUrl;
            if (callSeconds != 0 && popupShowTime != 0 && !TextUtils.isEmpty(popupImageUrl)) {
                sendDelayedMessage(EVENT_POPUP_TIPS_TIME, popupShowTime * 1000);
            }
        } else {
            firstCheckInterval = bean.firstAnswerCheckInterval * 1000;
            secondCheckInterval = bean.secondAnswerCheckInterval * 1000;
            int uploadAnswerInterval = bean.uploadAnswerInterval;
            callDurationThreshold = bean.answerCallDurationThreshold * 1000;
            afterThresholdInterval = bean.answerCheckIntervalAfterCallDurationThreshold * 1000;
            askInterval = uploadAnswerInterval * 1000;
            if (callSeconds > 0) {
                if (uploadAnswerInterval != 0) {
                    sendDelayedMessage(EVENT_ANSWER_CALL_CHECK, askInterval);
                }
                if (firstCheckInterval != 0L) {
                    sendDelayedMessage(EVENT_NATIVE_SHOT, firstCheckInterval);
                }
                if (secondCheckInterval != 0) {
                    sendDelayedMessage(EVENT_NATIVE_SHOT, secondCheckInterval);
                }
                if (callDurationThreshold > 0 && afterThresholdInterval > 0) {
                    sendDelayedMessage(EVENT_START_ANSWER_CALL_OVER_CHECK_AFTER, callDurationThreshold);
                }
            }
            popupShowTime = bean.videoStartAnswerPopUpTime;
            popupImageUrl = bean.videoStartAnswerPopUpImageUrl;
            if (callSeconds != 0 && popupShowTime != 0 && !TextUtils.isEmpty(popupImageUrl)) {
                sendDelayedMessage(EVENT_POPUP_TIPS_TIME, popupShowTime * 1000);
            }
        }
        // Floors keep the display timing usable. A notice time of 8 s becomes 11000 ms, a topic
        // period of 0 becomes 2000 ms, and a scroll period of 5 s becomes 8000 ms.
        contentNoticeMsg = bean.contentNoticeMsg;
        if (!TextUtils.isEmpty(contentNoticeMsg)) {
            contentNoticeShowTime = bean.contentNoticeMsgShowSecond * 1000;
            if (contentNoticeShowTime < 10000) {
                contentNoticeShowTime = 11000;
            }
        }
        topicShowTime = bean.topicShowSecond * 1000;
        topicPeriod = bean.topicShowSecondPeriod * 1000;
        noticeScrollPeriod = bean.contentNoticeMsgShowSecondPeriod * 1000;
        if (topicPeriod < 1000) {
            topicPeriod = 2000;
        }
        if (noticeScrollPeriod < 8000) {
            noticeScrollPeriod = 8000;
        }
        presenter.loadTopicList2();
    }

    @Override
    public void showMessage(String message) {
        // Posts PermissionEvent, then ends the call through the refuse button path, which reports,
        // mutes and finishes.
        RxBus.getDefault().post(new PermissionEvent());
        mIvCallRefuse.performClick();
    }

    @Override
    public void showRoomStatus(int status, String info) {
        SystemUtils.showPayResult(activity, status, info);
    }

    private void initView() {
        // Starts the ring tick counter. The callee keeps accept and refuse and hides hang-up; the
        // caller sees only hang-up. The callee's label depends on videoType, with 0 meaning the
        // audio wording.
        messageHandler.sendEmptyMessage(EVENT_START_RING);
        if (inCall) {
            mIvCallHandUp.setVisibility(View.GONE);
        } else {
            mIvCallHandUp.setVisibility(View.VISIBLE);
            mIvCallRefuse.setVisibility(View.GONE);
            mIvCallAccept.setVisibility(View.GONE);
        }
        if (inCall) {
            mTvShowInfo.setText(videoType == 0 ? R.string.tx_who_audio_income : R.string.tx_who_video_income);
        } else {
            mTvShowInfo.setText(R.string.tx_now_calling);
        }
        presenter.loadCustomerInfo(targetId);
    }

    /**
     * 云信消息监听
     */
    private void registerObservers(boolean register) {
        // The same observer instance is registered in initData2 and unregistered in
        // endCallAndFinish, so the flag must match the earlier registration.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    private void sendDelayedMessage(int what, long delay) {
        // After endCallAndFinish clears messageHandler, this quietly drops any late timer request.
        Handler handler = messageHandler;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delay);
        }
    }

    private void endCallAndFinish() {
        // Idempotent teardown. It stops ringing, timers and music, clears every queued handler
        // message so no timer fires later, saves beauty settings, unregisters the NIM observer and
        // resets shared call state. Only then does it restore the engine and finish.
        if (finished) {
            return;
        }
        finished = true;
        // Tracks that could not be mixed because they were still downloading are handed to the
        // download queue.
        if (pendingMusicDownload) {
            PatchService.requestQueueDownload(activity, true);
        }
        stopRingtone();
        presenter.stopTimer();
        presenter.releaseFrameListener();
        if (giftPanel != null) {
            giftPanel.dismiss2();
        }
        // Clears the call id that initData2 stored in MsApplication.userId.
        MsApplication.userId = "";
        if (musicPlaying) {
            rtcEngine.stopAudioMixing();
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        // Beauty filter and makeup choices are saved as JSON under "beauty_config", which
        // initData2 reads back on the next call, but only when capture was running.
        if (captureStarted) {
            cameraManager.stopCapture();
            MsApplication.getInstance().getRtcEngine().stopPreview();
            BeautyParams param = BeautyParameterModel.getLocalParams();
            if (mFaceunityControl != null && mFaceunityControl.beautyControlView != null) {
                param.setFilter(mFaceunityControl.beautyControlView.mFilterPositionSelect, mFaceunityControl.beautyControlView.getCurrentFilterLevel(), mFaceunityControl.getSelMakeUpPos(), mFaceunityControl.getMakeLevel());
                MsApplication.getPreferences().putString("beauty_config", new Gson().toJson(param));
            }
        }
        registerObservers(false);
        MessageManger.resetCallState();
        MsApplication.getInstance().removeGuideListener(this);
        // If the camera never produced a frame, a VideoInitEvent is posted. Otherwise the RTC
        // engine is re-initialised for the next call.
        if (!cameraReady) {
            RxBus.getDefault().post(new VideoInitEvent());
        } else {
            MsApplication.getInstance().initRtcEngine(true);
        }
        finish();
    }

    @Override
    public void initData2() {
        // The handler is created first because everything below, including onIncomingCall and
        // onOutgoingCall, posts to it.
        messageHandler = new MessageHandler(this);
        // The small video window is a third of the screen in each dimension, for example 360x640
        // on a 1080x1920 screen.
        ViewGroup.LayoutParams params = mFlSmallContainer.getLayoutParams();
        params.width = SystemUtils.getScreenWidth() / 3;
        params.height = SystemUtils.getScreenHeight() / 3;
        mFlSmallContainer.setLayoutParams(params);
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        //关闭首页音乐
        if (MsApplication.getPlayerService() != null) {
            MsApplication.getPlayerService().pauseMusic();
        }
        RxBus.getDefault().post(new WillStartLive());
        videoStatusDao = DbManager.getInstance().getVideoStatusDao();
        videoStatus = new VideoStatus();
        // FLAG_SECURE keeps the window's content out of system screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Binds the head, button, chat and price views to the swipe-to-clear gesture on the root
        // container.
        swipeHelper = new ClearScreenHelper(this, mLlRootSwipeContainer);
        swipeHelper.bind(mRlHeadContainer, mRlBtContainer, mFlRcvContainer, mTvLivePrice);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Devices whose manufacturer is "360" skip the show-when-locked and turn-screen-on flags.
        if (!"360".equals(Build.MANUFACTURER)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Acquiring a wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on. It is released at
        // once, so it is not held for the call.
        if (!pm.isScreenOn()) {
            PowerManager.WakeLock wl = pm.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
            wl.acquire();
            wl.release();
        }
        // Restores the beauty settings saved by endCallAndFinish. Malformed JSON is ignored and
        // the defaults remain.
        String beautyConfig = MsApplication.getPreferences().getString("beauty_config", "");
        if (!TextUtils.isEmpty(beautyConfig)) {
            try {
                BeautyParams params2 = new Gson().fromJson(beautyConfig, BeautyParams.class);
                if (params2 != null) {
                    mFaceunityControl.beautyControlView.setLocalParam(params2);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        Intent intent = getIntent();
        callId = intent.getStringExtra("callId");
        channelKey = intent.getStringExtra("channelKey");
        channelName = intent.getStringExtra("channelName");
        sessionToken = intent.getStringExtra("sessionToken");
        inCall = intent.getBooleanExtra("isInCall", false);
        targetId = intent.getStringExtra("targetId");
        videoType = intent.getIntExtra("isVideo", 0);
        videoVersionTmp = intent.getIntExtra("videoVersion", 0);
        // The callee's per-minute fee comes from its own profile; the caller's is set later from
        // the target's profile in showCustomerInfo.
        if (inCall) {
            String videoFee = MsApplication.customerInfo.videoCollectFees;
            if (!TextUtils.isEmpty(videoFee)) {
                try {
                    callFee = Double.parseDouble(videoFee);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A callee whose call is no longer active leaves before any subscription or observer
            // is set up. The return also skips setting userId.
            if (MessageManger.isNotActiveCall(callId)) {
                endCallAndFinish();
                return;
            }
            // The two parties are passed in opposite order: the callee gives targetId first, the
            // caller gives its own id first.
            presenter.startChannel(targetId, MsApplication.customerId, channelKey, channelName, callId, sessionToken);
            onIncomingCall();
        } else {
            presenter.startChannel(MsApplication.customerId, targetId, channelKey, channelName, callId, sessionToken);
            onOutgoingCall();
        }
        // Visible to the rest of the app while the call runs and cleared in endCallAndFinish. The
        // early return above skips it.
        MsApplication.userId = callId;
        presenter.addDisposable(RxBus.getDefault().toFlowable(RechargeSuccess.class).compose(RxSchedulers.ioToMain()).subscribeWith(new HttpObserver<RechargeSuccess>() {
            @Override
            public void onNext(RechargeSuccess success) {
                presenter.switchCamera();
            }
        }));

        // A logout event ends the call immediately.
        presenter.addDisposable(RxBus.getDefault().toFlowable(LoginEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new HttpObserver<LoginEvent>() {
            @Override
            public void onNext(LoginEvent event) {
                if (event.loggedOut) {
                    endCallAndFinish();
                }
            }
        }));
        // Plays the chosen effect file with a random sound id from 0 to 299, stopping any current
        // effect first. The last argument publishes the effect into the channel.
        presenter.addDisposable(RxBus.getDefault().toFlowable(MusicEffEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new HttpObserver<MusicEffEvent>() {
            @Override
            public void onNext(MusicEffEvent event) {
                rtcEngine.getAudioEffectManager().stopAllEffects();
                rtcEngine.getAudioEffectManager().playEffect(Math.abs(new Random().nextInt(300)), event.filePath, 0, 1.0, 0.0, 100.0, true);
            }
        }));
        // After the user sets a wish, the wish is reloaded and the peer is told (msgType "5") so
        // it reloads too.
        presenter.addDisposable(RxBus.getDefault().toFlowable(WishSetEvent.class).compose(RxSchedulers.ioToMain()).subscribeWith(new HttpObserver<WishSetEvent>() {
            @Override
            public void onNext(WishSetEvent event) {
                presenter.loadWishGift(targetId);
                Map<String, Object> extraMessage = new HashMap<>();
                extraMessage.put("sessionNo", callId);
                presenter.sendCustomMessage(targetId, "5", "", extraMessage);
            }
        }));
        // Type 2 ends the call with the given message. Type 1 shows a non-empty warning in chat
        // and reports it. Types 100 and -100 set or clear the reported flag after a report
        // attempt.
        presenter.addDisposable(RxBus.getDefault().toFlowable(GreenWebBean.class).compose(RxSchedulers.ioToMain()).subscribeWith(new HttpObserver<GreenWebBean>() {
            @Override
            public void onNext(GreenWebBean event) {
                int type = event.type;
                if (type == 2) {
                    endMessage = event.message;
                    hangUpType = type;
                    presenter.reportVideoStatus(targetId, videoType, 4, 0);
                    onVideoStarted();
                } else if (type == 1 && !TextUtils.isEmpty(event.message)) {
                    messageList.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg), event.message));
                    presenter.setExtraMessage(event.message);
                    presenter.reportVideoStatus(targetId, videoType, 5, 0);
                    chatAdapter.notifyDataSetChanged();
                    mRcvIm.scrollToPosition(messageList.size() - 1);
                } else if (type == 100) {
                    reported = true;
                    ToastUtils.showToast(activity, getString(R.string.tx_report_success));
                } else if (type == -100) {
                    ToastUtils.showToast(activity, event.message);
                    reported = false;
                }
            }
        }));
        // Closing the bind-phone dialog from elsewhere also clears MsApplication.sdkInited, the
        // same effect as the verify dialog's button.
        addDisposable(RxBus.getDefault().toFlowable(DismissHomeBindDialog.class).compose(RxSchedulers.ioToMain()).subscribeWith(new HttpObserver<DismissHomeBindDialog>() {
            @Override
            public void onNext(DismissHomeBindDialog event) {
                if (bindDialog != null && bindDialog.isShowing()) {
                    bindDialog.cancel();
                    MsApplication.sdkInited = false;
                }
            }
        }));
        // The list starts with one system tip line. MSG_INVITE_START removes index 0, which is
        // that line.
        messageList = new ArrayList<>();
        MsgLiveBean liveBean = new MsgLiveBean("0", getString(R.string.tx_im_system_msg), getString(R.string.tx_chat_live_tips));
        messageList.add(liveBean);
        // A status record for this call is written now and rewritten when errors, remote leave or
        // self hang-up add details.
        videoStatus.callId = callId;
        videoStatus.customerId = MsApplication.customerId;
        videoStatus.opCustomerId = targetId;
        videoStatus.channelKey = channelKey;
        videoStatus.channelName = channelName;
        videoStatus.startTime = new Date().getTime();
        presenter.setVideoStatus(videoStatus);
        videoStatusDao.insertOrReplace(videoStatus);
        preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        // face_java_mode defaults to true, and the presenter receives its negation.
        faceJavaMode = preferences.getBoolean("face_java_mode", true);
        presenter.registerFrameListener(activity, targetId, callId, sessionToken, !faceJavaMode);
        presenter.requestPermissions(new PermissionRequester(this));
        registerObservers(true);
        // The teen-protection dialog is shown, or re-shown, only when MsApplication.retryCount
        // equals 2; in every other case an existing one is cancelled.
        if (MsApplication.retryCount == 2) {
            if (teenDialog == null) {
                teenDialog = DialogUtils.showTeenProtectDialog(activity, true);
            } else if (!teenDialog.isShowing()) {
                teenDialog.show();
            }
        } else {
            if (teenDialog != null) {
                teenDialog.cancel();
                teenDialog = null;
            }
        }
        // Phone verification or binding dialogs appear only while MsApplication.sdkInited is set.
        // An unverified phone gets the verify dialog; otherwise the bind dialog, and both of its
        // buttons open HomeBindPhoneActivity.
        if (MsApplication.sdkInited) {
            HomePhoneBindBean bean = MsApplication.homePhoneBindBean;
            if (bean != null) {
                if (!bean.verifiedPhone) {
                    DialogUtils.showPhoneVerifyDialog(activity, bean.phoneBindingMode == 1, bean.popupText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MsApplication.sdkInited = false;
                        }
                    });
                } else {
                    bindDialog = DialogUtils.showPhoneBindDialog(activity, bean.popupText, "更换绑定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(activity, HomeBindPhoneActivity.class);
                            startActivity(intent);
                        }
                    }, "立即绑定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(activity, HomeBindPhoneActivity.class);
                            intent.putExtra("phone", MsApplication.homePhoneBindBean.checkPhone);
                            startActivity(intent);
                        }
                    }, MsApplication.homePhoneBindBean.phoneBindingMode == 1);
                }
            }
        }
        // Called with false here, while the periodic check timers call it with true.
        MsNativeUtils.getInstance().screenShotRemote(false);
    }

    @Override
    public void initWidget() {
        createComponent().inject(this);
    }

    /**
     * 编辑框
     */
    private void showImDialog() {
        // The input panel and its listener are created once. Each send goes to the peer as msgType
        // "1" with sessionNo and is echoed locally under the "me" label.
        if (imPanel == null) {
            imPanel = new ImInputPanel();
            imPanel.setSendListener(new ImInputPanel.ImSendListener() {
                @Override
                public void onSend(String message) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("sessionNo", callId);
                    presenter.sendCustomMessage(targetId, "1", message, map);
                    messageList.add(new MsgLiveBean("1", getString(R.string.tx_im_me), message));
                    chatAdapter.notifyDataSetChanged();
                    mRcvIm.scrollToPosition(messageList.size() - 1);
                }
            });
        }
        imPanel.show(activity);
    }

    /**
     * 弹出礼物界面
     */
    private void showGiftDialog() {
        if (giftPanel == null) {
            giftPanel = new GiftDialog();
            giftListener = new GiftDialog.OnGiftActionListener() {
                @Override
                public void onPay() {
                    SystemUtils.toRecharge(activity);
                }

                @Override
                public void onGiftSelected(final GiftBean giftBean, final String num) {
                    // A gift from the callee needs a confirm dialog first; the caller sends
                    // directly.
                    if (inCall) {
                        DialogUtils.showConfirmDialog(activity, getString(R.string.tx_female_gift_to_male), getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.sendGift(targetId, giftBean, num);
                                dialog.dismiss();
                            }
                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        presenter.sendGift(targetId, giftBean, num);
                    }
                }
            };
        }
        // Gifts come from the local database. When it is empty the presenter loads them, and the
        // panel is not shown on this tap.
        List<GiftBean> gifts = DbManager.getInstance().getGiftList();
        if (gifts != null && gifts.size() > 0) {
            giftPanel.show(activity, gifts, giftListener);
        } else {
            presenter.loadGiftList();
        }
    }

    /**
     * 音效弹窗
     */
    private void showMusicEffectDialog() {
        if (musicDialog == null) {
            musicDialog = new AudioEffectDialog();
        }
        List<MusicBean> musicList = DbManager.getInstance().getMusicList("3");
        musicDialog.showDialog(activity, musicList, new AudioEffectDialog.OnEffectClickListener() {
            @Override
            public void onEffectClick(View view, MusicBean bean) {
                // A negative sortId is replaced with a random id from 0 to 299 so playEffect gets
                // a usable sound id. The bean keeps that id for later taps.
                if (bean.sortId < 0) {
                    bean.sortId = Math.abs(new Random().nextInt(300));
                }
                // Cached files are named from a hash of the URL. A missing file only starts a
                // download, so the effect plays on a later tap.
                File file = new File(FileUtils.getMusicDir(), SystemUtils.buildHashedFileName(bean.musicUrl));
                if (file.exists()) {
                    String filePath = file.getAbsolutePath();
                    rtcEngine.getAudioEffectManager().stopAllEffects();
                    rtcEngine.getAudioEffectManager().playEffect(bean.sortId, filePath, 0, 1.0, 0.0, 100.0, true);
                } else if (!TextUtils.isEmpty(bean.musicUrl)) {
                    PatchService.startDownload(activity, bean.musicUrl, 3, false);
                }
            }
        });
    }

    /**
     * 话题弹窗
     */
    private void showTopicDialog() {
        // A null topicList marks the first use: the dialog is built once with a listener that
        // refreshes from the presenter or selects a topic. Later taps reopen the same dialog.
        if (topicList == null) {
            topicList = new ArrayList<>();
            topicDialog = new HkTopicDialog.Builder(activity).setTopicData(topicList).setLister(new HkTopicDialog.HKTopicListener() {
                @Override
                public void refresh() {
                    presenter.loadTopicList2();
                }

                @Override
                public void selectTopic(VideoTopicBean bean) {
                    presenter.selectTopic(bean.topicId);
                    Map<String, Object> map = new HashMap<>();
                    map.put("sessionNo", callId);
                    map.put("topic", bean.topicContent);
                    map.put("topicId", bean.topicId);
                    presenter.sendCustomMessage(targetId, "6", "", map);
                    mTvSelTopic.setVisibility(View.VISIBLE);
                    mTvSelTopic.setText(bean.topicContent);
                    messageHandler.removeMessages(EVENT_HIDE_TOPIC);
                    sendDelayedMessage(EVENT_HIDE_TOPIC, topicPeriod);
                    topicDialog.dismiss();
                }
            }).show();
        } else {
            topicDialog.show();
        }
    }

    //滚动显示内容提示
    private void showUserTips() {
        // Does nothing while contentNoticeMsg is empty. The EVENT_START_ANSWER_CALL_OVER_CHECK
        // chain keeps calling it.
        if (!TextUtils.isEmpty(contentNoticeMsg)) {
            if (mTvPubUserTips != null) {
                mTvPubUserTips.setText(contentNoticeMsg);
                mTvPubUserTips.setVisibility(View.VISIBLE);
                // The end position is text width plus 60 dp past the left edge, so the text fully
                // leaves the screen. For 400 px of text at 3x density the scroll runs from screen
                // width to -580.
                int textWidth = (int) mTvPubUserTips.getPaint().measureText(mTvPubUserTips.getText().toString())
                        + SystemUtils.dipToPx(activity, 60.0F);
                ObjectAnimator animator = GiftAnimationUtil.createFlyFromLtoR(mTvPubUserTips, SystemUtils.getScreenWidth(), -textWidth, noticeScrollPeriod,
                        new LinearInterpolator());
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        mTvPubUserTips.setVisibility(View.VISIBLE);
                    }
                });
                animator.start();
            }
        }
    }

    private void showLiveTips() {
        // The tips dialog is built once with popupImageUrl and reshown on later popup events.
        Dialog dialog = tipsDialog;
        if (dialog != null) {
            dialog.show();
            return;
        }
        tipsDialog = DialogUtils.showLiveTipsDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, popupImageUrl);
    }

    //显示下一条公告
    private void showNextNotice() {
        // Pops the next notice and schedules the following one after its showTime in seconds.
        // INVISIBLE rather than GONE keeps showNotice from starting a second chain and keeps the
        // width measured for the slide-in from -width.
        if (noticeQueue != null && noticeQueue.size() > 0) {
            currentNotice = noticeQueue.remove(0);
            messageHandler.removeMessages(EVENT_ACTIVE_NOTICE_TIME);
            sendDelayedMessage(EVENT_ACTIVE_NOTICE_TIME, currentNotice.showTime * 1000);
            mRlPubNoticeContainer.setVisibility(View.INVISIBLE);
            ImageLoader.loadSafe(activity, currentNotice.giftImage, mIvPubGift);
            mTvPubNickName.setText(currentNotice.gainCustomerNickname);
            NoticeBoardBean.VipInfo vipInfo = currentNotice.gainVipCustomerRes;
            if (vipInfo != null && "1".equals(vipInfo.vipStatus)) {
                VipUtils.setVipNameColor(activity, mTvPubNickName, currentNotice.gainVipCustomerRes.vipGrade);
            } else {
                VipUtils.setNameColor(activity, mTvPubNickName, R.color.main_red);
            }
            mTvPubNotice.setText(currentNotice.message);
            ObjectAnimator animator = GiftAnimationUtil.createFlyFromLtoR(mRlPubNoticeContainer,
                    -mRlPubNoticeContainer.getWidth(), 0.0F, 1000, new OvershootInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mRlPubNoticeContainer.setVisibility(View.VISIBLE);
                    mRlPubNoticeContainer.setAlpha(1.0F);
                }
            });
            animator.start();
        } else {
            // GONE signals to showNotice that the board is idle, so the next notice starts
            // immediately.
            mRlPubNoticeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 心愿弹窗
     */
    private void showWishDialog(String title, String tips, boolean canRealize) {
        // The confirm step formats the wish gift's price and, on yes, asks the presenter to
        // realize the wish for targetId.
        wishDialog = DialogUtils.showWishDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogUtils.showConfirmDialog(activity,
                        String.format(getString(targetMale ? R.string.tx_pay_x_wish_realize_he : R.string.tx_pay_x_wish_realize_she),
                                wishGift.giftDto.giftPrice),
                        getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.realizeWish(targetId, wishGift.giftDto.giftId);
                                dialog.dismiss();
                            }
                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        }, wishGift, title, tips, canRealize);
    }

    //接听后加入频道
    private void joinChannel2() {
        // The toast shows on every call, but the rest runs once per activity because joiningFlag
        // is never cleared.
        ToastUtils.showToast(activity, "正在连接,请稍后");
        if (joiningFlag) {
            return;
        }
        messageHandler.removeMessages(EVENT_START_RING);
        LogUtils.print("  toJoinchannel   removeMessages(EVENT_START_RING);");
        // If the remote user has not joined within 10 s, EVENT_NO_ANSWER ends the call;
        // EVENT_REMOTE_JOIN cancels it.
        sendDelayedMessage(EVENT_NO_ANSWER, 10000L);
        joiningFlag = true;
        // The uid is the customer id with "88" appended, for example "1024" gives 102488, falling
        // back to 0 if it does not fit an int. 50 s after joining, EVENT_REJOIN_CHANNEL ends the
        // call if fewer than 5 call seconds have passed.
        if (firstJoin) {
            int optionalUid = 0;
            firstJoin = false;
            if (!TextUtils.isEmpty(MsApplication.customerId)) {
                try {
                    optionalUid = Integer.parseInt(MsApplication.customerId + "88");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            rtcEngine.joinChannel(channelKey, channelName, "live", optionalUid);
            sendDelayedMessage(EVENT_REJOIN_CHANNEL, 50000L);
        }
    }

    //来电响铃或振动
    @SuppressLint("MissingPermission")
    private void playRingtone() {
        // Ringer mode 0 gives no alert and mode 1 vibrates; any other value plays the looping
        // incoming ringtone. Errors starting the player are swallowed.
        int ringerMode = RingerUtils.getRingerMode(this);
        if (ringerMode != 0) {
            if (ringerMode == 1) {
                vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                // Pattern {500, 1000} waits 500 ms and then vibrates 1000 ms; repeat index 0 loops
                // the whole pattern until stopRingtone cancels it.
                vibrator.vibrate(new long[]{500L, 1000L}, 0);
            } else {
                MediaPlayer player = ringPlayer = MediaPlayer.create(this, R.raw.voice_inring);
                try {
                    player.setLooping(true);
                    ringPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void playOutgoingRing() {
        // The caller hears a looping outgoing tone until stopRingtone releases the player.
        ringPlayer = MediaPlayer.create(this, R.raw.voice_outgoing);
        ringPlayer.setLooping(true);
        ringPlayer.start();
    }

    @Override
    @OnClick({R.id.tv_focus, R.id.fl_bty_out, R.id.tv_music_status, R.id.tv_recharge, R.id.ll_wish_container, R.id.iv_bg_music,
            R.id.ll_topic_container, R.id.fl_small_container, R.id.iv_guardian, R.id.iv_bt_video, R.id.iv_bt_audio, R.id.iv_call_refuse,
            R.id.iv_call_accept, R.id.iv_call_hand_up, R.id.iv_bt_switch_cam, R.id.iv_bt_effects, R.id.iv_bt_ad_effect, R.id.iv_bt_gift, R.id.iv_bt_im,
            R.id.iv_video_close, R.id.iv_video_report})
    public void onClick(View view) {
        // All bound buttons share this dispatcher. handleMessage and other methods also call
        // performClick on some of them to reuse their logic.
        switch (view.getId()) {
            case R.id.tv_focus:
                presenter.confirmCallRequest(targetId);
                break;
            case R.id.tv_recharge:
                SystemUtils.toRecharge(activity);
                break;
            case R.id.iv_bg_music:
            case R.id.tv_music_status:
                toggleBgMusic();
                break;
            case R.id.fl_bty_out:
                // Hides the beauty panel with its animation and removes the outside-tap catcher.
                mFaceunityControl.beautyControlView.hideBottomLayoutAnimator();
                mFlBtyOut.setVisibility(View.GONE);
                mFaceunityControl.setVisibility(View.GONE);
                break;
            case R.id.ll_topic_container:
                showTopicDialog();
                break;
            case R.id.iv_guardian:
                showGuardGift();
                break;
            case R.id.ll_wish_container:
                // For our own wish with none set, this opens the wish list. Otherwise it shows the
                // wish with realized or unrealized text, and the realize button is enabled only
                // for the peer's unrealized wish.
                if (wishIsMine) {
                    if (wishGift == null) {
                        Intent intent = new Intent(activity, WishListActivity.class);
                        intent.putExtra("isFromLive", true);
                        startActivity(intent);
                    } else {
                        showWishDialog(getString(R.string.tx_my_wish), getString(wishRealizedByMe ?
                                R.string.tx_wish_has_realize : R.string.tx_my_wish), false);
                    }
                } else {
                    String title = nickName + "的心愿";
                    showWishDialog(title, getString(wishRealized ? R.string.tx_wish_has_realize :
                            targetMale ? R.string.tx_realize_wish_he : R.string.tx_realize_wish_she), !wishRealized);
                }
                break;
            case R.id.fl_small_container:
                // Swapping works only once call seconds are counting. Which way to swap is decided
                // by whether the local TextureView is currently the small container's first child.
                if (callSeconds > 0) {
                    //大小窗口切换
                    if (mFlSmallContainer.getChildAt(0) == mLocalVideoView) {
                        mFlSmallContainer.removeAllViews();
                        mFlLagerContainer.removeAllViews();
                        mFlSmallContainer.addView(remoteSurfaceView2);
                        mFlLagerContainer.addView(mLocalVideoView);
                    } else {
                        mFlSmallContainer.removeAllViews();
                        mFlLagerContainer.removeAllViews();
                        mFlSmallContainer.addView(mLocalVideoView);
                        mFlLagerContainer.addView(remoteSurfaceView2);
                    }
                }
                break;
            case R.id.iv_bt_video://video 控制
                // Muting stops capture and preview and hides the small window. If the local view
                // had been moved to the large container, the default layout (remote large, local
                // small) is restored first so the remote video stays visible.
                localVideoMuted = !localVideoMuted;
                mIvBtVideo.setSelected(localVideoMuted);
                ToastUtils.showToast(activity, localVideoMuted ? getString(R.string.tx_close_video) : getString(R.string.tx_open_video));
                mIvBtEffects.setVisibility(localVideoMuted ? View.GONE : View.VISIBLE);
                mIvBtSwitchCam.setVisibility(localVideoMuted ? View.GONE : View.VISIBLE);
                ViewGroup viewGroup = (ViewGroup) mLocalVideoView.getParent();
                if (localVideoMuted) {
                    cameraManager.stopCapture();
                    rtcEngine.stopPreview();
                    mIvBtEffects.setVisibility(View.GONE);
                    mIvBtSwitchCam.setVisibility(View.GONE);
                    if (viewGroup == mFlSmallContainer) {
                        mFlSmallContainer.setVisibility(View.GONE);
                    } else {
                        mFlSmallContainer.removeAllViews();
                        mFlLagerContainer.removeAllViews();
                        mFlSmallContainer.addView(mLocalVideoView);
                        mFlLagerContainer.addView(remoteSurfaceView2);
                        mFlSmallContainer.setVisibility(View.GONE);
                    }
                } else {
                    // Unmuting shows whichever container holds the local view and restarts capture
                    // through the idempotent startCapture.
                    mIvBtEffects.setVisibility(View.VISIBLE);
                    mIvBtSwitchCam.setVisibility(View.VISIBLE);
                    viewGroup.setVisibility(View.VISIBLE);
                    startCapture();
                }
                // The engine mute is applied after the UI and capture changes, for both
                // directions.
                rtcEngine.muteLocalVideoStream(localVideoMuted);
                break;
            case R.id.iv_bt_audio://audio
                audioMuted = !audioMuted;
                ToastUtils.showToast(activity, audioMuted ? getString(R.string.tx_close_voice) : getString(R.string.tx_open_voice));
                mIvBtAudio.setSelected(audioMuted);
                rtcEngine.muteLocalAudioStream(audioMuted);
                break;
            case R.id.iv_call_refuse://拒接
                // Refusal reports the status, mutes through the presenter and tears down. The
                // showMessage path reuses this button.
                presenter.reportVideoStatus(targetId, 1, 2, 0);
                presenter.setMute(true);
                endCallAndFinish();
                break;
            case R.id.iv_call_hand_up:
                presenter.reportVideoStatus(targetId, 1, 1, 0);
                presenter.setMute(false);
                LogUtils.print("        取消通话         ");
                endCallAndFinish();
                break;
            case R.id.iv_call_accept://接听
                // A tap after teardown is ignored, because EVENT_START_ACCEPT_RETRY can still
                // click this button.
                if (finished) {
                    return;
                }
                Logger.e(TAG, "接听视频  : " + channelName);
                ToastUtils.showToast(activity, "正在连接,请稍后....");
                mIvCallRefuse.setVisibility(View.GONE);
                mIvCallAccept.setVisibility(View.GONE);
                if (!cameraReady) {
                    Logger.e(TAG, "视频初始化Error  : " + channelName);
                    acceptFailCount++;
                    // On the fourth unready tap the call is ended. The retry posted next is then
                    // dropped, because endCallAndFinish has cleared messageHandler.
                    if (acceptFailCount > 3) {
                        ToastUtils.showAppToast("视频连接失败,请稍后重试...");
                        presenter.reportVideoStatus(targetId, 1, 2, 1);
                        endCallAndFinish();
                    }
                    sendDelayedMessage(EVENT_START_ACCEPT_RETRY, 1000L);
                    return;
                }
                joinChannel2();
                break;
            case R.id.iv_bt_effects://faceunity美颜面板
                mFaceunityControl.beautyControlView.setVisibility(View.VISIBLE);
                mFaceunityControl.setVisibility(View.VISIBLE);
                mFlBtyOut.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_bt_switch_cam://前后摄像头切换
                // The flag is set before switching so onCameraClosed ignores the close the switch
                // causes. 1 - cameraFacing flips between 0 and 1.
                switchingCamera = true;
                cameraManager.switchCamera();
                cameraFacing = 1 - cameraFacing;
                faceRenderer.onCameraChanged(cameraFacing, CameraUtils.getCameraOrientation(cameraFacing));
                break;
            case R.id.iv_bt_ad_effect:
                //音效
                showMusicEffectDialog();
                break;
            case R.id.iv_bt_gift://礼物
                showGiftDialog();
                break;
            case R.id.iv_bt_im://编辑框
                showImDialog();
                break;
            case R.id.iv_video_close:
                DialogUtils.showConfirmResDialog(activity, R.string.ensure_close_connect, R.string.txt_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming close tells the peer, records self hang-up in the status
                        // record and leaves through onVideoStarted.
                        hangUpType = 3;
                        sendOverMessage(getString(R.string.tx_target_over_video));
                        endMessage = getString(R.string.tx_self_over_video);
                        onVideoStarted();
                        videoStatus.overInfo = "自己挂断视频";
                        videoStatus.overTime = callSeconds;
                        videoStatusDao.insertOrReplace(videoStatus);
                        dialog.dismiss();
                    }
                }, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.iv_video_report:
                // Only one report per call is allowed. The flag is set on confirm and cleared by a
                // GreenWebBean of type -100.
                if (reported) {
                    ToastUtils.showToast(activity, getString(R.string.tx_you_has_reported));
                    return;
                }
                DialogUtils.showConfirmResDialog(activity, R.string.ensure_report_target, R.string.txt_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reported = true;
                        presenter.takeRemoteScreenshot(mRlInfoRoot);
                        dialog.dismiss();
                    }
                }, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_live;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts capture when the activity returns to the foreground; it does nothing if capture
        // is already running or the camera is not initialised.
        startCapture();
    }

    //解析通话中的自定义消息
    public MsgLiveBean parseLiveMessage(IMMessage message) {
        // Turns a LiveAttachment into a chat line and applies side effects. The message must carry
        // a LiveAttachment, because the cast is unconditional. msgType "0" is a system line, "1"
        // peer chat, "2" gift, "4" our wish realized, "5" wish updated and "6" topic. null means
        // nothing to show.
        LiveAttachment attachment = (LiveAttachment) message.getAttachment();
        if ("0".equals(attachment.msgType)) {
            return new MsgLiveBean(attachment.msgType, getString(R.string.tx_im_system_msg), attachment.msgText);
        }
        if ("1".equals(attachment.msgType)) {
            return new MsgLiveBean(attachment.msgType, nickName + " : ", attachment.msgText);
        }
        if ("2".equals(attachment.msgType)) {
            //礼物消息通知
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            if (remoteExtension != null) {
                GiftBean bean = new GiftBean();
                // Missing extension keys become the string "null" through String.valueOf, except
                // amt, which becomes "".
                String giftName = String.valueOf(remoteExtension.get("name"));
                String giftId = String.valueOf(remoteExtension.get("id"));
                String giftPrice = String.valueOf(remoteExtension.get("price"));
                String imageUrl = String.valueOf(remoteExtension.get("image"));
                String number = String.valueOf(remoteExtension.get("num"));
                String amt = remoteExtension.get("amt") == null ? "" : String.valueOf(remoteExtension.get("amt"));
                bean.giftName = giftName;
                bean.giftId = giftId;
                bean.giftPrice = giftPrice;
                bean.giftUrl = imageUrl;
                // Animation time and status come from the locally stored gift with the same id,
                // because the message carries only name, id, price, image and count.
                GiftBean giftBean = DbManager.getInstance().getGiftById(giftId);
                if (giftBean != null) {
                    bean.giftAniTime = giftBean.giftAniTime;
                    bean.giftAniStatus = giftBean.giftAniStatus;
                }
                playGiftAnimation(bean, number, false);
                presenter.switchCamera();
                // With no amt, the shown value is 70% of the integer price: "100" gives 70, and
                // "9.9" gives 9 × 0.7 = 6.3, shown as 6.
                if (SystemUtils.isCodeThirtyEight(bean.giftId)) {
                    return new MsgLiveBean("0", getString(R.string.tx_im_system_msg),
                            String.format(getString(R.string.tx_im_guard_rec_tips), TextUtils.isEmpty(amt)
                                    ? String.valueOf((int) ((int) Double.parseDouble(bean.giftPrice) * 0.7F)) : amt));
                }
                return new MsgLiveBean("0", getString(R.string.tx_im_system_msg),
                        String.format(getString(R.string.tx_chat_gift_tips), nickName, number, bean.giftName, TextUtils.isEmpty(amt)
                                ? String.valueOf((int) ((int) Double.parseDouble(bean.giftPrice) * 0.7F)) : amt));
            }
        } else if ("4".equals(attachment.msgType)) {
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            if (remoteExtension != null && String.valueOf(remoteExtension.get("sessionNo")).equals(callId)) {
                presenter.switchCamera();
                if (wishIsMine) {
                    mTvWishTips.setText(R.string.tx_wish_has_realize);
                }
                // The peer realized our wish; the label changes only when the wish shown is ours.
                wishRealizedByMe = true;
                return new MsgLiveBean("0", getString(R.string.tx_im_system_msg), getString(R.string.tx_you_wish_realize));
            }
        } else if ("5".equals(attachment.msgType)) {
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            if (remoteExtension != null && String.valueOf(remoteExtension.get("sessionNo")).equals(callId)) {
                presenter.loadWishGift(targetId);
                return new MsgLiveBean("0", getString(R.string.tx_im_system_msg), nickName + getString(R.string.tx_live_wish_tip));
            }
        } else if ("6".equals(attachment.msgType)) {
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            if (remoteExtension != null && String.valueOf(remoteExtension.get("sessionNo")).equals(callId)) {
                // The peer's topic is shown for topicPeriod ms. The method returns null, so no
                // chat line is added for it.
                String topic = String.valueOf(remoteExtension.get("topic"));
                mTvSelTopic.setText(topic);
                mTvSelTopic.setVisibility(View.VISIBLE);
                messageHandler.removeMessages(EVENT_HIDE_TOPIC);
                sendDelayedMessage(EVENT_HIDE_TOPIC, topicPeriod);
            }
        }
        return null;
    }

    //拿到对方基本信息
    @Override
    public void showCustomerInfo(CustomerBaseInfo customerInfo) {
        // Without the peer's profile the call cannot proceed, so it ends at once.
        if (customerInfo == null) {
            endCallAndFinish();
            return;
        }
        this.customerInfo = customerInfo;
        LogUtils.printTag("CallLiveActivity", "showThumb customerInfoBean = " + JSON.toJSONString(this.customerInfo));
        targetMale = "1".equals(this.customerInfo.customerInfoViewDto.sex);
        nickName = this.customerInfo.customerInfoViewDto.nickName;
        if (TextUtils.isEmpty(nickName)) {
            nickName = targetId;
        }
        // The follow button is hidden when relation is "1" or "4". The nickname falls back to
        // targetId when empty.
        mTvFocus.setVisibility(!"1".equals(this.customerInfo.relation) && !"4".equals(this.customerInfo.relation) ? View.VISIBLE : View.GONE);
        mTvName.setText(nickName);
        mTvNickName.setText(nickName);
        if ("1".equals(this.customerInfo.customerInfoViewDto.vipStatus)) {
            VipUtils.setVipName(activity, mTvName, this.customerInfo.customerInfoViewDto.vipGrade, true, 20);
            VipUtils.setVipName(activity, mTvNickName, this.customerInfo.customerInfoViewDto.vipGrade, true, 20);
        }
        LabelCustomer labelBean = this.customerInfo.customerInfoViewDto.labelCustomerResDto;
        // An active label shrinks the name and timer text and swaps the header background to fit
        // the tag.
        if (labelBean != null && labelBean.labelStatus == 1) {
            mTvTag.setText(labelBean.labelName);
            mTvTag.setVisibility(View.VISIBLE);
            mTvNickName.setTextSize(11.0F);
            mTvCallTime.setTextSize(11.0F);
            mRlHeadContainer.setBackgroundResource(R.drawable.sp_call_user_65);
        } else {
            mTvTag.setVisibility(View.GONE);
        }
        // The caller shows the peer's per-minute fee and uses it as callFee. Parse failures leave
        // callFee as set earlier.
        if (!inCall) {
            mTvCallFee.setText(String.format(getString(R.string.tx_pay_min), customerInfo.customerInfoViewDto.videoCollectFees));
        }
        ImageLoader.loadWithError(activity, ImageUrlHelper.toUrl720(customerInfo.customerInfoViewDto.photo), R.drawable.ic_splash_bg, mIvBg);
        ImageLoader.loadSafe(activity, customerInfo.customerInfoViewDto.vipPhotoPendantUrl, mIvVipPendant);
        ImageLoader.loadCircleWithError(activity, ImageUrlHelper.toUrl480Thumb(customerInfo.customerInfoViewDto.photo), R.drawable.ic_launcher, mIvHead);
        ImageLoader.loadCircleWithError(activity, ImageUrlHelper.toUrl480Thumb(customerInfo.customerInfoViewDto.photo), R.drawable.ic_launcher, mIvUserHeader);
        mTvWishTips.setText(targetMale ? R.string.tx_he_wish : R.string.tx_she_wish);
        mTvGuardTips.setText(targetMale ? R.string.tx_he_guard : R.string.tx_she_guard);
        if (!inCall) {
            try {
                callFee = Double.parseDouble(customerInfo.customerInfoViewDto.videoCollectFees);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The callee hides the fee row and the local video and audio toggles and gets
        // background-music controls; the caller hides the beauty button.
        if (inCall) {
            mRlFeeContainer.setVisibility(View.GONE);
            mIvBtVideo.setVisibility(View.GONE);
            mIvBtAudio.setVisibility(View.GONE);
            mLlBgMusicContainer.setVisibility(View.VISIBLE);
            mTvMusicStatus.setVisibility(View.VISIBLE);
        } else {
            mIvBtEffects.setVisibility(View.GONE);
        }
        // The chat adapter exists only after the profile arrives, which is why the NIM observer
        // checks chatAdapter for null.
        chatAdapter = new ChatIMAdapter(messageList);
        mRcvIm.setLayoutManager(new LinearLayoutManager(activity));
        mRcvIm.setAdapter(chatAdapter);
        // Dragging the slider sets the mixing volume and restarts a 2 s timer that hides the
        // slider once the user stops.
        mVskBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                rtcEngine.adjustAudioMixingVolume(progress);
                messageHandler.removeMessages(EVENT_HIDE_AUDIO_EFFECT_VIEW);
                sendDelayedMessage(EVENT_HIDE_AUDIO_EFFECT_VIEW, 2000L);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Runs every posted event and timer for the call. It holds the activity through a
     * WeakReference and also reads the outer instance's fields directly.
     */
    public class MessageHandler extends Handler {

        public WeakReference<CallLiveActivity> activityRef;

        public MessageHandler(CallLiveActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After teardown every message is dropped. If the activity has been collected, the
            // whole process is ended.
            if (finished) {
                return;
            }
            final CallLiveActivity activity = activityRef.get();
            if (activity == null) {
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            }
            LogUtils.print("call message " + msg.what);
            switch (msg.what) {
                // arg1 0 shows the small window. arg1 1 hides the small window, first moving the
                // remote view into it and the local view into the large container when the remote
                // view is elsewhere.
                case EVENT_CAMERA_VISIBILITY:
                    Logger.e("http", "handleMessage  " + msg.what);
                    LogUtils.print("call   关闭视频  " + inCall);
                    if (msg.arg1 == 0) {
                        mFlSmallContainer.setVisibility(View.VISIBLE);
                    } else {
                        ViewGroup viewGroup = (ViewGroup) remoteSurfaceView2.getParent();
                        if (viewGroup == mFlSmallContainer) {
                            mFlSmallContainer.setVisibility(View.GONE);
                        } else {
                            mFlSmallContainer.removeAllViews();
                            mFlLagerContainer.removeAllViews();
                            mFlSmallContainer.addView(remoteSurfaceView2);
                            mFlLagerContainer.addView(mLocalVideoView);
                            mFlSmallContainer.setVisibility(View.GONE);
                        }
                    }
                    break;
                case EVENT_ERROR: {
                    Logger.e("http", "handleMessage  " + msg.what);
                    LogUtils.print("call   出错了");
                    int error = (Integer) msg.obj;
                    String message = " CODE " + error;
                    ToastUtils.showToast(CallLiveActivity.this.activity, message);
                    // The error code is stored in the call's status record.
                    videoStatus.agoraCode = message;
                    videoStatusDao.insertOrReplace(videoStatus);
                    // Code 111 sends the network-break end notice and leaves the channel. The
                    // caller stops after that; the callee continues only for code 1003.
                    if (error == 111) {
                        showGiftMessage(getString(R.string.tx_net_break), getString(R.string.tx_net_break));
                        onVideoStarted();
                    }
                    if (!inCall) {
                        return;
                    }
                    if (error != 1003) {
                        return;
                    }
                    if (error == 1003) {
                        RxBus.getDefault().post(new PermissionEvent());
                    }
                    // For code 1003 on the callee, all pending timers are cleared. The presenter
                    // mutes when the channel never became ready or the call ran under 2 s, and
                    // otherwise reloads video init; then the call is reported and ended.
                    messageHandler.removeCallbacksAndMessages(null);
                    if (channelReady) {
                        if (callSeconds < 2) {
                            activity.presenter.setMute(false);
                        } else {
                            activity.presenter.loadVideoInit();
                        }
                    } else {
                        activity.presenter.setMute(false);
                    }
                    activity.presenter.reportVideoStatus(activity.targetId, 1, 1, 3);
                    activity.endCallAndFinish();
                    break;
                }
                // Re-runs the accept button logic one second after a tap found the camera not
                // ready.
                case EVENT_START_ACCEPT_RETRY:
                    Logger.e("http", "handleMessage  " + msg.what);
                    mIvCallAccept.performClick();
                    break;
                case EVENT_HIDE_AUDIO_EFFECT_VIEW:
                    mVskBar.setVisibility(View.GONE);
                    break;
                // After the 3 s grace from onVideoStarted, calls that ran over 5 s reload video
                // init before finishing.
                case EVENT_CALL_FINISH_DELAY:
                    if (callSeconds > 5) {
                        presenter.loadVideoInit();
                    }
                    endCallAndFinish();
                    break;
                // Fires 50 s after joinChannel2 and ends a call whose timer has not passed 5
                // seconds.
                case EVENT_REJOIN_CHANNEL:
                    Logger.e("http", "handleMessage  " + msg.what);
                    if (callSeconds < 5) {
                        endCallAndFinish();
                    }
                    break;
                // Drops the initial tip line seeded into messageList in initData2.
                case MSG_INVITE_START:
                    activity.messageList.remove(0);
                    activity.chatAdapter.notifyDataSetChanged();
                    break;
                // One tick per second up to MAX_RING_SECONDS. At the limit the callee finishes,
                // and the caller presses hang-up so the cancel is reported.
                case EVENT_START_RING:
                    ringTime++;
                    LogUtils.printTag("CallLiveActivity", "60   mRingTime = " + ringTime);
                    if (ringTime < MAX_RING_SECONDS) {
                        sendDelayedMessage(EVENT_START_RING, 1000L);
                    } else if (activity.inCall) {
                        ToastUtils.showToast(CallLiveActivity.this.activity, "对方取消通话");
                        activity.presenter.setMute(false);
                        endCallAndFinish();
                    } else {
                        ToastUtils.showToast(CallLiveActivity.this.activity, "对方无人接听");
                        activity.mIvCallHandUp.performClick();
                    }
                    break;
                // Re-posts itself before taking the remote screenshot, so the check repeats every
                // askInterval ms until EVENT_START_ANSWER_CALL_OVER_CHECK_AFTER removes it.
                case EVENT_ANSWER_CALL_CHECK:
                    sendDelayedMessage(EVENT_ANSWER_CALL_CHECK, askInterval);
                    MsNativeUtils.getInstance().screenShotRemote(true);
                    break;
                // Posted 10 s after joinChannel2 and removed when the remote user joins, so it
                // fires only if nobody appeared.
                case EVENT_NO_ANSWER:
                    Logger.e("http", "handleMessage  " + msg.what);
                    if (activity.inCall) {
                        ToastUtils.showToast(CallLiveActivity.this.activity, "对方取消通话");
                        presenter.reportVideoStatus(targetId, 1, 1, 0);
                        activity.presenter.setMute(false);
                        endCallAndFinish();
                    } else {
                        ToastUtils.showToast(CallLiveActivity.this.activity, "对方无人接听");
                        try {
                            activity.mIvCallHandUp.performClick();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // The callee hides its video and audio toggles and reports the join. The caller
                // stops ring ticks, applies its current video mute, stops capture and preview, and
                // hides the small window and camera controls.
                case EVENT_REMOTE_JOINED:
                    Logger.e("http", "handleMessage  " + msg.what);
                    if (inCall) {
                        mIvBtVideo.setVisibility(View.GONE);
                        mIvBtAudio.setVisibility(View.GONE);
                        LogUtils.info("call   接收端    加入成功");
                        activity.presenter.reportVideoStatus(activity.targetId, activity.videoType, 3, 1);
                        break;
                    }
                    LogUtils.info("call   请求端    加入成功");
                    if (messageHandler != null) {
                        activity.messageHandler.removeMessages(EVENT_START_RING);
                        rtcEngine.muteLocalVideoStream(localVideoMuted);
                        cameraManager.stopCapture();
                        rtcEngine.stopPreview();
                        mFlSmallContainer.setVisibility(View.GONE);
                        mIvBtVideo.setSelected(localVideoMuted);
                        mIvBtEffects.setVisibility(View.GONE);
                        mIvBtSwitchCam.setVisibility(View.GONE);
                        LogUtils.print("  201   removeMessages(EVENT_START_RING);");
                    }
                    break;
                // Clears all pending timers first. A call that ran more than 1 s stops the timer
                // and opens EvaluateActivity with end details; otherwise the presenter mutes. Both
                // paths then finish.
                case EVENT_CHANNEL_LEFT://离开频道
                    Logger.e("http", "handleMessage  " + msg.what);
                    LogUtils.print("call   离开channel成功");
                    if (messageHandler != null) {
                        messageHandler.removeCallbacksAndMessages(null);
                    }
                    if (callSeconds > 1) {
                        presenter.stopTimer();
                        // Non-VIP peers are passed with vipGrade -1, and missing photo or pendant
                        // URLs become empty strings.
                        if (!"1".equals(customerInfo.customerInfoViewDto.vipStatus)) {
                            customerInfo.customerInfoViewDto.vipGrade = -1;
                        }
                        String oppositeUrl = customerInfo.customerInfoViewDto.photo;
                        String vipImageUrl = customerInfo.customerInfoViewDto.vipPhotoPendantUrl;
                        if (TextUtils.isEmpty(vipImageUrl)) {
                            vipImageUrl = "";
                        }
                        if (TextUtils.isEmpty(oppositeUrl)) {
                            oppositeUrl = "";
                        }
                        EvaluateActivity.launch(activity, inCall, targetId, callId, sessionToken, nickName,
                                customerInfo.customerInfoViewDto.vipGrade,
                                oppositeUrl, vipImageUrl,
                                hangUpType,
                                0,
                                callFee,
                                TextUtils.isEmpty(endMessage) ? "" : endMessage, true);
                    } else {
                        presenter.setMute(false);
                    }
                    endCallAndFinish();
                    break;
                // Stops ringing and cancels the no-answer timeout. The caller schedules the
                // recommended topic after topicShowTime.
                case EVENT_REMOTE_JOIN://对方加入
                    Logger.e("http", "handleMessage  " + msg.what);
                    stopRingtone();
                    messageHandler.removeMessages(EVENT_NO_ANSWER);
                    if (inCall) {
                        activity.onJoinChannel(channelKey, channelName);
                    } else {
                        sendDelayedMessage(EVENT_SHOW_TOPIC, topicShowTime);
                    }
                    LogUtils.print("call   对方加入  是不是来电" + inCall);
                    // Attaches the remote view. If the channel key never loaded, the presenter's
                    // channel is stopped.
                    activity.setupRemoteView((Integer) msg.obj);
                    if (!activity.channelReady) {
                        activity.presenter.stopChannel();
                    }
                    // Starts the repeating content-tip scroll and enables dragging the small
                    // window only now that there is remote video.
                    sendDelayedMessage(EVENT_START_ANSWER_CALL_OVER_CHECK, contentNoticeShowTime);
                    mFlSmallContainer.setOnTouchListener(floatTouchListener);
                    break;
                case EVENT_REMOTE_LEFT: {
                    Logger.e("http", "handleMessage  " + msg.what);
                    String leaveTips = "call   对方先离开 --> " + targetId;
                    // When no end reason exists yet, this side sends the over notice. endMessage
                    // is set to "", so later isEmpty checks still treat it as unset.
                    if (TextUtils.isEmpty(endMessage)) {
                        hangUpType = 3;
                        sendOverMessage(getString(R.string.tx_self_over_video));
                        endMessage = "";
                    }
                    LogUtils.print(leaveTips);
                    videoStatus.overInfo = leaveTips;
                    videoStatusDao.insertOrReplace(videoStatus);
                    // Leaves the channel unless onVideoStarted already did; the EVENT_CHANNEL_LEFT
                    // path then finishes.
                    if (!channelLeft) {
                        channelLeft = true;
                        rtcEngine.leaveChannel();
                    }
                    break;
                }
                // Switches from the ringing info panel to the in-call panel. Tapping the highlight
                // opens the audio-effect dialog and removes the guide, which is shown at most once
                // under its label.
                case EVENT_SHOW_GUIDE: {
                    mRlCallInfo.setVisibility(View.GONE);
                    mRlInfoRoot.setVisibility(View.VISIBLE);
                    HighlightOptions options = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mIvBtAdEffect.performClick();
                            guideController.remove();
                        }
                    }).build();
                    // For the callee, the local view goes large and the remote view small, with
                    // the small window hidden, before the callee-specific guide layout is shown.
                    if (inCall) {
                        mFlSmallContainer.removeAllViews();
                        mFlLagerContainer.removeAllViews();
                        mFlLagerContainer.addView(mLocalVideoView);
                        mFlSmallContainer.addView(remoteSurfaceView2);
                        mFlSmallContainer.setVisibility(View.GONE);
                        guideController = NewbieGuide.with(CallLiveActivity.this).setLabel("guideaudio")
                                .setShowCounts(1)
                                .addGuidePage(GuidePage.newInstance()
                                        .addHighLight(mIvBtAdEffect, HighLight.Shape.CIRCLE, options)
                                        .setLayoutRes(R.layout.guide_for_in_audio_effect))
                                .show();
                        break;
                    }
                    guideController = NewbieGuide.with(CallLiveActivity.this).setLabel("guideaudio")
                            .setShowCounts(1)
                            .addGuidePage(GuidePage.newInstance()
                                    .addHighLight(mIvBtAdEffect, HighLight.Shape.CIRCLE, options)
                                    .setLayoutRes(R.layout.guide_for_out_audio_effect))
                            .show();
                    break;
                }
                case EVENT_NATIVE_SHOT:
                    MsNativeUtils.getInstance().screenShotRemote(true);
                    break;
                case EVENT_ACTIVE_NOTICE_TIME:
                    showNextNotice();
                    break;
                case EVENT_POPUP_TIPS_TIME:
                    showLiveTips();
                    break;
                // Re-posts itself every contentNoticeShowTime ms while that value exceeds 5000,
                // and scrolls the content tip each time.
                case EVENT_START_ANSWER_CALL_OVER_CHECK:
                    if (contentNoticeShowTime > 5000) {
                        sendDelayedMessage(EVENT_START_ANSWER_CALL_OVER_CHECK, contentNoticeShowTime);
                    }
                    showUserTips();
                    break;
                case EVENT_HIDE_TOPIC:
                    if (mTvSelTopic != null) {
                        mTvSelTopic.setVisibility(View.GONE);
                    }
                    break;
                case EVENT_SHOW_TOPIC:
                    //未选择话题时自动显示推荐话题，并通知对方
                    if (mTvSelTopic != null && recommendedTopic != null && !TextUtils.isEmpty(recommendedTopic.topicContent)) {
                        // Shows the recommended topic for topicPeriod ms and sends it to the peer
                        // as msgType "6", as a manual selection would.
                        mTvSelTopic.setVisibility(View.VISIBLE);
                        mTvSelTopic.setText(recommendedTopic.topicContent);
                        messageHandler.removeMessages(EVENT_HIDE_TOPIC);
                        sendDelayedMessage(EVENT_HIDE_TOPIC, topicPeriod);
                        Map<String, Object> map = new HashMap<>();
                        map.put("sessionNo", callId);
                        map.put("topic", recommendedTopic.topicContent);
                        map.put("topicId", recommendedTopic.topicId);
                        presenter.sendCustomMessage(targetId, "6", "", map);
                    }
                    break;
                case EVENT_START_ANSWER_CALL_OVER_CHECK_AFTER://通话超过阈值后重新计时截屏
                    // Replaces the regular check with a repeating screenshot every
                    // afterThresholdInterval ms, starting with one right away.
                    messageHandler.removeMessages(EVENT_ANSWER_CALL_CHECK);
                    sendDelayedMessage(EVENT_NATIVE_SHOT_REPEAT, afterThresholdInterval);
                    MsNativeUtils.getInstance().screenShotRemote(true);
                    break;
                case EVENT_NATIVE_SHOT_REPEAT:
                    // Self-repeating; only clearing the handler stops it.
                    sendDelayedMessage(EVENT_NATIVE_SHOT_REPEAT, afterThresholdInterval);
                    MsNativeUtils.getInstance().screenShotRemote(true);
                    break;
                default:
                    break;
            }
        }
    }

    //切换背景音乐
    private void toggleBgMusic() {
        // Background music moves through three states: 0 (never started) to 1 starts mixing, 1
        // shows the slider on the first tap and pauses on the next (state 2), and 2 resumes (back
        // to 1).
        messageHandler.removeMessages(EVENT_HIDE_AUDIO_EFFECT_VIEW);
        if (musicState == 0) {
            MsApplication.getPreferences().putBoolean("user_bg_music", Boolean.TRUE);
            musicState = 1;
            List<MusicBean> musicList = DbManager.getInstance().getMusicList("2");
            List<String> filePathList = new ArrayList<>();
            // The bundled track is copied from assets on first use and is the fallback whenever no
            // downloaded track exists.
            File defaultFile = new File(FileUtils.getMusicDir(), "sinian.mp3");
            if (!defaultFile.exists()) {
                FileUtils.copyAssetToFile(activity, "sinian.mp3", defaultFile.getAbsolutePath());
            }
            String filePath = defaultFile.getAbsolutePath();
            // Downloaded tracks from list "2" are candidates, and one is picked at random. Missing
            // files are queued for download and flagged so teardown can hand them on.
            if (musicList.size() > 0) {
                for (MusicBean bean : musicList) {
                    String url = bean.musicUrl;
                    File file = new File(FileUtils.getMusicDir(), SystemUtils.buildHashedFileName(url));
                    LogUtils.print("file" + file.getAbsolutePath());
                    if (file.exists()) {
                        filePathList.add(file.getAbsolutePath());
                    } else {
                        pendingMusicDownload = true;
                        PatchService.startDownload(activity, bean.musicUrl, 3, true);
                    }
                }
                if (filePathList.size() > 0) {
                    filePath = filePathList.get(new Random().nextInt(filePathList.size()));
                }
            }
            LogUtils.print("filePath   " + filePath);
            rtcEngine.adjustAudioMixingVolume(50);
            // Mixing starts with volume 50 in step with the slider. Cycle -1 loops the file until
            // stopped.
            rtcEngine.startAudioMixing(filePath, false, false, -1);
            musicPlaying = true;
            mVskBar.setProgress(50);
            mVskBar.setVisibility(View.VISIBLE);
            sendDelayedMessage(EVENT_HIDE_AUDIO_EFFECT_VIEW, 2000L);
            mIvBgMusic.setImageResource(R.drawable.ic_call_music_playing);
            Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim);
            operatingAnim.setInterpolator(new LinearInterpolator());
            mIvBgMusic.startAnimation(operatingAnim);
        } else if (musicState == 1) {
            // In the playing state, the first tap only reveals the slider and status; a tap while
            // the slider is visible pauses.
            if (mVskBar.getVisibility() != View.VISIBLE) {
                mTvMusicStatus.setVisibility(View.VISIBLE);
                mVskBar.setVisibility(View.VISIBLE);
                mTvMusicStatus.setText(R.string.tx_bg_pause);
                sendDelayedMessage(EVENT_HIDE_AUDIO_EFFECT_VIEW, 2000L);
            } else {
                mIvBgMusic.clearAnimation();
                musicState = 2;
                mVskBar.setVisibility(View.GONE);
                mTvMusicStatus.setText(R.string.tx_bg_playing);
                sendDelayedMessage(EVENT_HIDE_AUDIO_EFFECT_VIEW, 2000L);
                mIvBgMusic.setImageResource(R.drawable.ic_call_music_stop);
                rtcEngine.pauseAudioMixing();
            }
        } else if (musicState == 2) {
            Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim);
            operatingAnim.setInterpolator(new LinearInterpolator());
            mIvBgMusic.startAnimation(operatingAnim);
            musicState = 1;
            mTvMusicStatus.setText(R.string.tx_bg_pause);
            sendDelayedMessage(EVENT_HIDE_AUDIO_EFFECT_VIEW, 2000L);
            mVskBar.setVisibility(View.VISIBLE);
            mIvBgMusic.setImageResource(R.drawable.ic_call_music_playing);
            rtcEngine.resumeAudioMixing();
        }

    }

    /**
     * 播放礼物动画
     */
    private void playGiftAnimation(GiftBean bean, String num, boolean send) {
        // While a banner is playing, new gifts join giftAniQueue. Otherwise the banner is built
        // from the gift and sender side and played as one AnimatorSet.
        if (!giftPlaying) {
            if ("38".equals(bean.giftId)) {
                mTvGiftUserName.setText(getString(send ? (targetMale ? R.string.tx_guard_he : R.string.tx_guard_she) : R.string.tx_xx_guard_you));
            } else {
                mTvGiftUserName.setText(send ? getString(R.string.tx_me_send) : getString(R.string.tx_rec_) + nickName);
            }
            ImageLoader.loadSafe(activity, ImageUrlHelper.toUrl200(bean.getGiftUrl()), mAnimationGift);
            mTvGiftInfo.setText(bean.getGiftName());
            String headUrl = ImageUrlHelper.toUrl720(send ? MsApplication.customerInfo.photoNew : customerInfo.customerInfoViewDto.photo);
            ImageLoader.loadCircle(activity, headUrl, mIvGiftHeader);
            mAnimationGift.setVisibility(View.INVISIBLE);
            mAnimationPersonRl.setVisibility(View.VISIBLE);
            mAnimationLight.setVisibility(View.INVISIBLE);
            mTvGiftNum.setVisibility(View.INVISIBLE);
            mTvGiftNum.setText("x " + num);
            // The person row slides in from its own width with overshoot. Its start marks
            // giftPlaying, so queuing begins from that moment.
            ObjectAnimator objectAnimatorUser = GiftAnimationUtil.createFlyFromLtoR(mAnimationPersonRl, mAnimationPersonRl.getWidth(), 0.0F, 400, new OvershootInterpolator());
            objectAnimatorUser.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mRlGiftContainer.setVisibility(View.VISIBLE);
                    mRlGiftContainer.setAlpha(1.0f);
                    giftPlaying = true;
                }
            });
            // The gift image slides in from the left. When it lands, the light drawable starts and
            // the count text appears.
            ObjectAnimator objectAnimatorGift = GiftAnimationUtil.createFlyFromLtoR(mAnimationGift, -mAnimationPersonRl.getWidth(), 0.0F, 400, new DecelerateInterpolator());
            objectAnimatorGift.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    GiftAnimationUtil.startAnimationDrawable(mAnimationLight);
                    mTvGiftNum.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    mAnimationGift.setVisibility(View.VISIBLE);
                }
            });
            ObjectAnimator objectAnimatorText = GiftAnimationUtil.scaleGiftNum(mTvGiftNum, 1);
            objectAnimatorText.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // The banner fades and moves out after a 2000 ms hold, then is hidden; a 20 ms fade
            // back resets it for the next gift.
            ObjectAnimator disappear = GiftAnimationUtil.createFadeAnimator(mRlGiftContainer, 0.0F, -100.0F, 2000, 400);
            disappear.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mRlGiftContainer.setVisibility(View.INVISIBLE);
                }
            });
            ObjectAnimator clear = GiftAnimationUtil.createFadeAnimator(mRlGiftContainer, 100.0F, 0.0F, 20, 0);
            AnimatorSet set = GiftAnimationUtil.startAnimation(objectAnimatorUser, objectAnimatorGift, objectAnimatorText, disappear, clear);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    giftPlaying = false;
                    // At banner end the next queued gift plays only if no large gift image is
                    // running; otherwise the large image's end listener drains the queue.
                    if (!giftAniRunning && giftAniQueue.size() > 0) {
                        GiftAniBean aniBean = giftAniQueue.removeFirst();
                        playGiftAnimation(aniBean.gftBean, aniBean.num, aniBean.send);
                    }
                }
            });
            // A large image is shown only for status "1" and a positive integer giftAniTime. "3"
            // gives 3 s on screen, and a non-numeric value leaves 0, which skips it.
            if ("1".equals(bean.giftAniStatus)) {
                int animationTime = 0;
                try {
                    animationTime = Integer.valueOf(bean.giftAniTime);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (animationTime > 0) {
                    animateGiftImage(mIvAniBg, mIvAniGift, bean.giftUrl, animationTime);
                }
            }
        } else {
            // Queued entries keep the sender flag so the banner wording and avatar match the
            // original event.
            giftAniQueue.add(new GiftAniBean(bean, num, send));
        }
    }

    //礼物大图动画，显示seconds秒后消失
    private void animateGiftImage(ImageView background, ImageView giftView, String url, int seconds) {
        // A running large image is not interrupted, so a second large gift shows only its banner.
        if (giftAniRunning) {
            return;
        }
        ImageLoader.loadWithError(activity, url, R.drawable.ic_gift_preload, giftView);
        giftView.setVisibility(View.VISIBLE);
        // The entry animation scales 0.5 to 1.2 to 1.0 while fading in over 2 s.
        ObjectAnimator scaleYIn = ObjectAnimator.ofFloat(giftView, "scaleY", new float[]{0.5F, 1.2F, 1.0F});
        ObjectAnimator scaleXIn = ObjectAnimator.ofFloat(giftView, "scaleX", new float[]{0.5F, 1.2F, 1.0F});
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(giftView, "alpha", new float[]{0.0F, 1.0F, 1.0F});
        AnimatorSet showSet = new AnimatorSet();
        showSet.setDuration(2000L);
        showSet.playTogether(scaleYIn, scaleXIn, alphaIn);
        showSet.start();
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(giftView, "alpha", new float[]{1.0F, 0.5F, 0.0F});
        ObjectAnimator scaleYOut = ObjectAnimator.ofFloat(giftView, "scaleY", new float[]{1.0F, 0.8F, 0.0F});
        ObjectAnimator scaleXOut = ObjectAnimator.ofFloat(giftView, "scaleX", new float[]{1.0F, 0.8F, 0.0F});
        AnimatorSet hideSet = new AnimatorSet();
        // The exit starts after the 2 s entry plus the hold. For seconds=3 the delay is 5000 ms
        // and the image is gone at 7000 ms.
        hideSet.setStartDelay(seconds * 1000 + 2000);
        hideSet.setDuration(2000L);
        hideSet.playTogether(alphaOut, scaleXOut, scaleYOut);
        hideSet.start();
        hideSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (giftView != null) {
                    giftView.setVisibility(View.GONE);
                    giftView.clearAnimation();
                    giftAniRunning = false;
                    // After the image finishes, the queue is drained only if no banner is playing,
                    // mirroring the banner's own check.
                    if (!giftPlaying && giftAniQueue.size() > 0) {
                        GiftAniBean aniBean = giftAniQueue.removeFirst();
                        playGiftAnimation(aniBean.gftBean, aniBean.num, aniBean.send);
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                giftAniRunning = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 守护礼物
     */
    public void showGuardGift() {
        // Looks up gift id "38" in the local gift list and copies it with status "1". If it is not
        // found now, any guardGift from an earlier lookup is reused.
        giftList = DbManager.getInstance().getGiftList();
        for (GiftBean bean : giftList) {
            if (bean.giftId.equals("38")) {
                guardGift = new GiftBean();
                guardGift.giftId = bean.giftId;
                guardGift.giftName = bean.giftName;
                guardGift.giftPrice = bean.giftPrice;
                guardGift.giftUrl = bean.giftUrl;
                guardGift.giftStatus = "1";
                break;
            }
        }
        // Confirming sends one of the guard gift to the peer; the dialog wording uses the peer's
        // sex from the loaded profile.
        if (guardGift != null) {
            DialogUtils.showGuardDialog(activity, guardGift.giftUrl, guardGift.getGiftPrice(), customerInfo.customerInfoViewDto.sex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.sendGift(targetId, guardGift, "1");
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }
}

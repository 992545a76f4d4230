/*
 * Runs a paid "wall" screen: a five-card list of users currently on the wall, a scrolling danmaku
 * overlay, a history panel, a music playlist dialog and a notice marquee. initData sets up the
 * adapters, subscribes to RxBus events and starts two loops. loadWallData reschedules MSG_REFRESH
 * after each response, and loadDanmuList reschedules MSG_LOAD_DANMU after each response; both
 * messages are run by WallHandler. Paying for a wall slot goes through one of three pay requests,
 * then mNickNameMapper, then showPaidWall, which puts the card on top and sets mLastPayBean so the
 * next updateWallView can skip one refresh. mWallBean is shared by the price prompts, the history
 * query and the view update. The touch point stored in dispatchTouchEvent is replayed when the
 * danmaku layer is tapped away from any danmaku.
 */
package com.melvovia.siyue.ui.main.activity;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.CheckImResult;
import com.melvovia.siyue.module.bean.DanmuListBean;
import com.melvovia.siyue.module.bean.DanmuPostBean;
import com.melvovia.siyue.module.bean.HkMusicPlayBean;
import com.melvovia.siyue.module.bean.HkMusicPlayList;
import com.melvovia.siyue.module.bean.HkWallAfterPayBean;
import com.melvovia.siyue.module.bean.HkWallBean;
import com.melvovia.siyue.module.bean.HkWallItemBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.SaveSongEvent;
import com.melvovia.siyue.module.bean.WillStartLive;
import com.melvovia.siyue.module.db.MarkName;
import com.melvovia.siyue.module.event.HKWallEvent;
import com.melvovia.siyue.module.event.HKWallPlayUrlEvent;
import com.melvovia.siyue.module.event.HKWallTimeEvent;
import com.melvovia.siyue.module.event.HkWallLetMeEvent;
import com.melvovia.siyue.module.event.HkWallPayEvent;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.service.HkWallService;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.adapter.HkWallAdapter;
import com.melvovia.siyue.ui.main.adapter.HkWallHistoryAdapter;
import com.melvovia.siyue.util.SpanUtils;
import com.melvovia.siyue.widget.dialog.CustomDialog;
import com.melvovia.siyue.widget.dialog.HkMusicDialog;
import com.melvovia.siyue.widget.dialog.HkWallChoosePersonDialog;
import com.gongwen.marqueen.SimpleMarqueeView;

import app.db.DbManager;
import lib.app.common.ui.module.view.widget.tips.FloatTipsManager;
import lib.app.common.util.BiliDanmakuParser;
import app.share.DialogUtils;
import app.share.FileUtils;
import app.share.LogUtils;
import app.base.secure.Md5Utils;
import lib.app.common.util.RevealAnimUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.data.remote.observer.HttpObserver;
import lib.marquee.factory.MarqueeAdapterFactory;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.PermissionUtil;
import com.yhao.floatwindow.IFloatWindow;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.DanmakuFactory;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements OnRefreshListener so the swipe gesture reloads either the history panel or the
 * current wall, depending on mHistoryShown.
 */
public class HkWallActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Message that reloads the wall index; loadWallData posts it after every response, success or
     * error, so the wall keeps polling.
     */
    private static final int MSG_REFRESH = 10000;

    /**
     * While the music dialog is open, this message reposts itself every 1000 ms and posts
     * HKWallEvent(1); dismissing the dialog, exitWall and returnToMain remove it.
     */
    private static final int MSG_HEARTBEAT = 10001;

    /**
     * Posted sRequestIntervalMs after each danmu list response or failure to start the next
     * loadDanmuList.
     */
    private static final int MSG_LOAD_DANMU = 10002;

    /**
     * Sent 1000 ms after initDanmaku so the first batch, held in mPendingDanmu, is dispatched
     * after the view has been prepared.
     */
    private static final int MSG_SHOW_DANMU = 10003;

    private static final int MSG_EXTRA = 20000;

    /**
     * Sent 5000 ms after initData to hide the floating wall window if it is still showing.
     */
    private static final int MSG_CHECK_WINDOW = 10006;

    private static final int SHORT_DELAY_MS = 1500;

    /**
     * Static, so an interval received from the server carries over to later instances of this
     * activity; a requestIntervalTime of 3 becomes 3000 ms.
     */
    private static int sRequestIntervalMs = 5000;

    private static final long THUMB_MAX_WIDTH = 300L;

    public static final String LOG_TAG = "HkWallActivity";

    private int mCurrentIndex;

    private CustomDialog mCustomDialog;

    private DanmakuContext mDanmakuContext;

    /**
     * Created in initData before any request starts, because the danmu callbacks post to it
     * without a null check.
     */
    private WallHandler mHandler;

    /**
     * Created in initDanmaku; fetchPhotoBitmap uses it, and avatar downloads only start from
     * dispatchBarrageList, which runs once the danmaku context exists.
     */
    private OkHttpClient mHttpClient;

    /**
     * Latest wall index response; null until the first load succeeds. The pay prompts read prices
     * from it, and a pay event that arrives while it is null reloads the wall instead of
     * prompting.
     */
    private HkWallBean mWallBean;

    /**
     * Kept so that opening the dialog again cancels the earlier instance and a successful help
     * payment can dismiss it.
     */
    private HkWallChoosePersonDialog mLetMeDialog;

    /**
     * Kept so that opening the dialog again cancels the earlier instance and a successful together
     * payment can dismiss it.
     */
    private HkWallChoosePersonDialog mTogetherDialog;

    /**
     * Default add duration of the list's DefaultItemAnimator; it is reused as the length of the
     * card scaling animation so both run for the same time.
     */
    private long mAddDuration;

    /**
     * Delay before the next MSG_REFRESH; updateWallView sets it from the server's refreshTime in
     * seconds, or to 4000 when refreshTime is 0.
     */
    private long mRefreshIntervalMs = 5000L;

    private BaseDanmakuParser mDanmakuParser;

    private HkWallAdapter mWallAdapter;

    private HkWallHistoryAdapter mHistoryAdapter;

    /**
     * Display time of each danmaku; replaced by showBarrageDuration * 1000 when the server sends a
     * value above 1 (8 becomes 8000).
     */
    private int mDanmakuDurationMs = 5000;

    private long mDefaultDelayMs = 5000;

    private View mEmptyView;

    /**
     * First danmu batch, held while the danmaku view prepares; MSG_SHOW_DANMU dispatches it and
     * then clears it.
     */
    public DanmuListBean mPendingDanmu;

    /**
     * Flipped by the history button and by the back key; onRefresh uses it to choose between
     * history and wall reloads.
     */
    private boolean mHistoryShown = false;

    public static final int TYPE_SELF_WALL = 1;

    public static final int TYPE_TOGETHER_WALL = 2;

    /**
     * Item returned by the last payment; updateWallView compares its wallId with the newest server
     * entry.
     */
    private HkWallAfterPayBean mLastPayBean;

    /**
     * Backing list handed to the history adapter.
     */
    private List<HkWallItemBean> mCurrentWallItems = new ArrayList<>();

    /**
     * Backing list of the main wall adapter; insertWallItem adds at the top and removes the sixth
     * entry, so the list stays at five cards.
     */
    private List<HkWallItemBean> mWallItems = new ArrayList<>();

    private HkMusicDialog mMusicDialog;

    /**
     * Last non-empty topPayTips from the playlist, used as the confirm text when pinning a song;
     * confirmTopMusic has fallback text for when it is empty.
     */
    private String mTopPayTips;

    private String mLastMessage;

    @BindView(R.id.iv_i_want_wall)
    public ImageView mIvIWantWall;

    @BindView(R.id.iv_let_it_wall)
    public ImageView mIvLetItWall;

    @BindView(R.id.iv_together_wall)
    public ImageView mIvTogetherWall;

    @BindView(R.id.iv_return)
    public ImageView mIvReturn;

    @BindView(R.id.iv_header_bg)
    public ImageView mIvHeaderBg;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_current_num)
    public TextView mTvCurrentNum;

    @BindView(R.id.layout_bottom)
    public LinearLayout mLayoutBottom;

    @BindView(R.id.rl_layout)
    public FrameLayout mRlLayout;

    @BindView(R.id.bili_danmu)
    public DanmakuView mDanmakuView;

    @BindView(R.id.iv_history)
    public ImageView mIvHistory;

    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;

    @BindView(R.id.hk_item_recycler)
    public RecyclerView mHkWallRecycler;

    @BindView(R.id.recycler_history)
    public RecyclerView mRecyclerHistory;

    @BindView(R.id.layout_history)
    public FrameLayout mLayoutHistory;

    @BindView(R.id.layout_container)
    public FrameLayout mFrameLayout;

    @BindView(R.id.fl_rec_container)
    public FrameLayout mFrameRcvContainer;

    @BindView(R.id.edt_input)
    public EditText mEdtInput;

    @BindView(R.id.wall_simplemarqueeview)
    public SimpleMarqueeView mSimpleMarqueeView;

    private MarqueeAdapterFactory<String> mMarqueeFactory;

    /**
     * Raw screen X of the most recent ACTION_UP, replayed by the danmaku view's onViewClick.
     */
    public float mTouchRawX;

    /**
     * Raw screen Y of the most recent ACTION_UP; onViewClick converts it to container coordinates
     * before replaying it.
     */
    public float mTouchRawY;

    /**
     * Replaces the paid entry's nickname with the remark stored locally for its customerId, if one
     * exists; all three pay requests apply it before showPaidWall.
     */
    public Function<HkWallAfterPayBean, HkWallAfterPayBean> mNickNameMapper = new Function<HkWallAfterPayBean, HkWallAfterPayBean>() {
        @Override
        public HkWallAfterPayBean apply(HkWallAfterPayBean wallAfterPayBean) throws Exception {
            if (wallAfterPayBean != null) {
                HkWallItemBean wallCurrent = wallAfterPayBean.wallCurrent;
                if (wallCurrent != null) {
                    String customerId = wallCurrent.customerId;
                    MarkName markName = DbManager.getInstance().getMarkName(customerId);
                    if (markName != null) {
                        wallCurrent.nickName = markName.remark;
                    }
                }
            }
            return wallAfterPayBean;
        }
    };

    /**
     * Marquee lines, newest first, trimmed to two entries by showNoticeMarquee.
     */
    public List<String> mMarqueeTexts = new ArrayList<>();

    /**
     * Set once by showFloatTips. After that, the next type-0 play event that carries a URL starts
     * the service with type 3 and leaves the screen instead of showing tips again.
     */
    private boolean mFloatTipsShown = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hk_wall;
    }

    /**
     * Wires event subscriptions, both lists and the first loads. mHandler is created before
     * loadWallData and loadDanmuList because their callbacks post delayed messages to it.
     */
    @Override
    public void initData() {
        setStatusBarEnabled(false);
        // A saved song changes the playlist, so it is reloaded.
        addDisposable(RxBus.getDefault().toFlowable(SaveSongEvent.class)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribeWith(new HttpObserver<SaveSongEvent>() {
                                  @Override
                                  public void onNext(SaveSongEvent saveSongEvent) {
                                      loadMusicPlayList();
                                  }
                              }));
        // An upcoming live session closes this screen through exitWall(false), which finishes
        // without starting the wall service.
        addDisposable(RxBus.getDefault().toFlowable(WillStartLive.class)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribeWith(new HttpObserver<WillStartLive>() {
                                  @Override
                                  public void onNext(WillStartLive saveSongEvent) {
                                      exitWall(false);
                                  }
                              }));
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mHandler = new WallHandler(activity);
        // The history adapter shares mCurrentWallItems until loadWallHistory replaces its data.
        mHistoryAdapter = new HkWallHistoryAdapter(mCurrentWallItems);
        mHistoryAdapter.openLoadAnimation(1);
        mRecyclerHistory.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRecyclerHistory.setAdapter(mHistoryAdapter);
        mHkWallRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mWallAdapter = new HkWallAdapter(mWallItems);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Read before the animator is attached so animateWallItems can match the insert
        // animation's length.
        mAddDuration = itemAnimator.getAddDuration();
        mHkWallRecycler.setItemAnimator(itemAnimator);
        mHkWallRecycler.setAdapter(mWallAdapter);
        // Inflated once and attached only when a history load returns nothing.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_hk_wall_empty, (ViewGroup) mRecyclerHistory
                .getParent(), false);
        loadWallData();
        // This event has no observeOn, so showPayWallDialog runs on whichever thread posts it.
        addDisposable(RxBus.getDefault().toFlowable(HkWallLetMeEvent.class)
                              .subscribeWith(new HttpObserver<HkWallLetMeEvent>() {
                                  @Override
                                  public void onNext(HkWallLetMeEvent letMeEvent) {
                                      showPayWallDialog();
                                  }
                              }));
        // Updates the play position only while the music dialog is visible; events that arrive
        // while it is hidden are dropped.
        addDisposable(RxBus.getDefault().toFlowable(HKWallTimeEvent.class)
                              .observeOn(AndroidSchedulers.mainThread()) //切换在主线程，以便执行界面更新
                              .subscribeWith(new HttpObserver<HKWallTimeEvent>() {
                                  @Override
                                  public void onNext(HKWallTimeEvent timeEvent) {
                                      if (mMusicDialog != null && mMusicDialog.isShowing()) {
                                          mMusicDialog.setPlayPos(timeEvent.hkTime);
                                      }
                                  }
                              }));
        addDisposable(RxBus.getDefault().toFlowable(HKWallPlayUrlEvent.class)
                              .observeOn(AndroidSchedulers.mainThread()) //切换在主线程，以便执行界面更新
                              .subscribeWith(new HttpObserver<HKWallPlayUrlEvent>() {
                                  @Override
                                  public void onNext(HKWallPlayUrlEvent playUrlEvent) {
                                      // Type 0: an empty URL goes straight back to the main
                                      // screen. The first event with a URL shows float tips; a
                                      // later one starts the service with type 3 and leaves. Type
                                      // 1 reloads the playlist, but only if the dialog is showing.
                                      if (playUrlEvent.type == 0) {
                                          if (TextUtils.isEmpty(playUrlEvent.musicUrl)) {
                                              returnToMain();
                                          } else if (mFloatTipsShown) {
                                              Intent intent = new Intent(getApplicationContext(), HkWallService.class);
                                              intent.putExtra("type", 3);
                                              getApplicationContext().startService(intent);
                                              returnToMain();
                                          } else {
                                              showFloatTips();
                                          }
                                      } else if (playUrlEvent.type == 1) {
                                          if (mMusicDialog != null && mMusicDialog.isShowing()) {
                                              loadMusicPlayList();
                                          }
                                      }
                                  }
                              }));
        // Type 1 asks to pay helpPrice and then calls joinWallByCustomer; any other type asks to
        // pay withPrice and then calls payTogetherWall. Both use the customerId carried by the
        // event.
        addDisposable(RxBus.getDefault().toFlowable(HkWallPayEvent.class)
                              .subscribeWith(new HttpObserver<HkWallPayEvent>() {
                                  @Override
                                  public void onNext(HkWallPayEvent hkWallPayEvent) {
                                      if (mWallBean != null) {
                                          if (hkWallPayEvent.type == 1) {
                                              SpannableStringBuilder builder = new SpanUtils().append("是否愿意消耗")
                                                                                 .setForegroundColor(activity.getResources().getColor(R.color.main_text_black))
                                                                                 .append(mWallBean.helpPrice + " 心币")
                                                                                 .setForegroundColor(activity.getResources().getColor(R.color.main_red))
                                                                                 .append("让Ta上墙")
                                                                                 .setForegroundColor(activity.getResources()
                                                                                               .getColor(R.color.main_text_black)).create();
                                              DialogUtils.showConfirmDialog(activity, builder, getString(R.string.ok),
                                                                     new DialogInterface.OnClickListener() {
                                                                         @Override
                                                                         public void onClick(DialogInterface dialog, int which) {
                                                                             dialog.dismiss();
                                                                             joinWallByCustomer(hkWallPayEvent.customerId);
                                                                         }
                                                                     }, getText(R.string.cancel),
                                                                     new DialogInterface.OnClickListener() {
                                                                         @Override
                                                                         public void onClick(DialogInterface dialog, int which) {
                                                                             dialog.dismiss();
                                                                         }
                                                                     });
                                          } else {
                                              SpannableStringBuilder builder = new SpanUtils().append("是否愿意消耗")
                                                                                 .setForegroundColor(activity.getResources()
                                                                                               .getColor(R.color.main_text_black))
                                                                                 .append(mWallBean.withPrice + " 心币")
                                                                                 .setForegroundColor(activity.getResources().getColor(R.color.main_red))
                                                                                 .append("和Ta一起上墙")
                                                                                 .setForegroundColor(activity.getResources()
                                                                                               .getColor(R.color.main_text_black))
                                                                                 .create();
                                              DialogUtils.showConfirmDialog(activity, builder, getString(R.string.ok),
                                                                     new DialogInterface.OnClickListener() {
                                                                         @Override
                                                                         public void onClick(DialogInterface dialog, int which) {
                                                                             dialog.dismiss();
                                                                             payTogetherWall(hkWallPayEvent.customerId);
                                                                         }
                                                                     }, getText(R.string.cancel),
                                                                     new DialogInterface.OnClickListener() {
                                                                         @Override
                                                                         public void onClick(DialogInterface dialog, int which) {
                                                                             dialog.dismiss();
                                                                         }
                                                                     });
                                          }
                                      } else {
                                          loadWallData();
                                      }
                                  }
                              }));

        // Starts the danmu poll; every later poll is driven by MSG_LOAD_DANMU.
        loadDanmuList();
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_WINDOW, 5000);
    }

    /**
     * Loads one danmu batch. On success it applies the server timing, schedules the next poll and
     * either sets up the danmaku view (first time) or adds the batch at once. On error it only
     * schedules the next poll, so polling continues until onDestroy clears the handler.
     */
    public void loadDanmuList() {
        addDisposable(apiService.getTextBarrageList()
                              .compose(RxSchedulers.applySchedulers())
                              .compose(RxSchedulers.handleResult())
                              .subscribeWith(new HttpObserver<DanmuListBean>() {
                                  @Override
                                  public void onNext(final DanmuListBean danmuListBean) {
                                      int intervalTime = danmuListBean.requestIntervalTime;
                                      // A value of 0 keeps the previous interval.
                                      if (intervalTime != 0) {
                                          sRequestIntervalMs = intervalTime * 1000;
                                      }

                                      int showBarrageDuration = danmuListBean.showBarrageDuration;
                                      // Values of 0 or 1 keep the current duration, so the 5000 ms
                                      // default holds until the server sends 2 or more.
                                      if (showBarrageDuration > 1) {
                                          mDanmakuDurationMs = showBarrageDuration * 1000;
                                      }
                                      mHandler.sendEmptyMessageDelayed(MSG_LOAD_DANMU, sRequestIntervalMs);

                                      // These static factory defaults are set before any danmaku
                                      // is created, so every later danmaku uses the current
                                      // duration.
                                      DanmakuFactory.COMMON_DANMAKU_DURATION = mDanmakuDurationMs;
                                      DanmakuFactory.MIN_DANMAKU_DURATION = mDanmakuDurationMs;
                                      // The context is null only before the first successful poll.
                                      // That batch is stored until MSG_SHOW_DANMU, because the
                                      // view has only just been asked to prepare.
                                      if (mDanmakuContext == null) {
                                          initDanmaku();
                                          //没有初始化时保存，等初始化完成后分发
                                          mPendingDanmu = danmuListBean;
                                      } else {
                                          dispatchBarrageList(danmuListBean);
                                      }
                                  }

                                  @Override
                                  public void onError(ApiException e) {
                                      super.onError(e);
                                      mHandler.sendEmptyMessageDelayed(MSG_LOAD_DANMU, sRequestIntervalMs);
                                  }
                              }));
    }

    /**
     * Builds the danmaku context: stroked text, scale 1.2, speed 1.2, scrolling limited to 5
     * lines, overlap prevention for scrolling and top danmakus, a 40 px margin, and a spanned
     * cache stuffer whose proxy frees the text. It then prepares the view with a parser built from
     * a raw resource and schedules the first dispatch.
     */
    private void initDanmaku() {
        mHttpClient = new OkHttpClient();
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        mDanmakuContext = DanmakuContext.create();
        // 设置弹幕滚动速度系数,只对滚动弹幕有效
        mDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferProxy)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair).setDanmakuMargin(40);
        // The raw resource is parsed with the Bili loader; loadDanmakuParser returns an empty
        // parser if the stream is null.
        mDanmakuParser = loadDanmakuParser(getResources().openRawResource(R.raw.comments));
        // prepare() reports back through prepared(), which starts playback; danmakus added before
        // then are queued by the view's timer.
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                mDanmakuView.start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });

        // A tap on a danmaku opens the sender's profile, using the customerId stored as the
        // danmaku tag in addDanmaku; returning true consumes the tap.
        mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                String text = "onDanmakuClick: danmakus size:" + danmakus.size();
                BaseDanmaku latest = danmakus.last();
                if (null != latest) {
                    if (latest.tag != null) {
                        String customerId = latest.tag.toString();
                        CustomerInfoActivity.start(activity, customerId, false);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            // A tap that hits no danmaku is passed to the list below as a synthetic tap. Raw Y is
            // made local by subtracting the container's screen top, so raw Y 900 over a container
            // at 300 gives 600; X is passed on as raw X.
            @Override
            public boolean onViewClick(IDanmakuView view) {
                int[] location = new int[2];
                mFrameRcvContainer.getLocationOnScreen(location);
                dispatchTouch(mFrameRcvContainer, mTouchRawX, (mTouchRawY - location[1]));
                return false;
            }
        });
        mDanmakuView.prepare(mDanmakuParser, mDanmakuContext);
        mDanmakuView.enableDanmakuDrawingCache(true);
        // The 1000 ms delay gives prepare() time to finish before the pending batch is added.
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_DANMU, 1000);
    }

    /**
     * With a drawable, the five placeholder characters "image" come before the content and are
     * covered by an ImageSpan over 0..5, so "hi" becomes "imagehi" with the avatar in place of
     * "image". The background span covers the whole text, image included.
     */
    private SpannableStringBuilder buildDanmakuText(Drawable drawable, String content, int textBgColor) {
        SpannableStringBuilder spannable;
        if (drawable == null) {
            spannable = new SpannableStringBuilder(content);
        } else {
            // Forces an 80x80 size, replacing the bitmap-sized bounds set in addDanmaku.
            drawable.setBounds(0, 0, 80, 80);
            spannable = new SpannableStringBuilder("image");
            spannable.append(content);
            spannable.setSpan(new ImageSpan(drawable), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannable.setSpan(new BackgroundColorSpan(textBgColor), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Creates one right-to-left scrolling danmaku with an optional circular avatar, tags it with
     * the sender's customerId for click handling, and schedules it relative to the view's current
     * time. Each call in this class passes 0 as the shadow colour, which buildDanmakuText uses as
     * a transparent background.
     */
    private void addDanmaku(Bitmap bitmap, DanmuListBean.DanmuBean danmuBean, int textColor, int textShadowColor) {
        BaseDanmaku danmu = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        SpannableStringBuilder spannable;
        if (bitmap != null) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            drawable.setCircular(true);
            drawable.setAntiAlias(true);
            drawable.setCornerRadius(Math.max(bitmap.getWidth(), bitmap.getHeight()));
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            spannable = buildDanmakuText(drawable, danmuBean.barrageContent, textShadowColor);
        } else {
            spannable = buildDanmakuText(null, danmuBean.barrageContent, textShadowColor);
        }
        danmu.text = spannable;
        danmu.padding = 5; // 图文间距
        //自己的弹幕优先显示
        if (danmuBean.customerId.equals(MsApplication.customerId)) {
            danmu.priority = 1;
        }

        danmu.isLive = true;
        danmu.setTag(danmuBean.customerId);

        int duration = mDanmakuDurationMs;
        // Durations of 1000 ms or less keep the factory default set in loadDanmuList.
        if (duration > 1000) {
            danmu.duration = new Duration(duration);
        }
        // createTime has already been rebased by dispatchBarrageList, so at a current time of
        // 10000 an item rebased to 800 appears at 10800.
        danmu.setTime(mDanmakuView.getCurrentTime() + danmuBean.createTime);
        // Scales text with screen density; at density 3.0 this gives 20 * 2.4 = 48.
        danmu.textSize = 20 * (mDanmakuParser.getDisplayer().getDensity() - 0.6f);
        danmu.textColor = textColor;
        danmu.textShadowColor = 0;
        mDanmakuView.addDanmaku(danmu);
    }

    /**
     * A null stream gives a parser that yields no danmakus. Otherwise the Bili loader reads the
     * stream; an IllegalDataException is printed and the parser is still fed whatever the loader
     * holds.
     */
    private BaseDanmakuParser loadDanmakuParser(InputStream stream) {
        if (stream == null) {
            return new BaseDanmakuParser() {
                @Override
                public Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmakuParser();
        parser.load(loader.getDataSource());
        return parser;
    }

    /**
     * Releasing drops each danmaku's Spannable text, and with it the avatar ImageSpan, once the
     * view frees the cached drawing.
     */
    private BaseCacheStuffer.Proxy mCacheStufferProxy = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            danmaku.text = null;
        }
    };

    /**
     * Sends a zero-length tap, with down and up at the same time and point, to the given view.
     * Both pooled events are recycled after dispatch.
     */
    private void dispatchTouch(View view, float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        MotionEvent downEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent upEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(downEvent);
        view.dispatchTouchEvent(upEvent);
        downEvent.recycle();
        upEvent.recycle();
    }

    /**
     * Loads the wall index on the IO scheduler, applies local remarks to each current entry and to
     * the song notice there, and handles the result on the main thread. Both success and error
     * remove any pending MSG_REFRESH before posting a new one, so swipe and event reloads don't
     * stack extra timers.
     */
    private void loadWallData() {
        mSwLayout.isRefreshing();
        addDisposable(apiService.getWallIndex()
                              .compose(RxSchedulers.applyIoScheduler())
                              .compose(RxSchedulers.handleResult())
                              .map(new Function<HkWallBean, HkWallBean>() {
                                  @Override
                                  public HkWallBean apply(HkWallBean wallBean) throws Exception {
                                      if (wallBean != null) {
                                          List<HkWallItemBean> wallCurrentList = wallBean.wallCurrentList;
                                          if (wallCurrentList != null) {
                                              for (HkWallItemBean current : wallCurrentList) {
                                                  String customerId = current.customerId;
                                                  MarkName markName = DbManager.getInstance().getMarkName(customerId);
                                                  if (markName != null) {
                                                      current.nickName = markName.remark;
                                                  }
                                              }
                                          }
                                      }

                                      HkWallBean.WallNoticeBean songNotifyItem = wallBean.songNotifyItem;
                                      if (songNotifyItem != null) {
                                          MarkName markName = DbManager.getInstance().getMarkName(songNotifyItem.customerId);
                                          if (markName != null) {
                                              songNotifyItem.nickName = markName.remark;
                                          }
                                      }
                                      return wallBean;
                                  }
                              })
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribeWith(new HttpObserver<HkWallBean>() {
                                  @Override
                                  public void onNext(HkWallBean hkWallBean) {
                                      mWallBean = hkWallBean;
                                      updateWallView();
                                      if (mHandler != null) {
                                          mHandler.removeMessages(MSG_REFRESH);
                                          mHandler.sendEmptyMessageDelayed(MSG_REFRESH, mRefreshIntervalMs);
                                      }
                                      mSwLayout.setRefreshing(false);
                                      // Updates the marquee with this response's song notice;
                                      // showNoticeMarquee ignores null notices here because clear
                                      // is false.
                                      showNoticeMarquee(hkWallBean.songNotifyItem, false);
                                  }

                                  @Override
                                  public void onError(ApiException ex) {
                                      super.onError(ex);
                                      mSwLayout.setRefreshing(false);
                                      if (mHandler != null) {
                                          mHandler.removeMessages(MSG_REFRESH);
                                          mHandler.sendEmptyMessageDelayed(MSG_REFRESH, mRefreshIntervalMs);
                                      }
                                      ToastUtils.showText(ex.getDisplayMessage());
                                  }
                              }));
    }

    /**
     * Applies a wall response to the view. The refresh interval and online count are updated
     * first. If the server's newest wallId is above the last paid one (paid 120, server 121), the
     * pay marker is cleared and the rest of this update is skipped. Otherwise new cards are
     * animated onto a filled list, an empty list is filled directly and padded to five, and an
     * empty response shows five blank cards.
     */
    private void updateWallView() {
        if (mWallBean != null) {
            int refreshTime = mWallBean.refreshTime;
            if (refreshTime == 0) {
                mRefreshIntervalMs = 4000;
            } else {
                // Seconds to milliseconds: a refreshTime of 6 gives 6000.
                mRefreshIntervalMs = refreshTime * 1000;
            }
            mTvCurrentNum.setText(getString(R.string.current_num_hk_wall, mWallBean.onlineNum));
            List<HkWallItemBean> wallItems = mWallAdapter.getData();
            //是否是刚上墙的人
            if (mLastPayBean != null && mWallBean.wallCurrentList.size() > 0) {
                int id = mLastPayBean.wallCurrent.wallId;
                int nextId = mWallBean.wallCurrentList.get(0).wallId;
                if (nextId > id) {
                    mLastPayBean = null;
                    return;
                }
            }
            // 是否有上墙第一位
            if (mWallBean.wallCurrentList.size() > 0) {
                ImageLoader.loadWithError(activity, mWallBean.wallCurrentList.get(0).photo, R.drawable.ic_girl, mIvHeaderBg);
                List<HkWallItemBean> newWallItems = new ArrayList<>();
                // Existing cards are compared by wallId, so only entries not yet shown are
                // inserted.
                if (wallItems.size() > 0) {
                    // Reversed so that the oldest new one is inserted first and the newest
                    // finishes on top.
                    List<HkWallItemBean> dataList = new ArrayList<>(mWallBean.wallCurrentList);
                    Collections.reverse(dataList);
                    for (HkWallItemBean item : dataList) {
                        if (!containsWallItem(wallItems, item)) {
                            newWallItems.add(item);
                        }
                    }
                    if (newWallItems.size() > 0) {
                        insertWallItem(newWallItems, 0);
                    }
                } else {
                    List<HkWallItemBean> dataList = new ArrayList<>(mWallBean.wallCurrentList);
                    // Pads with blank items so the list has five slots; 3 server entries get 2
                    // blanks.
                    if (mWallBean.wallCurrentList.size() < 5) {
                        for (int i = mWallBean.wallCurrentList.size(); i < 5; i++) {
                            dataList.add(new HkWallItemBean());
                        }
                    }
                    mWallAdapter.setNewData(dataList);
                }
            } else {
                List<HkWallItemBean> newWallItems = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    newWallItems.add(new HkWallItemBean());
                }
                mWallAdapter.setNewData(newWallItems);
                mWallAdapter.notifyDataSetChanged();
                ImageLoader.loadResId(activity, R.drawable.ic_hk_wall_bg, mIvHeaderBg);
            }
        }
    }

    /**
     * Puts wallItems[pos] at the top and removes index 5, which drops the card pushed past the
     * fifth slot. animateWallItems then chains the next item.
     */
    private void insertWallItem(final List<HkWallItemBean> wallItems, final int pos) {
        HkWallItemBean addItem = wallItems.get(pos);
        mWallAdapter.addData(0, addItem);
        mWallAdapter.remove(5);
        animateWallItems(wallItems, pos);
    }

    /**
     * First hides the iv_top badge on every card except index 0, using both the adapter lookup and
     * the view holder because either may be missing. It then animates each visible card's scale
     * over mAddDuration and posts the next insertion 600 ms later, so 3 new items are inserted at
     * 0, 600 and 1200 ms.
     */
    private void animateWallItems(final List<HkWallItemBean> wallItems, final int pos) {
        String text = "openAnimator: mAddDuration = " + mAddDuration;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        try {
            //restore state
            for (int i = 0; i < mWallAdapter.getData().size(); i++) {
                RecyclerView.ViewHolder viewHolder = mHkWallRecycler.findViewHolderForLayoutPosition(i);
                View viewTop = mWallAdapter.getViewByPosition(i, R.id.iv_top);
                LogUtils.d(LOG_TAG, "viewTop = " + viewTop);
                if (viewTop != null && i != 0) {
                    viewTop.setVisibility(View.GONE);
                }
                if (viewHolder != null) {
                    View viewTop2 = viewHolder.itemView.findViewById(R.id.iv_top);
                    if (viewTop2 != null && i != 0) {
                        viewTop2.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        animator.setDuration(mAddDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float currentValue = (float) animation.getAnimatedValue();
                String text = "onAnimationUpdate: currentValue = " + currentValue;

                for (int i = 0; i < mWallAdapter.getData().size(); i++) {
                    if (mHkWallRecycler != null) {
                        RecyclerView.ViewHolder viewHolder = mHkWallRecycler.findViewHolderForLayoutPosition(i);
                        if (viewHolder != null) {
                            View mLayout = viewHolder.itemView.findViewById(R.id.layout_container);
                            View viewTop = viewHolder.itemView.findViewById(R.id.iv_top);
                            if (viewTop != null && i != 0) {
                                viewTop.setVisibility(View.GONE);
                            }
                            if (mLayout != null) {
                                // Card i goes from 1 - 0.1*i to 1 - 0.1*(i+1), so card 2 shrinks
                                // from 0.8 to 0.7 as it moves down a slot; card 0 stays at full
                                // size.
                                float scale = (float) (1 - (i) * 0.1 - currentValue * 0.1);
                                if (i == 0) {
                                    scale = 1;
                                }
                                mLayout.setScaleX(scale);
                                mLayout.setScaleY(scale);
                            }
                        }
                    }
                }
            }
        });
        if (mHkWallRecycler != null) {
            mHkWallRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Recursion stops after the last item in the list, so a single-item list
                    // inserts only once.
                    if (pos+1 < wallItems.size()) {
                        HkWallActivity.this.insertWallItem(wallItems, pos + 1);
                    }
                }
            }, 600);
        }
        animator.start();
    }

    /**
     * Items count as equal by wallId alone, by a linear scan.
     */
    private boolean containsWallItem(List<HkWallItemBean> wallItems, HkWallItemBean item) {
        for (HkWallItemBean wallItem : wallItems) {
            if (wallItem.wallId == item.wallId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing while mWallBean is null. Otherwise it asks to pay mySelfPrice and, on confirm,
     * pays to put the current user on the wall. The prompt stays open while the request runs and
     * is dismissed only on success; an error closes the base class dialog and passes the code to
     * handleApiError.
     */
    private void showPayWallDialog() {
        if (mWallBean != null) {
            SpannableStringBuilder builder = new SpanUtils().append("是否愿意消耗")
                                                     .setForegroundColor(activity.getResources().getColor(R.color.main_text_black))
                                                     .append(mWallBean.mySelfPrice + " 心币")
                                                     .setForegroundColor(activity.getResources().getColor(R.color.main_red))
                                                     .append("让自己上墙")
                                                     .setForegroundColor(activity.getResources().getColor(R.color.main_text_black))
                                                     .create();
            DialogUtils.showConfirmDialog(activity, builder, getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    addDisposable(apiService.payWallSelf()
                                          .compose(RxSchedulers.applySchedulers())
                                          .compose(RxSchedulers.handleResult())
                                          .map(mNickNameMapper)
                                          .subscribeWith(new HttpObserver<HkWallAfterPayBean>(activity) {
                                              @Override
                                              public void onNext(HkWallAfterPayBean hkWallAfterPayBean) {
                                                  ToastUtils.showText("上墙成功");
                                                  dialog.dismiss();
                                                  showPaidWall(hkWallAfterPayBean);
                                              }

                                              @Override
                                              public void onError(ApiException ex) {
                                                  closeDialog();
                                                  SystemUtils.handleApiError(activity, ex.getCode(),
                                                                        ex.getDisplayMessage());
                                              }
                                          }));

                }
            }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Puts the paid entry straight onto the wall and sets its photo as the header background,
     * without waiting for the next refresh.
     */
    private void showPaidWall(HkWallAfterPayBean hkWallAfterPayBean) {
        // Recorded so that updateWallView skips one refresh when a newer server entry arrives.
        mLastPayBean = hkWallAfterPayBean;
        //付费上墙本人在第一位
        List<HkWallItemBean> dataList = new ArrayList<>();
        ImageLoader.loadWithError(activity, hkWallAfterPayBean.wallCurrent.photo, R.drawable.ic_girl, mIvHeaderBg);
        dataList.add(hkWallAfterPayBean.wallCurrent);
        // A single-item list at position 0 means insertWallItem runs once and schedules nothing
        // further.
        insertWallItem(dataList, 0);
    }

    @OnClick({R.id.iv_send_damu, R.id.iv_hk_wall_all, R.id.iv_history, R.id.iv_return,
                      R.id.iv_i_want_wall, R.id.iv_let_it_wall, R.id.iv_together_wall, R.id.iv_rank,
                     R.id.iv_music})
    public void onViewClicked(View view) {
        // Each button hides the soft keyboard where it opens another panel or dialog, so the input
        // does not cover it.
        switch (view.getId()) {
            case R.id.iv_send_damu:
                sendDanmu();
                break;
            case R.id.iv_hk_wall_all:
                SystemUtils.hideSoftInput(mEdtInput);
                if (mLayoutBottom.getVisibility() == View.VISIBLE) {
                    mLayoutBottom.setVisibility(View.GONE);
                } else {
                    mLayoutBottom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_history:
                // From Lollipop on, the panel uses a circular reveal, and on hide the icon changes
                // only when the animation ends; older versions switch visibility and icon at once.
                // The flag is flipped after the show or hide has started.
                if (mHistoryShown) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        RevealAnimUtils.hide(mLayoutHistory, new RevealAnimUtils.OnAnimEndListener() {
                            @Override
                            public void onAnimEnd() {
                                mIvHistory.setImageResource(R.drawable.ic_show_history);
                            }
                        });
                    } else {
                        mLayoutHistory.setVisibility(View.INVISIBLE);
                        mIvHistory.setImageResource(R.drawable.ic_show_history);
                    }
                } else {
                    // History is requested before the panel is revealed, so the list can fill
                    // while it animates in.
                    loadWallHistory();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        RevealAnimUtils.show(mLayoutHistory);
                        mIvHistory.setImageResource(R.drawable.ic_hide_history);
                    } else {
                        mLayoutHistory.setVisibility(View.VISIBLE);
                        mIvHistory.setImageResource(R.drawable.ic_hide_history);
                    }
                }
                mHistoryShown = !mHistoryShown;
                break;
            case R.id.iv_let_it_wall:
                SystemUtils.hideSoftInput(mEdtInput);
                // Cancels an earlier instance so only one choose-person dialog of each type
                // exists.
                if (mLetMeDialog != null) {
                    mLetMeDialog.cancel();
                }
                mLetMeDialog = DialogUtils.showChoosePersonDialog(this, TYPE_SELF_WALL);
                break;
            case R.id.iv_together_wall:
                SystemUtils.hideSoftInput(mEdtInput);
                if (mTogetherDialog != null) {
                    mTogetherDialog.cancel();
                }
                mTogetherDialog = DialogUtils.showChoosePersonDialog(this, TYPE_TOGETHER_WALL);
                break;
            case R.id.iv_i_want_wall:
                SystemUtils.hideSoftInput(mEdtInput);
                showPayWallDialog();
                break;
            case R.id.iv_return:
                exitWall(true);
                break;
            case R.id.iv_rank:
                DialogUtils.showRankDialog(this);
                break;
            case R.id.iv_music:
                SystemUtils.hideSoftInput(mEdtInput);
                // The music dialog is built once and reused. Pinning is passed on only for songs
                // whose customerId matches the current user. The heartbeat starts on every open
                // and is removed on dismiss.
                if (mMusicDialog == null) {
                    mMusicDialog = new HkMusicDialog.Builder(this).setLister(new HkMusicDialog.IMusicListener() {
                        @Override
                        public void requestMusic() {
                            loadMusicPlayList();
                        }

                        @Override
                        public void toTopMusic(HkMusicPlayBean hkMusicPlayBean) {
                            if (MsApplication.customerId.equals(hkMusicPlayBean.customerId)) {
                                confirmTopMusic(hkMusicPlayBean);
                            }
                        }
                    }).show();
                    mHandler.sendEmptyMessage(MSG_HEARTBEAT);
                    mMusicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mHandler.removeMessages(MSG_HEARTBEAT);
                        }
                    });
                } else {
                    // A reused dialog reloads the playlist before it is shown again.
                    loadMusicPlayList();
                    mHandler.sendEmptyMessage(MSG_HEARTBEAT);
                    mMusicDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks tips as shown even below Android M, where nothing is displayed, so the next play event
     * with a URL goes straight to the service path.
     */
    private void showFloatTips() {
        if (!mFloatTipsShown) {
            mFloatTipsShown = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FloatTipsManager.getInstance().show(activity, getString(R.string.tx_hk_wall_float_tips));
            }
        }
    }

    /**
     * Pays for the current user to go on the wall together with customerId. On success it
     * dismisses the together dialog and shows the new card; on error it closes the base class
     * dialog and reports the code.
     */
    private void payTogetherWall(final String customerId) {
        addDisposable(apiService.payWallWith(customerId)
                              .compose(RxSchedulers.applySchedulers())
                              .compose(RxSchedulers.handleResult())
                              .map(mNickNameMapper)
                              .subscribeWith(new HttpObserver<HkWallAfterPayBean>(activity) {
                                  @Override
                                  public void onNext(HkWallAfterPayBean hkWallAfterPayBean) {
                                      if (mTogetherDialog != null) {
                                          mTogetherDialog.dismiss();
                                      }
                                      showPaidWall(hkWallAfterPayBean);
                                  }

                                  @Override
                                  public void onError(ApiException ex) {
                                      closeDialog();
                                      SystemUtils.handleApiError(activity, ex.getCode(),
                                                            ex.getDisplayMessage());
                                  }
                              }));
    }

    /**
     * Pays to put customerId on the wall. On success it dismisses the help dialog and shows the
     * new card; on error it closes the base class dialog and reports the code.
     */
    private void joinWallByCustomer(final String customerId) {
        addDisposable(apiService.payWallHelp(customerId)
                              .compose(RxSchedulers.applySchedulers())
                              .compose(RxSchedulers.handleResult())
                              .map(mNickNameMapper)
                              .subscribeWith(new HttpObserver<HkWallAfterPayBean>(activity) {
                                  @Override
                                  public void onNext(HkWallAfterPayBean hkWallAfterPayBean) {
                                      if (mLetMeDialog != null) {
                                          mLetMeDialog.dismiss();
                                      }
                                      showPaidWall(hkWallAfterPayBean);
                                  }

                                  @Override
                                  public void onError(ApiException ex) {
                                      closeDialog();
                                      SystemUtils.handleApiError(activity, ex.getCode(),
                                                            ex.getDisplayMessage());
                                  }
                              }));
    }

    /**
     * Requests wall entries older than the last card in the current list, using 0 when the list is
     * empty or unloaded. It applies local remarks on the IO scheduler and shows either the items
     * or the empty view.
     */
    private void loadWallHistory() {
        int lastId = 0;
        if (mWallBean != null && mWallBean.wallCurrentList != null && mWallBean.wallCurrentList.size() > 0) {
            lastId = mWallBean.wallCurrentList.get(mWallBean.wallCurrentList.size() - 1).wallId;
        }
        addDisposable(apiService.getMoreWallItems(lastId)
                              .compose(RxSchedulers.applyIoScheduler())
                              .compose(RxSchedulers.handleResult())
                              .map(new Function<List<HkWallItemBean>, List<HkWallItemBean>>() {
                                  @Override
                                  public List<HkWallItemBean> apply(List<HkWallItemBean> list) throws Exception {
                                      if (list != null) {
                                          for (HkWallItemBean item : list) {
                                              String customerId = item.customerId;
                                              MarkName markName = DbManager.getInstance().getMarkName(customerId);
                                              if (markName != null) {
                                                  item.nickName = markName.remark;
                                              }
                                          }
                                      }

                                      return list;
                                  }
                              })
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribeWith(new HttpObserver<List<HkWallItemBean>>() {
                                  @Override
                                  public void onNext(List<HkWallItemBean> wallItems) {
                                      if (wallItems != null && wallItems.size() > 0) {
                                          mHistoryAdapter.setNewData(wallItems);
                                      } else {
                                          mHistoryAdapter.setNewData(new ArrayList<HkWallItemBean>());
                                          mHistoryAdapter.setEmptyView(mEmptyView);
                                      }
                                      // This load can come from the swipe gesture, so the spinner
                                      // is stopped here as well.
                                      if (mSwLayout.isRefreshing()) {
                                          mSwLayout.setRefreshing(false);
                                      }
                                  }

                                  @Override
                                  public void onError(ApiException ex) {
                                      super.onError(ex);
                                      ToastUtils.show(ex.getDisplayMessage());
                                      if (mSwLayout.isRefreshing()) {
                                          mSwLayout.setRefreshing(false);
                                      }
                                  }
                              }));
    }

    /**
     * Loads the song queue, gives each song a 1-based position (three songs get 1, 2, 3), applies
     * local remarks and Base64-decodes songInfoUrl in place. An empty queue posts HKWallEvent(3)
     * and blanks the marquee; a non-empty one starts the wall window service.
     */
    private void loadMusicPlayList() {
        addDisposable(apiService.getSongPlayList()
                              .compose(RxSchedulers.applySchedulers())
                              .compose(RxSchedulers.handleResult())
                              .map(new Function<HkMusicPlayList, HkMusicPlayList>() {
                                  @Override
                                  public HkMusicPlayList apply(HkMusicPlayList playList) throws Exception {
                                      if (playList != null) {
                                          List<HkMusicPlayBean> dataList = playList.songPlayItemList;
                                          if (dataList != null && dataList.size() > 0) {
                                              for (int i = 0; i < dataList.size(); i++) {
                                                  HkMusicPlayBean item = dataList.get(i);
                                                  item.pos = i + 1;
                                                  String customerId = item.customerId;
                                                  MarkName markName = DbManager.getInstance().getMarkName(customerId);
                                                  if (markName != null) {
                                                      item.nickname = markName.remark;
                                                  }
                                                  item.songInfoUrl = new String(Base64.decode(item.songInfoUrl,
                                                                                                     Base64.DEFAULT));
                                              }
                                          }
                                      }
                                      return playList;
                                  }
                              })
                              .subscribeWith(new HttpObserver<HkMusicPlayList>() {
                                  @Override
                                  public void onNext(HkMusicPlayList playList) {
                                      if (playList != null) {
                                          List<HkMusicPlayBean> musicList = playList.songPlayItemList;
                                          String tips = playList.topPayTips;
                                          // An empty tip keeps the previous value rather than
                                          // clearing it.
                                          if (!TextUtils.isEmpty(tips)) {
                                              mTopPayTips = tips;
                                          }
                                          if (mMusicDialog != null) {
                                              mMusicDialog.setData(musicList);
                                          }
                                          if (null == musicList || musicList.size() <= 0) {
                                              RxBus.getDefault().post(new HKWallEvent(3));
                                              showNoticeMarquee(null, true);
                                          } else {
                                              HkWallService.startWindow(activity);
                                          }
                                      } else if (mMusicDialog != null) {
                                          mMusicDialog.setData(null);
                                      }
                                  }
                              }));
    }

    /**
     * Sends only the song id in a fresh bean. Code 0 shows success and reloads the queue; any
     * other code goes to handleApiError. The confirm dialog is dismissed right after the request
     * is subscribed, without waiting for the result.
     */
    private void confirmTopMusic(final HkMusicPlayBean item) {
        final HkMusicPlayBean payBean = new HkMusicPlayBean();
        payBean.id = item.id;
        String tips = TextUtils.isEmpty(mTopPayTips) ? "你将消耗心币置顶" : mTopPayTips;
        DialogUtils.showConfirmDialog(activity, tips, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addDisposable(apiService.topSong(payBean)
                                      .compose(RxSchedulers.applySchedulers())
                                      .subscribeWith(new HttpObserver<HttpResponse<Object>>(activity) {
                                          @Override
                                          public void onNext(HttpResponse<Object> httpResponse) {
                                              if (httpResponse.getCode() == 0) {
                                                  ToastUtils.show("置顶成功");
                                                  loadMusicPlayList();
                                              } else {
                                                  SystemUtils.handleApiError(activity, httpResponse.getCode(),
                                                                        httpResponse.getMessage());
                                              }
                                          }

                                          @Override
                                          public void onError(ApiException e) {
                                              super.onError(e);
                                              ToastUtils.show(e.getDisplayMessage());
                                          }
                                      }));
                dialog.dismiss();
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the line from the nickname, a string chosen by songOperateType (2 for pinned,
     * anything else for a published song) and the song name. Text already in the list is ignored.
     * Trace: A gives [A, A], then B gives [B, A], then C gives [C, B].
     */
    private void showNoticeMarquee(HkWallBean.WallNoticeBean noticeBean, boolean clear) {
        if (noticeBean != null) {
            String text = noticeBean.nickName + getString(noticeBean.songOperateType == 2 ? R.string.tx_hk_wall_notice_top :
                            R.string.tx_hk_wall_notice_pub_song) + noticeBean.songName;
            if (!mMarqueeTexts.contains(text)) {
                mSimpleMarqueeView.stopFlipping();
                mMarqueeTexts.add(0, text);
                // A single line is duplicated so the marquee always has two entries to flip
                // between.
                if (mMarqueeTexts.size() == 1) {
                    mMarqueeTexts.add(0, text);
                }
                if (mMarqueeTexts.size() > 2) {
                    mMarqueeTexts.remove(2);
                }
                if (mMarqueeFactory == null) {
                    mMarqueeFactory = new MarqueeAdapterFactory<String>(activity);
                    mSimpleMarqueeView.setMarqueeFactory(mMarqueeFactory);
                }
                mMarqueeFactory.setData(mMarqueeTexts);
                mSimpleMarqueeView.startFlipping();
            }
        } else if (clear) {
            if (mMarqueeFactory != null) {
                mSimpleMarqueeView.stopFlipping();
                mMarqueeTexts.clear();
                mMarqueeTexts.add("");
                mMarqueeFactory.setData(mMarqueeTexts);
                mSimpleMarqueeView.startFlipping();
            }
        }
    }

    /**
     * Without a photo the danmaku is text-only. Otherwise the avatar is cached in the photo cache
     * directory under the MD5 of the photo URL. On a cache miss the 200-size URL is downloaded on
     * IO, the danmaku is added on the main thread and the bitmap is saved; a failed download adds
     * no danmaku.
     */
    private void addBarrageWithPhoto(final DanmuListBean.DanmuBean bean) {
        if (TextUtils.isEmpty(bean.photo)) {
            addDanmaku(null, bean, Color.WHITE, 0);
        } else {
            final File file = new File(FileUtils.getPhotoCacheDir(), Md5Utils.md5(bean.photo));
            if (!file.exists()) {
                Observable<Bitmap> bitmapObservable = fetchPhotoBitmap(ImageUrlHelper.toUrl200(bean.photo));
                DisposableObserver<Bitmap> o = new DisposableObserver<Bitmap>() {
                    @Override
                    public void onNext(@NonNull Bitmap bitmap) {
                        addDanmaku(bitmap, bean, Color.WHITE, 0);
                        SystemUtils.saveBitmapToFile(bitmap, FileUtils.getPhotoCacheDir(), Md5Utils.md5(bean.photo));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.toString();
                    }

                    @Override
                    public void onComplete() {
                    }
                };
                addDisposable(bitmapObservable.subscribeOn(Schedulers.io())
                                      .observeOn(AndroidSchedulers.mainThread()).subscribeWith(o));
            } else {
                // Reads only the image bounds first so the sample size can be chosen before
                // decoding pixels.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                int width = opts.outWidth;
                opts.inSampleSize = 1;
                // Integer division gives the downscale step: 900 px wide gives 3 and 500 gives 1;
                // RGB_565 uses 2 bytes per pixel instead of 4.
                if (width > 300) {
                    opts.inSampleSize = width / 300;
                }
                opts.inJustDecodeBounds = false;
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                opts.inDither = true;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                addDanmaku(bitmap, bean, Color.WHITE, 0);
            }
        }
    }

    /**
     * defer runs the HTTP call when the Observable is subscribed, so it runs on the IO scheduler
     * given by subscribeOn. The body is decoded only on a successful status, and the response is
     * closed in finally.
     */
    private Observable<Bitmap> fetchPhotoBitmap(@NonNull final String url) {
        return Observable.defer(new Callable<ObservableSource<Bitmap>>() {
            @Override
            public ObservableSource<Bitmap> call() throws Exception {
                Request request = new Request.Builder().url(url).build();
                Response r = mHttpClient.newCall(request).execute();
                Bitmap bitmap = null;
                try {
                    if (r.isSuccessful()) {
                        byte[] data = r.body().bytes();
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    r.close();
                }
                return Observable.just(bitmap);
            }
        });
    }

    /**
     * Rebases each item's createTime to its offset from the first item plus 800 ms, so server
     * times 5000, 5300 and 6200 become 800, 1100 and 2000 and keep their spacing. The beans are
     * changed in place. When the system reports low memory, avatars are skipped.
     */
    private void dispatchBarrageList(DanmuListBean danmuListBean) {
        List<DanmuListBean.DanmuBean> dataList = danmuListBean.wallBarrageDOList;
        if (dataList != null && dataList.size() > 0) {
            final long offset = dataList.get(0).createTime;
            ActivityManager.MemoryInfo memory = getMemoryInfo();
            if (memory.lowMemory) {
                for (DanmuListBean.DanmuBean item : dataList) {
                    item.createTime = item.createTime - offset + 800L;
                    addDanmaku(null, item, Color.WHITE, 0);
                }
            } else {
                for (DanmuListBean.DanmuBean item : dataList) {
                    item.createTime = item.createTime - offset + 800L;
                    addBarrageWithPhoto(item);
                }
            }
        }
    }

    /**
     * Returns a fresh snapshot; its lowMemory flag is filled in by the system.
     */
    private ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    @Override
    public void onRefresh() {
        if (mHistoryShown) {
            loadWallHistory();
        } else {
            loadWallData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the wall window service on every resume.
        HkWallService.startWindow(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending message, which stops the wall poll, the danmu poll and the
        // heartbeat.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every ACTION_UP, consumed by a view or not, updates the stored point that onViewClick
        // replays.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Raw coordinates are relative to the screen, which is why onViewClick subtracts the
            // container's screen top from Y.
            mTouchRawX = ev.getRawX();
            mTouchRawY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void sendDanmu() {
        // The input is cleared before the empty check, so whitespace-only text is discarded with
        // no request.
        String content = mEdtInput.getText().toString().trim();
        mEdtInput.setText("");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        addDisposable(apiService.checkWallBarrageText(new DanmuPostBean(content))
                              .flatMap(new Function<HttpResponse<CheckImResult>, Flowable<HttpResponse<Object>>>() {
                                  @Override
                                  public Flowable<HttpResponse<Object>> apply(HttpResponse<CheckImResult> httpResponse) throws Exception {
                                      CheckImResult result = httpResponse.getData();
                                      // When the check returns no filtered text, nothing is saved,
                                      // and the check's code and message are sent on to onNext.
                                      // Otherwise the filtered text is saved, not the raw input.
                                      if (result == null || TextUtils.isEmpty(result.filterContent)) {
                                          HttpResponse<Object> response = new HttpResponse<>();
                                          response.setCode(httpResponse.getCode());
                                          response.setMessage(httpResponse.getMessage());
                                          return RxSchedulers.createData(response);
                                      } else {
                                          return apiService.saveTextBarrage(new DanmuPostBean(result.filterContent));
                                      }
                                  }
                              })
                              .compose(RxSchedulers.applySchedulers())
                              .subscribeWith(new HttpObserver<HttpResponse<Object>>() {
                                  @Override
                                  public void onError(ApiException e) {
                                      super.onError(e);
                                      ToastUtils.show("" + e.getDisplayMessage());
                                  }

                                  @Override
                                  public void onNext(HttpResponse<Object> textMessage) {
                                      // Only failures are shown; a saved danmaku is not added
                                      // locally here.
                                      if (textMessage.getCode() != 0) {
                                          ToastUtils.show("" + textMessage.getMessage());
                                      }
                                  }
                              }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open history panel; otherwise it leaves through exitWall(true).
        // Either way the key is consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (mHistoryShown) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RevealAnimUtils.hide(mLayoutHistory, new RevealAnimUtils.OnAnimEndListener() {
                    @Override
                    public void onAnimEnd() {
                        mIvHistory.setImageResource(R.drawable.ic_show_history);
                    }
                });
            } else {
                mLayoutHistory.setVisibility(View.INVISIBLE);
                mIvHistory.setImageResource(R.drawable.ic_show_history);
            }
            mHistoryShown = !mHistoryShown;
            return true;
        }
        exitWall(true);
        return true;
    }

    /**
     * false: stops the heartbeat and finishes, leaving the wall service alone. true: with overlay
     * permission it starts the service with type 2 and returns to the main screen; without it,
     * HKWallEvent(4) is posted and the activity stays open.
     */
    private void exitWall(boolean moveApp) {
        if (!moveApp) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_HEARTBEAT);
            }
            finish();
            return;
        }
        if (PermissionUtil.hasPermission(activity)) {
            Intent intent = new Intent(getApplicationContext(), HkWallService.class);
            intent.putExtra("type", 2);
            getApplicationContext().startService(intent);
            returnToMain();
        } else {
            RxBus.getDefault().post(new HKWallEvent(4));
        }
    }

    /**
     * Opens MainActivity at index 0, stops the heartbeat, then finishes this activity.
     */
    private void returnToMain() {
        Intent mainIntent = new Intent(activity, MainActivity.class);
        mainIntent.putExtra("index", 0);
        launchActivity(mainIntent);
        if (mHandler != null) {
            mHandler.removeMessages(MSG_HEARTBEAT);
        }
        finish();
    }

    /**
     * Inner, non-static handler, so its cases call the activity's methods and fields directly.
     */
    public class WallHandler extends Handler {

        public WeakReference<Context> mContextRef;

        public WallHandler(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_DANMU:
                    // Clears any duplicate poll before loading, so only one danmu poll is pending
                    // at a time.
                    mHandler.removeMessages(MSG_LOAD_DANMU);
                    loadDanmuList();
                    break;
                case MSG_HEARTBEAT:
                    this.removeMessages(MSG_HEARTBEAT);
                    // Reposting before the event keeps a 1000 ms beat until the message is
                    // removed.
                    this.sendEmptyMessageDelayed(MSG_HEARTBEAT, 1000);
                    RxBus.getDefault().post(new HKWallEvent(1));
                    break;
                case MSG_REFRESH:
                    loadWallData();
                    break;
                case MSG_SHOW_DANMU:
                    dispatchBarrageList(mPendingDanmu);
                    mPendingDanmu = null;
                    break;
                case MSG_CHECK_WINDOW:
                    // The floating window is looked up by its tag; a missing or hidden window is
                    // left as it is.
                    IFloatWindow windowManager = FloatWindow.get("HKWALLWINDOW");
                    if (windowManager != null && windowManager.isShowing()) {
                        windowManager.hide();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}

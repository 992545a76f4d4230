/*
 * Shows one dynamic post: the author header, its text, its images or its paid audio, and four
 * tabbed lists (reviews, likes, gifts, listens) that share one RecyclerView. loadTab and
 * loadDetail fetch the detail into detailData and call showTab. showTab creates or refills the
 * tab's adapter, rebinds the header through bindDetail and, on its first run, starts two
 * five-second polling loops driven by ActivityHandler. One loop refreshes the notice-board
 * marquee; the other fetches gift notices and plays a rocket animation chain, and the end of that
 * chain restarts the loop. Reviews are posted as typed text, or as press-and-hold voice that is
 * encoded to MP3, uploaded and then posted.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.AudioData;
import com.melvovia.siyue.module.bean.DynamicAudioIsPay;
import com.melvovia.siyue.module.bean.DynamicGiftList;
import com.melvovia.siyue.module.bean.DynamicLikeList;
import com.melvovia.siyue.module.bean.DynamicListenList;
import com.melvovia.siyue.module.bean.DynamicListenerBean;
import com.melvovia.siyue.module.bean.DynamicNoticeBorad;
import com.melvovia.siyue.module.bean.DynamicPageView;
import com.melvovia.siyue.module.bean.DynamicReviewDto;
import com.melvovia.siyue.module.bean.DynamicReviewsBean;
import com.melvovia.siyue.module.bean.DynamicReviewsEntity;
import com.melvovia.siyue.module.bean.DynamicRewLikePost;
import com.melvovia.siyue.module.bean.DynamicShareBean;
import com.melvovia.siyue.module.bean.DynamicShareSuccess;
import com.melvovia.siyue.module.bean.FollowTrendEvent;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.module.bean.NoticeGift;
import com.melvovia.siyue.module.bean.OssUploadBean;
import com.melvovia.siyue.module.bean.SendGiftSuccessData;
import com.melvovia.siyue.module.bean.TrendDetailData;
import com.melvovia.siyue.module.bean.TrendLikeResponse;
import com.melvovia.siyue.module.db.MarkName;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.service.PlayerService;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.main.activity.GiftShopActivity;
import com.melvovia.siyue.ui.mine.activity.PhotoActivity;
import com.melvovia.siyue.ui.trend.adapter.TrendDetailDiscussAdapter;
import com.melvovia.siyue.ui.trend.adapter.TrendDetailGiftAdapter;
import com.melvovia.siyue.ui.trend.adapter.TrendDetailLikeAdapter;
import com.melvovia.siyue.ui.trend.adapter.TrendDetailListenAdapter;
import com.melvovia.siyue.ui.trend.widget.audio_play_view.AudioPlayerView;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;
import com.melvovia.siyue.util.NativeMp3Encoder;
import com.melvovia.siyue.util.SpanUtils;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.CustomMovementMethod;
import com.melvovia.siyue.widget.PhotoWithPendantView;
import com.melvovia.siyue.widget.ait.AitTextView;
import com.melvovia.siyue.widget.ait.ClickableMovementMethod;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;
import com.umeng.socialize.UMShareAPI;

import app.db.DbManager;
import app.data.remote.observer.HttpObserver;
import app.common.core.ui.trend.audio.voice.VoicePlayListener;
import app.common.core.ui.trend.audio.voice.VoicePlayerManager;
import app.common.core.ui.trend.audio.voice.VoiceRecorder;
import app.share.DensityUtils;
import app.share.DialogUtils;
import app.share.KeyboardHelper;
import app.share.LogUtils;
import app.share.PermissionUtils;
import app.share.PrefsUtil;
import app.share.ShareUtils;
import app.share.SpHelper;
import app.share.StringUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.TrendRemarkNames;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.share.upload.ImageUploader;
import app.share.upload.OssUploadCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity registers itself as the tab adapters' load-more and child-click listener, the share
 * callback, the header audio view's play listener, the VoiceRecorder listener, the MP3 encoder
 * listener and the VoicePlayerManager listener for review clips. Most callbacks below therefore
 * arrive on this one instance and read the same fields.
 */
public class TrendDetailActivity extends SimpleActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        ShareUtils.ShareCallback, AudioPlayerView.PlayListener,
        VoiceRecorder.VoiceRecordListener, NativeMp3Encoder.EncodeListener,
        BaseQuickAdapter.OnItemChildClickListener, VoicePlayListener {

    /**
     * Tab codes shared by the "type" intent extra, the type field, showTab, bindDetail's arrow
     * indicator, onLoadMoreRequested and the iv_do_more click. Any other value takes the default
     * branch of each of those switches.
     */
    public static final int TYPE_DISCUSS = 1;
    public static final int TYPE_LIKE = 2;
    public static final int TYPE_GIFT = 3;
    public static final int TYPE_LISTEN = 4;
    /**
     * Number of rows requested per page for all four tab lists.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * The what codes for the two polling loops run by ActivityHandler. Each loop reschedules
     * itself MESSAGE_DELAY_MS (5 000 ms) after a response or an error. Calling removeMessages
     * before every send keeps at most one pending message per code.
     */
    private static final int MSG_NOTICE_BOARD = 10000;
    private static final int MSG_GIFT_NOTICE = 20000;
    private static final long MESSAGE_DELAY_MS = 5 * 1000;
    /**
     * Review length cap, enforced by editWatcher.
     */
    private static final int MAX_EDIT_LENGTH = 140;
    @BindView(R.id.layout_nickname_and_age)
    public LinearLayout mLayoutNicknameAndAge;
    public static final String TAG = "TrendDetailActivity";
    /**
     * 2 000 ms serves as the minimum gap between two accepted launchTrendDetail calls and as the
     * fixed duration of animateRound3.
     */
    public static final int ANIM_DURATION_MS = 2000;
    public static final int DEFAULT_COLUMNS = 4;
    @BindView(R.id.top_audio_view)
    public AudioTopView mTopAudioView;
    @BindView(R.id.layout_container)
    public LinearLayout mLayoutContainer;
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_share)
    public ImageView mIvShare;
    @BindView(R.id.iv_do_more)
    public ImageView mIvDoMore;
    @BindView(R.id.trend_detail_iv_photo)
    public PhotoWithPendantView mTrendDetailIvPhoto;
    @BindView(R.id.trend_detail_tv_nickname)
    public TextView mTrendDetailTvNickname;
    @BindView(R.id.iv_sex)
    public ImageView mIvSex;
    @BindView(R.id.tv_age)
    public TextView mTvAge;
    @BindView(R.id.layout_age_sex)
    public LinearLayout mLayoutAgeSex;
    @BindView(R.id.tv_tag)
    public TextView mTvTag;
    @BindView(R.id.trend_detail_tv_follow)
    public TextView mTrendDetailTvFollow;
    @BindView(R.id.iv_shenhe)
    public ImageView mIvShenhe;
    @BindView(R.id.trend_detail_tv_time)
    public TextView mTrendDetailTvTime;
    @BindView(R.id.trend_detail_tv_city)
    public TextView mTrendDetailTvCity;
    @BindView(R.id.layout_rocket)
    public RelativeLayout mLayoutRocket;
    @BindView(R.id.tv_gift_content)
    public TextView mTvGiftContent;
    @BindView(R.id.trend_detail_tv_content)
    public AitTextView mTrendDetailTvContent;
    @BindView(R.id.layout_like)
    public FrameLayout mLayoutLike;
    @BindView(R.id.layout_listen)
    public FrameLayout mLayoutListen;
    @BindView(R.id.trend_detail_recycler_pic)
    public RecyclerView mTrendDetailRecyclerPic;
    @BindView(R.id.iv_round1)
    public ImageView mIvRound1;
    @BindView(R.id.iv_round2)
    public ImageView mIvRound2;
    @BindView(R.id.iv_round3)
    public ImageView mIvRound3;
    @BindView(R.id.iv_round4)
    public ImageView mIvRound4;
    @BindView(R.id.iv_round4_on_racket)
    public ImageView mIvRound4OnRocket;
    @BindView(R.id.fl_gift)
    public FrameLayout mFlGift;
    @BindView(R.id.iv_rocket)
    public ImageView mIvRocket;
    @BindView(R.id.iv_gift_anim)
    public ImageView mIvGiftAnim;
    @BindView(R.id.iv_gift_anim_on_racket)
    public ImageView mIvGiftAnimOnRocket;
    @BindView(R.id.layout_edit)
    public LinearLayout mLayoutEdit;
    @BindView(R.id.layout_discuss)
    public FrameLayout mLayoutDiscuss;
    @BindView(R.id.layout_gift)
    public FrameLayout mLayoutGift;
    @BindView(R.id.layout_share)
    public FrameLayout mLayoutShare;
    @BindView(R.id.item_trend_watch_num)
    public TextView mItemTrendWatchNum;
    @BindView(R.id.item_trend_share_num)
    public TextView mItemTrendShareNum;
    @BindView(R.id.iv_like)
    public ImageView mIvLike;
    @BindView(R.id.item_trend_like_num)
    public TextView mItemTrendLikeNum;
    @BindView(R.id.item_trend_discuss_num)
    public TextView mItemTrendDiscussNum;
    @BindView(R.id.item_trend_gift_num)
    public TextView mItemTrendGiftNum;
    @BindView(R.id.iv_discuss)
    public ImageView mIvDiscuss;
    @BindView(R.id.iv_gift)
    public ImageView mIvGift;
    @BindView(R.id.iv_listen)
    public ImageView mIvListen;
    @BindView(R.id.iv_watch)
    public ImageView mIvWatch;
    @BindView(R.id.item_trend_listen_num)
    public TextView mItemTrendListenNum;
    @BindView(R.id.audio_view)
    public AudioPlayerView mAudioPlayerView;
    @BindView(R.id.rl_layout)
    public RelativeLayout mRlLayout;
    @BindView(R.id.layout_content)
    public FrameLayout mLayoutContent;
    @BindView(R.id.iv_trend_voice_text)
    public ImageView mIvVoiceText;
    @BindView(R.id.trend_line)
    public View mTrendLine;
    @BindView(R.id.trend_edit)
    public EditText mTrendEdit;
    @BindView(R.id.tv_discuss)
    public TextView mTvDiscuss;
    @BindView(R.id.trend_tv_send)
    public TextView mTrendTvSend;
    @BindView(R.id.trend_detail_recycler)
    public RecyclerView mTrendDetailRecycler;
    @BindView(R.id.iv_discuss_arrow)
    public ImageView mIvDiscussArrow;
    @BindView(R.id.iv_gift_arrow)
    public ImageView mIvGiftArrow;
    @BindView(R.id.iv_like_arrow)
    public ImageView mIvLikeArrow;
    @BindView(R.id.iv_listen_arrow)
    public ImageView mIvListenArrow;
    @BindView(R.id.btn_audio_input_toggle)
    public Button mBtnVoiceInput;
    @BindView(R.id.trend_simpleMarqueeView)
    public SimpleMarqueeView<String> mSimpleMarqueeView;
    /**
     * Id of the dynamic shown. initData reads it from the intent with the current value as
     * fallback, and onSaveInstanceState saves it.
     */
    public int dynamicId;
    /**
     * Current tab code. loadTab, loadDetail, showTab and the tab clicks set it.
     * onLoadMoreRequested, bindDetail, iv_do_more and onResume read it.
     */
    private int type;
    public TrendDetailDiscussAdapter discussAdapter;
    public TrendDetailLikeAdapter likeAdapter;
    public TrendDetailGiftAdapter giftAdapter;
    public TrendDetailListenAdapter listenAdapter;
    /**
     * Last detail response. showTab dereferences it without a null check, so a response must have
     * arrived before showTab runs.
     */
    TrendDetailData detailData;
    /**
     * Adapter currently attached to the shared list RecyclerView; showTab swaps it on each tab
     * change.
     */
    private BaseQuickAdapter currentAdapter;
    /**
     * Review chosen by the last reply tap in onItemChildClick. Both send paths read its reviewId
     * whenever the input hint starts with "回复".
     */
    private DynamicReviewsEntity replyTarget;
    private ActivityHandler handler;
    /**
     * Customer ids from the R.array.kefu_list resource. bindDetail matches the author's id,
     * converted to a string, against this list to decide on the R.drawable.ic_guanfang badge.
     */
    private List<String> kefuIds;
    private DynamicNoticeBorad noticeBoard;
    private int rocketX;  // 火箭初始位置的X坐标值
    /**
     * Id of the last gift row loaded so far. loadGiftPage sends it to fetch the following rows and
     * then moves it forward. lastLikeId and lastListenId play the same role for their tabs.
     */
    private int lastGiftId;
    /**
     * Gift notice now being animated. The rocket click, the name spans and every animation
     * duration read it until animateRocketOut stores its giftTradeId.
     */
    private NoticeGift currentGift;
    /**
     * Backing list for the marquee; each notice-board response clears and refills it.
     */
    private ArrayList<String> marqueeItems = new ArrayList<>();
    private Dialog progressDialog;
    /**
     * Created on the first press of the voice button and released in onDestroy.
     */
    public NativeMp3Encoder mp3Encoder;
    /**
     * voicePath holds the raw recording path, and voiceFilePath holds the same path with ".mp3"
     * appended, which is the encoder's output and the file that gets uploaded.
     */
    private String voiceFilePath;
    private String voicePath;
    /**
     * Second argument of onVoiceRecorded, sent as the voice length in a voice review.
     */
    private int voiceDuration;
    /**
     * touchStartY, cancelDistance and isVoiceCancelled together drive the slide-up-to-cancel
     * gesture in onVoiceTouch.
     */
    private float touchStartY;
    private float cancelDistance;
    private boolean isVoiceCancelled;
    private int lastLikeId;
    private int lastListenId;
    /**
     * Next page number for loadDiscussPage. It starts at 1 and goes back to 1 whenever showTab
     * reuses the review adapter.
     */
    public int reviewPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trend_detail;
    }

    @Override
    public void initData() {
        // kefuIds must be filled before the first bindDetail, which reads it.
        kefuIds = Arrays.asList(activity.getResources().getStringArray(R.array.kefu_list));
        // Keeps the keyboard hidden when the screen opens, even though the review input is
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        // Passing dynamicId as the default keeps any value already held in the field when the
        // intent carries no extra.
        dynamicId = intent.getIntExtra("dynamicId", dynamicId);
        // A missing "type" extra yields 0, which matches none of the tab codes.
        type = intent.getIntExtra("type", 0);
        // When MsApplication holds no PlayerService, binds one through the application context
        // using the shared connection. onAudioStop and onVoiceTouch later reach the service
        // through MsApplication.getPlayerService().
        if (MsApplication.getPlayerService() == null) {
            activity.getApplicationContext().bindService(new Intent(activity.getApplicationContext(), PlayerService.class), MsApplication.getServiceConnection(), Context.BIND_AUTO_CREATE);
        }
        mTvTitle.setText(getString(R.string.trend_detail));
        // The four tab adapters all take turns on this one vertical RecyclerView.
        mTrendDetailRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The first fetch. Its showTab also creates ActivityHandler and starts both polling loops.
        loadTab(type);
        // A SendGiftSuccessData posted on RxBus triggers a new detail fetch for the current tab,
        // so the gift count and the gift list refresh after a gift is sent.
        addDisposable(RxBus.getDefault().toObservable(SendGiftSuccessData.class)
                .subscribeWith(new HttpObserver<SendGiftSuccessData>() {
                    @Override
                    public void onNext(SendGiftSuccessData ok) {
                        loadDetail(type);
                    }
                }));
        KeyboardHelper.addListener(activity, new KeyboardHelper.KeyboardListener() {
            @Override
            public void onHeightChanged(int height) {
                String text = "height = " + height;
            }
        });
        // Reports one page view of this dynamic, sent as a single-element list of ids.
        List<Integer> list = new ArrayList();
        list.add(dynamicId);
        addDisposable(apiService.addDynamicPageView(list)
                .compose(RxSchedulers.applyIoMain())
                .compose(RxSchedulers.applyHandleError())
                .subscribeWith(new HttpObserver<DynamicPageView>() {
                    @Override
                    public void onNext(DynamicPageView s) {

                    }
                }));

        // Attached after initialisation so the length cap applies only to what the user types or
        // pastes.
        mTrendEdit.addTextChangedListener(editWatcher);
    }

    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, pasting text that makes the input 150 characters long keeps the first
            // 140 and moves the cursor to position 140. The setText call runs afterTextChanged
            // again, but 140 is not greater than MAX_EDIT_LENGTH, so the trimming happens only
            // once.
            if (s.length() > MAX_EDIT_LENGTH) {
                ToastUtils.show("您的输入超过了字数限制");
                String string = s.toString().substring(0, MAX_EDIT_LENGTH);
                mTrendEdit.setText(string);
                mTrendEdit.setSelection(MAX_EDIT_LENGTH);
            }
        }
    };


    /**
     * One poll of the notice board. The response text contains the sender's and the receiver's
     * customer ids. Each id is replaced by the local remark from DbManager when one exists, and
     * otherwise by the nickname in the response. For example, data "A→B" with a remark "Mom"
     * stored for A and nickname "Lee" for B becomes "Mom→Lee".
     */
    private void loadNoticeBoard() {
        addDisposable(apiService.getDynamicNoticeBoard()
                .compose(RxSchedulers.applyIoMain())
                .compose(RxSchedulers.applyHandleError())
                .subscribeWith(new HttpObserver<DynamicNoticeBorad>() {
                    @Override
                    public void onNext(DynamicNoticeBorad noticeBorad) {
                        if (noticeBorad != null) {
                            noticeBoard = noticeBorad;
                            mSimpleMarqueeView.setVisibility(View.VISIBLE);
                            String data = noticeBorad.data;
                            MarkName fromName = DbManager.getInstance().getMarkName(noticeBorad.fromCustomerId);
                            String text;
                            if (fromName != null) {
                                text = data.replace(noticeBorad.fromCustomerId, fromName.remark);
                            } else {
                                text = data.replace(noticeBorad.fromCustomerId, noticeBorad.fromCustomerNickname);
                            }
                            MarkName toName = DbManager.getInstance().getMarkName(noticeBorad.toCustomerId);
                            if (toName != null) {
                                text = text.replace(noticeBorad.toCustomerId, toName.remark);
                            } else {
                                text = text.replace(noticeBorad.toCustomerId, noticeBorad.toCustomerNickname);
                            }
                            // Flipping stops before the factory is replaced and restarts
                            // afterwards. The same text is added twice, so the marquee always has
                            // two entries to flip between.
                            mSimpleMarqueeView.stopFlipping();
                            marqueeItems.clear();
                            marqueeItems.add(text);
                            marqueeItems.add(text);
                            MarqueeFactory marqueeFactory = new SimpleMF<>(activity);
                            marqueeFactory.setData(marqueeItems);
                            mSimpleMarqueeView.setMarqueeFactory(marqueeFactory);
                            mSimpleMarqueeView.startFlipping();
                            // The click handler reads the noticeBoard field when tapped, so it
                            // always follows the latest response. A notice about the dynamic
                            // already open does nothing; any other notice opens that dynamic on
                            // the review tab, subject to the 2 s gap in launchTrendDetail.
                            mSimpleMarqueeView.setOnItemClickListener(new OnItemClickListener<TextView, String>() {
                                @Override
                                public void onItemClickListener(TextView textView, String s, int i) {
                                    if (noticeBoard.dynamicId == dynamicId) {
                                        return;
                                    }
                                    launchTrendDetail(activity, noticeBoard.dynamicId, TYPE_DISCUSS);
                                }
                            });
                        }
                        // Reschedules even when the response is null. handler is null after
                        // onDestroy, which ends the loop.
                        if (handler != null) {
                            handler.removeMessages(MSG_NOTICE_BOARD);
                            handler.sendEmptyMessageDelayed(MSG_NOTICE_BOARD, MESSAGE_DELAY_MS);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (handler != null) {
                            handler.removeMessages(MSG_NOTICE_BOARD);
                            handler.sendEmptyMessageDelayed(MSG_NOTICE_BOARD, MESSAGE_DELAY_MS);
                        }
                    }
                }));
    }

    /**
     * One poll of the gift notice. A notice whose giftTradeId equals the one saved under
     * "GIFT_NOTICE" is skipped and polled again in 5 s. A new notice is animated instead, and no
     * poll is queued from here. The loop then resumes only when animateRocketOut finishes, so two
     * rocket animations never overlap through this path.
     */
    private void loadGiftNotice() {
        addDisposable(apiService.getNoticeGift()
                .compose(RxSchedulers.applyIoMain())
                .compose(RxSchedulers.applyHandleError())
                .subscribeWith(new HttpObserver<NoticeGift>() {
                    @Override
                    public void onNext(NoticeGift gift) {
                        if (gift != null) {
                            // Example: with 42 saved, a response with id 42 is skipped and one
                            // with id 43 is shown. The default 0 makes the first notice always
                            // show, because the check requires a non-zero saved id.
                            int giftId = PrefsUtil.getInt("GIFT_NOTICE", 0);
                            if (giftId != 0 && giftId == gift.giftTradeId) {
                                // 如果是已经看的过的礼物通知,直接继续取新的
                                if (handler != null) {
                                    handler.removeMessages(MSG_GIFT_NOTICE);
                                    handler.sendEmptyMessageDelayed(MSG_GIFT_NOTICE, MESSAGE_DELAY_MS);
                                }
                            } else {
                                currentGift = gift;
                                showGiftNotice(gift);
                            }
                        } else {
                            if (handler != null) {
                                handler.removeMessages(MSG_GIFT_NOTICE);
                                handler.sendEmptyMessageDelayed(MSG_GIFT_NOTICE, MESSAGE_DELAY_MS);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (handler != null) {
                            handler.removeMessages(MSG_GIFT_NOTICE);
                            handler.sendEmptyMessageDelayed(MSG_GIFT_NOTICE, MESSAGE_DELAY_MS);
                        }
                    }
                }));
    }

    /**
     * Sets up voice review input. cancelDistance is 70 dp in pixels, so on a density-3 screen it
     * is 210 px. bindDetail calls this for every audio dynamic it binds, and each call replaces
     * the touch listener and the recorder listener with equivalent ones.
     */
    private void initVoiceInput() {
        cancelDistance = 70 * getResources().getDisplayMetrics().density;
        mIvVoiceText.setVisibility(View.VISIBLE);
        mBtnVoiceInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onVoiceTouch(v, event);
                // The result of onVoiceTouch is discarded and false is returned, so the Button
                // still receives the event for its own pressed-state handling.
                return false;
            }
        });

        VoiceRecorder.getInstance().setRecordListener(this);
    }

    /**
     * An inner class, so handleMessage calls the activity's loaders directly. It is built through
     * the no-argument Handler constructor inside showTab, which runs on the main thread, so the
     * polls also start on that thread.
     */
    public class ActivityHandler extends Handler {
        public WeakReference<Context> contextRef;

        public ActivityHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_NOTICE_BOARD:
                    loadNoticeBoard();
                    break;
                case MSG_GIFT_NOTICE:
                    loadGiftNotice();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the rocket and the gift layer, then sets the same top margin on both, derived from the
     * gift tab's position on screen. For example, gift tab y = 1200, status bar = 60 and
     * dipToPx(43) = 129 give 1011. Adding dipToPx(35) = 105 gives a top margin of 1116 px.
     */
    private void layoutRocketAndGift() {
        mLayoutRocket.setVisibility(View.VISIBLE);
        mFlGift.setVisibility(View.VISIBLE);
        int[] loc = new int[2];
        mLayoutGift.getLocationOnScreen(loc);
        int statusbarAndTitlebarHeight = (int) (loc[1] - SystemUtils.getStatusBarHeight(activity) - DensityUtils.dipToPx(43));
        LogUtils.logWithTag(TAG, "height = " + statusbarAndTitlebarHeight);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutRocket.getLayoutParams();
        layoutParams.topMargin = (int) (statusbarAndTitlebarHeight + DensityUtils.dipToPx(35));
        mLayoutRocket.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mFlGift.getLayoutParams();
        layoutParams2.topMargin = (int) (statusbarAndTitlebarHeight + DensityUtils.dipToPx(35));
        mFlGift.setLayoutParams(layoutParams2);
    }

    /**
     * 设置火箭上的圆点和礼物图标的位置
     */
    private void setupRocketViews() {
        // giftViewRawY holds the gift text's right edge and startX its vertical middle, both in
        // its parent's coordinates. distanceX spans from rocketX to that right edge.
        float giftViewRawX = rocketX;
        int giftViewRawY = mTvGiftContent.getLeft() + mTvGiftContent.getWidth();
        int startX = mTvGiftContent.getTop() + mTvGiftContent.getHeight() / 2;
        LogUtils.logWithTag(TAG, "giftViewRawX = " + giftViewRawX);
        // Trail dots are placed at fractions of that span. Example: rocketX 500 with a gift text
        // at left 100, width 600, top 20 and height 60 gives an edge of 700, a span of 200 and a
        // middle of 50. Dot 1 goes to x 500, dot 2 to (560, 8.5), and dot 4 plus both gift icons
        // to (660, 26).
        mIvRound1.setX(giftViewRawX); // 设置火箭移动的时候出现的第一个渐变出现的小圆点的位置
        float distanceX = giftViewRawY - giftViewRawX;
        float round2PosX = (float) (giftViewRawX + distanceX * 0.30);
        float round4PosX = (float) (startX * 0.17);
        float round4PosY = (float) (giftViewRawX + distanceX * 0.8);
        float round4PosYOnRocket = (float) (startX * 0.52);
        mIvRound2.setX(round2PosX);
        mIvRound2.setY(round4PosX);
        mIvRound4.setX(round4PosY);
        mIvRound4.setY(round4PosYOnRocket);
        mIvRound4OnRocket.setX(round4PosY);
        mIvRound4OnRocket.setY(round4PosYOnRocket);
        mIvGiftAnim.setX(round4PosY);
        mIvGiftAnim.setY(round4PosYOnRocket);
        mIvGiftAnimOnRocket.setX(round4PosY);
        mIvGiftAnimOnRocket.setY(round4PosYOnRocket);
        // The rocket-mounted icon stays hidden until animateRocketOut reveals it.
        mIvGiftAnimOnRocket.setVisibility(View.INVISIBLE);
        ImageLoader.loadWithError(activity, currentGift.giftImage, R.drawable.ic_load_none, mIvGiftAnim);
        ImageLoader.loadWithError(activity, currentGift.giftImage, R.drawable.ic_load_none, mIvGiftAnimOnRocket);
        // Tapping the rocket opens the gifted dynamic on its gift tab. animateRocketOut clears
        // this listener at the end.
        mLayoutRocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchTrendDetail(activity, currentGift.dynamicId, TYPE_GIFT);
            }
        });
    }

    /**
     * Strings longer than three characters are drawn at 9 sp. A four-character count gets the
     * smaller size; "999" keeps the layout's size.
     */
    void setCountText(TextView tv, String text) {
        if (text.length() > 3) {
            tv.setTextSize(9);
        }
        tv.setText(text);
    }

    /**
     * "Yes" passes this dialog to payForAudio so it can be dismissed once payment succeeds. "No"
     * only dismisses it.
     */
    private void confirmListenAudio(AudioData audioData, final AudioPlayerView view) {
        DialogUtils.showConfirmResDialog(activity, R.string.listene_audio_tips, R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //付费
                        payForAudio(dialogInterface, audioData, view);
                    }
                },
                R.string.no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                    }
                });
    }

    /**
     * On success, dismisses the confirm dialog, starts playback through the view and, 500 ms
     * later, reloads the detail on the listen tab so the new listener row appears. On failure, the
     * error code and message go to SystemUtils.showPayResult.
     */
    private void payForAudio(final DialogInterface dialog, AudioData audioData, final AudioPlayerView view) {
        addDisposable(apiService.getVoiceListenDynamic(audioData.getDynamicId())
                .compose(RxSchedulers.applyIoMain())
                .compose(RxSchedulers.applyHandleError())
                .subscribeWith(new HttpObserver<DynamicListenerBean>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        SystemUtils.showPayResult(activity, e.getCode(), e.getDisplayMessage());
                        closeDialog();
                    }

                    @Override
                    public void onNext(DynamicListenerBean bean) {
                        dialog.dismiss();
                        view.checkPermissionAndPlay();
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadTab(TYPE_LISTEN);
                            }
                        }, 500);
                    }
                }));

    }

    /**
     * Page-numbered loading for reviews. reviewPage starts at 1, so the first load-more replaces
     * the reviews embedded in the detail with server page 1. Each later page is appended: page 2,
     * then page 3, and so on. reviewPage advances after every response, even when no adapter
     * exists yet. An empty page calls loadMoreEnd, which stops further requests.
     */
    private void loadDiscussPage() {
        addDisposable(apiService.getDynamicReviewList(dynamicId, reviewPage, PAGE_SIZE)
                .compose(RxSchedulers.applyIoMainPage())
                .compose(RxSchedulers.applyHandleError())
                .map(TrendRemarkNames.dynamicReviewsRemarks())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<DynamicReviewsBean>() {
                    @Override
                    public void onNext(DynamicReviewsBean result) {
                        if (discussAdapter != null) {
                            List<DynamicReviewsEntity> data = result.dynamicReviewDtos;
                            if (reviewPage == 1) {
                                discussAdapter.replaceData(data);
                            } else {
                                discussAdapter.addData(data);
                            }
                            discussAdapter.notifyDataSetChanged();
                            if (data.size() == 0) {
                                discussAdapter.loadMoreEnd();
                            } else {
                                discussAdapter.loadMoreComplete();
                            }
                        }
                        reviewPage++;
                    }
                }));
    }


    /**
     * Id-based paging for gifts. If the detail held 10 gifts and the last one had id 88, the next
     * request sends 88, the returned rows are appended and lastGiftId moves to the last new row's
     * id. An empty result calls loadMoreEnd. loadLikePage and loadListenPage follow the same
     * pattern with their own ids.
     */
    private void loadGiftPage() {
        addDisposable(apiService.getDynamicGiftList(dynamicId, lastGiftId, PAGE_SIZE)
                .compose(RxSchedulers.applyIoMainPage())
                .compose(RxSchedulers.applyHandleError())
                .map(TrendRemarkNames.dynamicGiftRemarks())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<DynamicGiftList>() {
                    @Override
                    public void onNext(DynamicGiftList result) {
                        if (giftAdapter != null) {
                            List<TrendDetailData.DynamicGiftsEntity> data = result.dynamicGiftResList;
                            giftAdapter.addData(data);
                            giftAdapter.notifyDataSetChanged();
                            if (data.size() == 0) {
                                giftAdapter.loadMoreEnd();
                            } else {
                                giftAdapter.loadMoreComplete();
                                lastGiftId = data.get(data.size() - 1).dynamicGiftId;
                            }
                        }
                    }
                }));
    }

    private void loadLikePage() {
        addDisposable(apiService.getDynamicLikeList(dynamicId, lastLikeId, PAGE_SIZE)
                .compose(RxSchedulers.applyIoMainPage())
                .compose(RxSchedulers.applyHandleError())
                .map(TrendRemarkNames.dynamicLikeRemarks())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<DynamicLikeList>() {
                    @Override
                    public void onNext(DynamicLikeList result) {
                        if (likeAdapter != null) {
                            List<TrendDetailData.DynamicLikeItemsEntity> data = result.dynamicLikeItemList;
                            likeAdapter.addData(data);
                            likeAdapter.notifyDataSetChanged();
                            if (data.size() == 0) {
                                likeAdapter.loadMoreEnd();
                            } else {
                                likeAdapter.loadMoreComplete();
                                lastLikeId = data.get(data.size() - 1).dynamicLikeId;
                            }
                        }
                    }
                }));
    }

    private void loadListenPage() {
        addDisposable(apiService.getVoiceListenList(dynamicId, lastListenId, PAGE_SIZE)
                .compose(RxSchedulers.applyIoMainPage())
                .compose(RxSchedulers.applyHandleError())
                .map(TrendRemarkNames.dynamicListenRemarks())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<DynamicListenList>() {
                    @Override
                    public void onNext(DynamicListenList result) {
                        if (listenAdapter != null) {
                            List<TrendDetailData.DynamicListenItemsEntity> data = result.dynamicVoiceListenList;
                            listenAdapter.addData(data);
                            listenAdapter.notifyDataSetChanged();
                            if (data.size() == 0) {
                                listenAdapter.loadMoreEnd();
                            } else {
                                listenAdapter.loadMoreComplete();
                                lastListenId = data.get(data.size() - 1).dynamicVoiceListId;
                            }
                        }
                    }
                }));
    }

    /**
     * Fills the header, counters, content area and tab arrow from one detail response. showTab
     * calls it on every tab change, so switching tabs also rebinds the header from the cached
     * data.
     */
    private void bindDetail(final TrendDetailData detailData) {
        ImageLoader.loadCircleWithError(activity, detailData.customerInfoDto.photo,
                R.drawable.ic_load_none, mTrendDetailIvPhoto.getIvPhoto());
        mTrendDetailIvPhoto.setPhotoPendant(detailData.customerInfoDto.vipPhotoPendantUrl);
        // A non-empty remark takes precedence over the nickname.
        mTrendDetailTvNickname.setText(TextUtils.isEmpty(detailData.customerInfoDto.remark) ? detailData.customerInfoDto.nickName : detailData.customerInfoDto.remark);
        // VIP styling is applied only when vipStatus is the string "1".
        if ("1".equals(detailData.customerInfoDto.vipStatus)) {
            VipUtils.applyVipStyle(activity, mTrendDetailTvNickname, detailData.customerInfoDto.vipGrade);
        }
        // The numeric customer id is turned into a string so it can be matched against the string
        // resource list.
        if (kefuIds.contains(detailData.customerInfoDto.customerId + "")) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_guanfang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTrendDetailTvNickname.setCompoundDrawables(null, null, drawable, null);
        } else {
            mTrendDetailTvNickname.setCompoundDrawables(null, null, null, null);
        }
        LabelCustomer labelInfo = detailData.customerInfoDto.labelCustomerResDto;
        // The tag shows only when a label exists, its labelStatus is not 3 and its name is
        // non-empty.
        if (labelInfo != null){
            if (labelInfo.labelStatus!=3) {
                String tagText = labelInfo.labelName;
                if (TextUtils.isEmpty(tagText)) {
                    mTvTag.setVisibility(View.GONE);
                } else {
                    mTvTag.setVisibility(View.VISIBLE);
                    mTvTag.setText(tagText);
                }
            }else{
                mTvTag.setVisibility(View.GONE);
            }
        }else {
            mTvTag.setVisibility(View.GONE);
        }
        int sexRes;
        // Sex code 1 selects the male icon and the boy age background; any other value selects the
        // female ones.
        if (1 == detailData.customerInfoDto.sex) {
            sexRes = R.drawable.ic_mine_male;
        } else {
            sexRes = R.drawable.ic_mine_female;
        }
        mIvSex.setImageResource(sexRes);
        int age = detailData.customerInfoDto.age;
        // Displayed age is never below 18: 16 shows "18", and 25 stays "25".
        if (age < 18) {
            age = 18;
        }
        mTvAge.setText(age + "");
        mLayoutAgeSex.setBackgroundResource((1 == detailData.customerInfoDto.sex ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg));
        // createdDate must be a numeric string, because Long.parseLong throws
        // NumberFormatException for anything else.
        mTrendDetailTvTime.setText(StringUtils.formatTime(Long.parseLong(detailData.createdDate)));
        mTrendDetailTvCity.setText(detailData.address.city);
        String discuss = StringUtils.formatCount(detailData.reviewCount);
        setCountText(mItemTrendDiscussNum, discuss);
        String like = StringUtils.formatCount(detailData.likeCount);
        setCountText(mItemTrendLikeNum, like);
        String gift = StringUtils.formatCount(detailData.giftCount);
        setCountText(mItemTrendGiftNum, gift);
        String watchNum = StringUtils.formatCount(detailData.pageViewCount);
        setCountText(mItemTrendWatchNum, watchNum);
        String share = StringUtils.formatCount(detailData.shareCount);
        setCountText(mItemTrendShareNum, share);

        mIvLike.setImageResource(detailData.likeMySelf ? R.drawable.ic_trend_like : R.drawable.ic_like_not);
        mTrendDetailTvFollow.setText(detailData.followMySelf ? activity.getString(R.string.tx_cancel_focus) : activity.getString(R.string.follow));
        // mIvShenhe is visible only when dynamicStatus is 1.
        if (1 == detailData.dynamicStatus) {
            mIvShenhe.setVisibility(View.VISIBLE);
        } else {
            mIvShenhe.setVisibility(View.GONE);
        }
        // dynamicType 2 selects the audio layout: audio player, listen tab, voice input and a
        // fixed 102 dp content height. Any other type uses the image grid.
        boolean isListenDynamic = (detailData.dynamicType == 2);
        // The movement method is set before the text so that mention, keyword and topic spans
        // respond to taps.
        mTrendDetailTvContent.setMovementMethod(ClickableMovementMethod.getInstance());
        mTrendDetailTvContent.setAitText(detailData.dynamicText, detailData.customerInfoDOList, detailData.keyWord, detailData.keyWordId, detailData.topicTitle, detailData.topicId, detailData.dynamicType == 2);

        if (isListenDynamic) {
            initVoiceInput();
        }

        mAudioPlayerView.setVisibility(isListenDynamic ? View.VISIBLE : View.GONE);
        mTrendDetailRecyclerPic.setVisibility(isListenDynamic ? View.GONE : View.VISIBLE);

        if (isListenDynamic) {
            mItemTrendListenNum.setText(String.valueOf(detailData.listenVoiceCount));
        }
        mLayoutListen.setVisibility(isListenDynamic ? View.VISIBLE : View.GONE);
        if (isListenDynamic) {
            // AudioData carries the owner id that onPlayRequested compares with the current user,
            // and the dynamic id that payForAudio charges against.
            AudioData audioData = new AudioData(detailData.voiceUrl, detailData.voiceBackgroudImageUrl, detailData.customerInfoDto.photo, detailData.voiceTime, detailData
                    .dynamicId, detailData.customerInfoDto.customerId);
            mAudioPlayerView.setAudioData(audioData).
                    setPlayListener(this).setActivity(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtils.dipToPx(102));
            mLayoutContent.setLayoutParams(layoutParams);
        } else {
            //photo
            int layoutType;
            BaseQuickAdapter picAdapter;
            if (detailData.imgUrl != null) {

                // Image count picks the column count. 0 or 1 image gives 1 column, 2 to 4 give 2
                // columns (4 images form a 2×2 grid), and 5 or more give 3 columns (5 images fill
                // rows of 3 and 2).
                switch (detailData.imgUrl.imgUrls != null ? detailData.imgUrl.imgUrls.size() : 0) {
                    case 0:
                    case 1:
                        mTrendDetailRecyclerPic.setLayoutManager(new GridLayoutManager(activity, 1));
                        layoutType = 1;
                        // With no images, a single "" entry is passed so the one-image cell is
                        // still drawn, with R.drawable.ic_load_none as its error image.
                        if (detailData.imgUrl.imgUrls == null || detailData.imgUrl.imgUrls.isEmpty()) {
                            List<String> data = new ArrayList<>();
                            data.add("");
                            picAdapter = new PicAdapter(R.layout.item_trend_pic_for_one, data, layoutType);
                        } else {
                            picAdapter = new PicAdapter(R.layout.item_trend_pic_for_one, detailData.imgUrl.imgUrls, layoutType);
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                        mTrendDetailRecyclerPic.setLayoutManager(new GridLayoutManager(activity, 2));
                        layoutType = 2;
                        picAdapter = new PicAdapter(R.layout.item_trend_pic_for_two_detail, detailData.imgUrl.imgUrls, layoutType);
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    default:
                        mTrendDetailRecyclerPic.setLayoutManager(new GridLayoutManager(activity, 3));
                        layoutType = 3;
                        picAdapter = new PicAdapter(R.layout.item_trend_pic_for_three_detail, detailData.imgUrl.imgUrls, layoutType);
                        break;
                }
                picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        PhotoActivity.ShowConfig showConfig = new PhotoActivity.ShowConfig();
                        // The viewer opens on the tapped index over the full URL list.
                        showConfig.setUrls(detailData.imgUrl.imgUrls).setComplete(false).setStartPosition(position).setShowBottom(false);
                        PhotoActivity.start(activity, showConfig);
                    }
                });
                mTrendDetailRecyclerPic.setAdapter(picAdapter);
            }
            // Image layouts wrap their content, replacing the fixed audio height a previous bind
            // may have set.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutContent.setLayoutParams(layoutParams);


        }

        LogUtils.logWithTag(TrendDetailActivity.TAG, "mType = " + type);
        // Exactly one of the four arrows is visible for a known tab code.
        switch (type) {
            case TYPE_DISCUSS:
                mIvDiscussArrow.setVisibility(View.VISIBLE);
                mIvGiftArrow.setVisibility(View.INVISIBLE);
                mIvLikeArrow.setVisibility(View.INVISIBLE);
                mIvListenArrow.setVisibility(View.INVISIBLE);
                break;
            case TYPE_GIFT:
                mIvDiscussArrow.setVisibility(View.INVISIBLE);
                mIvGiftArrow.setVisibility(View.VISIBLE);
                mIvLikeArrow.setVisibility(View.INVISIBLE);
                mIvListenArrow.setVisibility(View.INVISIBLE);
                break;
            case TYPE_LIKE:
                mIvDiscussArrow.setVisibility(View.INVISIBLE);
                mIvGiftArrow.setVisibility(View.INVISIBLE);
                mIvLikeArrow.setVisibility(View.VISIBLE);
                mIvListenArrow.setVisibility(View.INVISIBLE);
                break;
            case TYPE_LISTEN:
                mIvDiscussArrow.setVisibility(View.INVISIBLE);
                mIvGiftArrow.setVisibility(View.INVISIBLE);
                mIvLikeArrow.setVisibility(View.INVISIBLE);
                mIvListenArrow.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // rocketX needs laid-out positions, so it is computed in a one-shot layout listener that
        // removes itself. Example: container left 0, gift tab left 540 and width 180 give 540 + 90
        // − 10 = 620.
        mLayoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mLayoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                rocketX = mLayoutContainer.getLeft() + mLayoutGift.getLeft() + mLayoutGift.getWidth() / 2 - 10;
                LogUtils.logWithTag(TAG, "mRawX = " + rocketX);
            }
        });
    }

    /**
     * Loads image cells according to layoutType. Type 1 uses the 720 cover URL. Types 2 and 3 make
     * the cell square and use the 480 cover and 360 URLs respectively.
     */
    public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private int layoutType;

        public PicAdapter(int layoutResId, @Nullable List<String> data, int layoutType) {
            super(layoutResId, data);
            this.layoutType = layoutType;
        }


        @Override
        public void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.item_trend_pic_iv);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            switch (layoutType) {
                case 1:
                    ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl720Cover(item), R.drawable.ic_load_none, imageView);
                    break;
                case 2:
                    // Copies the layout-params width into the height, so the cell comes out square
                    // whenever that width is a concrete size.
                    layoutParams.height = layoutParams.width;
                    imageView.setLayoutParams(layoutParams);
                    ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl480Cover(item), R.drawable.ic_load_none, imageView);
                    break;
                case 3:
                    layoutParams.height = layoutParams.width;
                    imageView.setLayoutParams(layoutParams);
                    ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl360(item), R.drawable.ic_load_none, imageView);
                    break;
            }
        }
    }

    /**
     * Handles press-and-hold recording. On DOWN it prepares the encoder, stops any review clip
     * that is playing, checks the microphone permission and the shared voice lock, then starts
     * recording and records the start Y. UP or CANCEL stops recording. The result then arrives
     * through onVoiceRecorded.
     */
    private boolean onVoiceTouch(View v, MotionEvent event) {
        // 开始录音
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 录音前暂停后台播放
            if (MsApplication.getPlayerService() != null) {
                MsApplication.getPlayerService().pause();
            }
            // The encoder is created once and reused. initEncoder receives DEFAULT_MODE,
            // SAMPLE_RATE, BIT_RATE, CHANNEL_MONO and CHANNEL_STEREO in that order.
            if (mp3Encoder == null) {
                //Mp3 encoder
                mp3Encoder = new NativeMp3Encoder(this);
                mp3Encoder.initGlobalObject();
                mp3Encoder.initEncoder(DEFAULT_MODE, SAMPLE_RATE, BIT_RATE, CHANNEL_MONO, CHANNEL_STEREO);
            }
            String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
            if (VoicePlayerManager.getInstance().isPlaying()) {
                VoicePlayerManager.getInstance().stop();
            }

            // Without RECORD_AUDIO, the permission is requested with code 100 and nothing is
            // recorded, so the user has to press again after granting it.
            if (!PermissionUtils.checkPermissions(this, permissions)) {
                PermissionUtils.requestPermissions(this, permissions, 100);
                return true;
            }

            // If VoicePlayerManager will not grant the voice lock to this activity, a toast
            // explains that the channel is busy and recording does not start.
            if (!VoicePlayerManager.getInstance().tryAcquire(this)) {
                ToastUtils.show(getString(R.string.rc_voip_occupying));
                return true;
            }
            VoiceRecorder.getInstance().startRecording(v.getRootView(), "");
            touchStartY = event.getY();
            isVoiceCancelled = false;
            ((Button) v).setText(R.string.rc_audio_input_hover);
            return false;
            // 滑动手指,准备取消
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example with cancelDistance 210: starting at y 800, a move to 580 (220 up) pauses
            // the recording and marks it cancelled. A move back to 700 gives 700 − 800 = −100,
            // which is above −210, so recording resumes. isVoiceCancelled makes each switch fire
            // only once per crossing.
            if (touchStartY - event.getY() > cancelDistance && !isVoiceCancelled) {
                VoiceRecorder.getInstance().pauseRecording();
                isVoiceCancelled = true;
                ((Button) v).setText(R.string.rc_audio_input);
            } else if ((event.getY() - touchStartY) > -cancelDistance && isVoiceCancelled) {
                VoiceRecorder.getInstance().resumeRecording();
                isVoiceCancelled = false;
                ((Button) v).setText(R.string.rc_audio_input_hover);
            }
            // 录制完毕
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Called for both UP and CANCEL, whatever the cancel state.
            VoiceRecorder.getInstance().stopRecording();
            ((Button) v).setText(R.string.rc_audio_input);
            return false;
        }
        return false;
    }

    /**
     * Refetches the detail and reopens the given tab. The gift-success subscription in initData
     * uses it. It differs from loadTab only in building its HttpObserver without the activity.
     */
    private void loadDetail(final int tab) {
        type = tab;
        addDisposable(apiService.getDynamicDetail(dynamicId)
                .compose(RxSchedulers.applyIoMainPage())
                .compose(RxSchedulers.applyHandleError())
                .map(TrendRemarkNames.trendDetailRemarks())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<TrendDetailData>() {
                    @Override
                    public void onNext(TrendDetailData trendDetailData) {
                        detailData = trendDetailData;
                        showTab(tab);
                    }
                }));
    }

    /**
     * Refetches the detail and shows the given tab. It runs from initData, after paying for audio,
     * after liking and after posting a review, so the counters and lists reflect the server after
     * each action.
     */
    public void loadTab(final int tab) {
        type = tab;
        addDisposable(apiService.getDynamicDetail(dynamicId)
                .compose(RxSchedulers.applyIoMainPage())
                .compose(RxSchedulers.applyHandleError())
                .map(TrendRemarkNames.trendDetailRemarks())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<TrendDetailData>(activity) {
                    @Override
                    public void onNext(TrendDetailData trendDetailData) {
                        detailData = trendDetailData;
                        showTab(tab);
                    }
                }));
    }

    /**
     * Switches the shared list to a tab. The tab's adapter is created on the first visit from the
     * lists embedded in detailData; on later visits it is refilled through setNewData. The header
     * is then rebound, the adapter is attached and the handler is set up.
     */
    public void showTab(int tab) {
        type = tab;
        switch (tab) {
            case TYPE_DISCUSS:
                mIvDoMore.setVisibility(View.GONE);
                // Load-more is enabled only when the embedded reviews are non-empty. An adapter
                // created with an empty list never asks for further pages.
                if (discussAdapter == null) {
                    discussAdapter = new TrendDetailDiscussAdapter(R.layout.item_trend_detail, detailData.dynamicReviews, mTrendEdit);
                    discussAdapter.setOnItemChildClickListener(this);
                    if (detailData.dynamicReviews.size() > 0) {
                        discussAdapter.setEnableLoadMore(true);
                        discussAdapter.setOnLoadMoreListener(this, mTrendDetailRecycler);
                    }
                } else {
                    // Going back to the review tab restarts paging from page 1.
                    discussAdapter.setNewData(detailData.dynamicReviews);
                    reviewPage = 1;
                }
                currentAdapter = discussAdapter;
                break;
            case TYPE_GIFT:
                mIvDoMore.setVisibility(View.VISIBLE);
                mIvDoMore.setImageResource(R.drawable.ic_trend_gift_big);
                if (giftAdapter == null) {
                    giftAdapter = new TrendDetailGiftAdapter(this, R.layout.item_trend_detail, detailData);
                    giftAdapter.setOnItemChildClickListener(this);
                    if (detailData.dynamicGifts.size() > 0) {
                        // Paging for gifts continues from the last embedded gift row.
                        lastGiftId = detailData.dynamicGifts.get(detailData.dynamicGifts.size() - 1).dynamicGiftId;
                        giftAdapter.setEnableLoadMore(true);
                        giftAdapter.setOnLoadMoreListener(this, mTrendDetailRecycler);
                    }
                } else {
                    giftAdapter.setNewData(detailData.dynamicGifts);
                    if (detailData.dynamicGifts.size() > 0) {
                        lastGiftId = detailData.dynamicGifts.get(detailData.dynamicGifts.size() - 1).dynamicGiftId;
                    }
                }
                currentAdapter = giftAdapter;
                break;
            case TYPE_LIKE:
                mIvDoMore.setVisibility(View.VISIBLE);
                // The big icon mirrors likeMySelf; tapping it sends the like request in
                // onViewClicked.
                mIvDoMore.setImageResource(detailData != null && detailData.likeMySelf ? R.drawable.ic_trend_big_like : R.drawable.ic_trend_big_like_not);
                if (likeAdapter == null) {
                    likeAdapter = new TrendDetailLikeAdapter(this, R.layout.item_trend_detail, detailData.dynamicLikeItems);
                    likeAdapter.setOnItemChildClickListener(this);
                    if (detailData.dynamicLikeItems.size() > 0) {
                        lastLikeId = detailData.dynamicLikeItems.get(detailData.dynamicLikeItems.size() - 1).dynamicLikeId;
                        likeAdapter.setEnableLoadMore(true);
                        likeAdapter.setOnLoadMoreListener(this, mTrendDetailRecycler);
                    }
                } else {
                    likeAdapter.setNewData(detailData.dynamicLikeItems);
                    if (detailData.dynamicLikeItems.size() > 0) {
                        lastLikeId = detailData.dynamicLikeItems.get(detailData.dynamicLikeItems.size() - 1).dynamicLikeId;
                    }
                }
                currentAdapter = likeAdapter;
                break;
            case TYPE_LISTEN:
                mIvDoMore.setVisibility(View.GONE);
                if (listenAdapter == null) {
                    listenAdapter = new TrendDetailListenAdapter(this, R.layout.item_trend_detail, detailData);
                    listenAdapter.setOnItemChildClickListener(this);
                    // The listen list is null-checked before it is read, unlike the other embedded
                    // lists.
                    if (detailData.dynamicVoiceListenList != null && detailData.dynamicVoiceListenList.size() > 0) {
                        lastListenId = detailData.dynamicVoiceListenList.get(detailData.dynamicVoiceListenList.size() - 1).dynamicVoiceListId;
                        listenAdapter.setEnableLoadMore(true);
                        listenAdapter.setOnLoadMoreListener(this, mTrendDetailRecycler);
                    }
                } else {
                    listenAdapter.setNewData(detailData.dynamicVoiceListenList);
                    if (detailData.dynamicVoiceListenList != null && detailData.dynamicVoiceListenList.size() > 0) {
                        lastListenId = detailData.dynamicVoiceListenList.get(detailData.dynamicVoiceListenList.size() - 1).dynamicVoiceListId;
                    }
                }
                currentAdapter = listenAdapter;
                break;
            default:
                break;
        }
        // Runs after type is set, so bindDetail draws the arrow for the new tab.
        bindDetail(detailData);

        mTrendDetailRecycler.setAdapter(currentAdapter);
        // Make sure the adapter will refresh when reuse
        currentAdapter.notifyDataSetChanged();

        // The handler is created once and reused. Only the first call starts the two polling loops;
        // onResume restarts them later.
        if (handler == null) {
            // Created on the main thread during the first showTab and kept until onDestroy sets it
            // to null.
            handler = new ActivityHandler(activity);
        }
        if (firstLoad) {
            handler.removeMessages(MSG_GIFT_NOTICE);
            handler.removeMessages(MSG_NOTICE_BOARD);
            handler.sendEmptyMessage(MSG_NOTICE_BOARD);
            handler.sendEmptyMessage(MSG_GIFT_NOTICE);
        }
        firstLoad = false;
    }

    /**
     * Stays true until the first showTab finishes. onResume relies on it to skip rebuilding before
     * any detail has arrived, so detailData is non-null whenever onResume calls showTab.
     */
    private boolean firstLoad = true;

    /**
     * Opens a detail screen unless another launch happened within ANIM_DURATION_MS, based on the
     * timestamp stored under "dynamic_detail" in SpHelper. Example: with a stored time of 10 000,
     * a call at 11 500 (gap 1 500) is dropped and a call at 12 500 (gap 2 500) launches and stores
     * 12 500. Math.abs also drops calls up to 2 s before the stored time.
     */
    public static void launchTrendDetail(Context ctx, int id, int type) {
        Intent intent = new Intent(ctx, TrendDetailActivity.class);
        intent.putExtra("dynamicId", id);
        intent.putExtra("type", type);
        long nowTime = System.currentTimeMillis();
        SpHelper spHelper = SpHelper.getInstance(ctx);
        long longValue = spHelper.getLong("dynamic_detail", 0);
        long temp = nowTime - longValue;
        String message = "startActivity: longValue = " + longValue + ",temp = " + temp;
        if (longValue == 0) {
            spHelper.putLong("dynamic_detail", nowTime);
            ctx.startActivity(intent);
        } else if (Math.abs(temp) <= ANIM_DURATION_MS) {
            return;
        } else {
            spHelper.putLong("dynamic_detail", nowTime);
            ctx.startActivity(intent);
        }
    }

    /**
     * The one like endpoint toggles the like, and the local entity is flipped only after the
     * server answers. A review liked with 5 likes becomes unliked with 4. The local dynamicId
     * shadows the field and comes from the review itself.
     */
    private void toggleReviewLike(final DynamicReviewsEntity dynamicReviewsEntity, final int position) {
        int reviewId = dynamicReviewsEntity.reviewId;
        int dynamicId = dynamicReviewsEntity.dynamicId;
        addDisposable(apiService.likeDynamicReview(new DynamicRewLikePost(dynamicId, reviewId))
                .compose(RxSchedulers.applyIoMain())
                .subscribeWith(new HttpObserver<HttpResponse<Object>>(activity) {
                    @Override
                    public void onNext(HttpResponse<Object> rs) {
                        if (dynamicReviewsEntity.myReviewLikeStatus) {
                            dynamicReviewsEntity.myReviewLikeStatus = false;
                            dynamicReviewsEntity.reviewLikeNumber--;
                        } else {
                            dynamicReviewsEntity.myReviewLikeStatus = true;
                            dynamicReviewsEntity.reviewLikeNumber++;

                        }
                        // Only the tapped row is redrawn, in discussAdapter.
                        discussAdapter.notifyItemChanged(position);
                    }
                }));
    }

    @Override
    public void onLoadMoreRequested() {
        // Each tab's load-more goes to its own loader, chosen by the current type.
        switch (type) {
            case TYPE_DISCUSS:
                loadDiscussPage();
                break;
            case TYPE_GIFT:
                loadGiftPage();
                break;
            case TYPE_LIKE:
                loadLikePage();
                break;
            case TYPE_LISTEN:
                loadListenPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reconnects the floating top audio view to the player each time the screen becomes
        // visible.
        if (mTopAudioView != null) {
            mTopAudioView.attachToPlayer();
        }
        // After the first load, rebuilds the current tab from the cached detail and restarts both
        // polls at once. Together with onStop, this means polling runs only while the screen is
        // visible.
        if (!firstLoad) {
            showTab(type);
            if (handler != null) {
                handler.removeMessages(MSG_NOTICE_BOARD);
                handler.removeMessages(MSG_GIFT_NOTICE);
                handler.sendEmptyMessage(MSG_NOTICE_BOARD);
                handler.sendEmptyMessage(MSG_GIFT_NOTICE);
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the pending polls. A request already in flight can still queue the next message
        // from its callback.
        if (handler != null) {
            handler.removeMessages(MSG_NOTICE_BOARD);
            handler.removeMessages(MSG_GIFT_NOTICE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id so onCreate can restore it.
        outState.putInt("dynamicId", dynamicId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        // Restores dynamicId before super.onCreate, so the fallback read in initData keeps it when
        // the intent has no extra.
        if (savedInstanceState != null) {
            dynamicId = savedInstanceState.getInt("dynamicId");
        }
        super.onCreate(savedInstanceState, persistentState);
    }

    @OnClick({R.id.iv_do_more, R.id.iv_return, R.id.iv_trend_voice_text,
            R.id.layout_discuss, R.id.layout_gift, R.id.layout_like,
            R.id.layout_listen, R.id.layout_share, R.id.trend_detail_iv_photo,
            R.id.trend_detail_tv_follow, R.id.trend_detail_tv_nickname, R.id.trend_detail_tv_time,
            R.id.trend_tv_send, R.id.tv_discuss
    })
    public void onViewClicked(View view) {
        // Routes every bound click by view id. Most branches return early when detailData or the
        // author is missing.
        switch (view.getId()) {
            case R.id.tv_discuss:
                // Sets the default review hint, which also makes the next send a top-level review.
                showReplyHint(getString(R.string.hint_edt_discuss));
                break;
            case R.id.trend_detail_iv_photo:
            case R.id.trend_detail_tv_nickname:
                if (detailData == null || detailData.customerInfoDto == null) {
                    return;
                }
                CustomerInfoActivity.start(activity, detailData.customerInfoDto.customerId + "", false);
                break;
            case R.id.trend_detail_tv_follow:
                //关注
                if (detailData == null || detailData.customerInfoDto == null) {
                    return;
                }
                // View.findViewById returns the view itself when its own id matches, so textView
                // is the tapped follow label.
                final TextView textView = view.findViewById(R.id.trend_detail_tv_follow);
                //关注
                if (textView.getText().equals(activity.getString(R.string.follow))) {
                    addDisposable(apiService.addFollow(MsApplication.customerId,
                            String.valueOf(detailData.customerInfoDto.customerId))
                            .compose(RxSchedulers.applyIoMain())
                            .compose(RxSchedulers.applyHandleError())
                            .subscribeWith(new HttpObserver<Object>(activity) {
                                @Override
                                public void onNext(Object o) {
                                    textView.setText(activity.getString(R.string.tx_cancel_focus));
                                    RxBus.getDefault().post(new FollowTrendEvent(detailData.customerInfoDto.customerId,true));

                                }
                            }));

                } else {
                    //取消关注

                    addDisposable(apiService.cancelFollow(MsApplication.customerId,
                            String.valueOf(detailData.customerInfoDto.customerId))
                            .compose(RxSchedulers.applyIoMain())
                            .compose(RxSchedulers.applyHandleError())
                            .subscribeWith(new HttpObserver<Object>(activity) {
                                @Override
                                public void onNext(Object o) {
                                    textView.setText(activity.getString(R.string.follow));
                                    RxBus.getDefault().post(new FollowTrendEvent(detailData.customerInfoDto.customerId,false));
                                }
                            }));
                }
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_trend_voice_text: //转换语音和文字
                // Switches between the text row and the hold-to-talk button, hiding the keyboard
                // when leaving text input.
                if (mTrendEdit.getVisibility() == View.VISIBLE) {
                    SystemUtils.hideKeyboard(mTrendEdit);
                    mTrendLine.setVisibility(View.GONE);
                    mTrendTvSend.setVisibility(View.GONE);
                    mTrendEdit.setVisibility(View.GONE);
                    mBtnVoiceInput.setVisibility(View.VISIBLE);
                    mIvVoiceText.setImageResource(R.drawable.rc_keyboard_selector);
                } else {
                    // An empty hint leaves the current hint in place, so a reply hint set earlier
                    // survives and the next send is still a reply.
                    showReplyHint("");

                    mTrendLine.setVisibility(View.VISIBLE);
                    mTrendTvSend.setVisibility(View.VISIBLE);
                    mTrendEdit.setVisibility(View.VISIBLE);
                    mBtnVoiceInput.setVisibility(View.GONE);
                    mIvVoiceText.setImageResource(R.drawable.rc_voice_toggle_selector);
                }
                break;
            case R.id.layout_discuss:
                // Tab clicks reuse the cached detail; no new request is made.
                type = TYPE_DISCUSS;
                showTab(TYPE_DISCUSS);
                break;
            case R.id.layout_like:
                type = TYPE_LIKE;
                showTab(TYPE_LIKE);
                break;
            case R.id.layout_listen:
                type = TYPE_LISTEN;
                showTab(TYPE_LISTEN);
                break;
            case R.id.layout_gift:
                type = TYPE_GIFT;
                showTab(TYPE_GIFT);
                break;
            case R.id.layout_share:
                if (detailData == null) {
                    return;
                }
                // Audio dynamics share with the voice background image and a title built from the
                // nickname. The description falls back to that title when the text is empty. This
                // instance receives the share result in onResult.
                if (detailData.dynamicType == 2) {
                    final String title = activity.getString(R.string.audio_share_title, detailData.customerInfoDto.nickName);
                    addDisposable(apiService.getDynamicShare(detailData.dynamicId)
                            .compose(RxSchedulers.applyIoMain())
                            .compose(RxSchedulers.applyHandleError())
                            .subscribeWith(new HttpObserver<DynamicShareBean>(activity) {
                                @Override
                                public void onNext(DynamicShareBean dynamicShareBean) {
                                    ShareUtils shareUtils = new ShareUtils(activity, dynamicShareBean.url,
                                            detailData.voiceBackgroudImageUrl, title,
                                            TextUtils.isEmpty(detailData.dynamicText) ? title : detailData.dynamicText,
                                            false, false);
                                    shareUtils.showShareDialogWithCallback(dynamicShareBean.url, detailData.dynamicId,TrendDetailActivity.this);
                                }
                            }));
                    break;
                }
                // Image dynamics share their first image, or the author's photo when there is
                // none.
                final String shareImage;
                if (detailData.imgUrl != null && detailData.imgUrl.imgUrls != null && !detailData.imgUrl.imgUrls.isEmpty()) {
                    shareImage = detailData.imgUrl.imgUrls.get(0);
                } else {
                    shareImage = detailData.customerInfoDto.photo;
                }
                addDisposable(apiService.getDynamicShare(detailData.dynamicId)
                        .compose(RxSchedulers.applyIoMain())
                        .compose(RxSchedulers.applyHandleError())
                        .subscribeWith(new HttpObserver<DynamicShareBean>(activity) {
                            @Override
                            public void onNext(DynamicShareBean dynamicShareBean) {
                                ShareUtils shareUtils = new ShareUtils(activity, dynamicShareBean.url,
                                        shareImage, detailData.customerInfoDto.nickName + "的生活",
                                        detailData.dynamicText,
                                        false, false);
                                shareUtils.showShareDialogWithCallback(dynamicShareBean.url, detailData.dynamicId,TrendDetailActivity.this);
                            }
                        }));
                break;
            case R.id.iv_do_more:

                // The big action icon opens the gift shop on the gift tab and sends a like on the
                // like tab. Other tabs hide it in showTab.
                switch (type) {
                    case TYPE_GIFT:
                        if (detailData == null) {
                            return;
                        }
                        GiftShopActivity.launch(activity, detailData.dynamicId);
                        break;
                    case TYPE_LIKE:
                        addDisposable(apiService.likeDynamic(detailData.dynamicId)
                                .compose(RxSchedulers.applyIoMainPage())
                                .compose(RxSchedulers.applyHandleError())
                                .map(TrendRemarkNames.trendLikeRemarks())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new HttpObserver<TrendLikeResponse>(activity) {
                                    @Override
                                    public void onNext(TrendLikeResponse trendLikeResult) {
                                        // Reloading the like tab refreshes likeMySelf, the icon
                                        // and the list from the server.
                                        loadTab(TYPE_LIKE);
                                    }
                                }));
                        break;
                    default:
                        break;
                }
                break;
            case R.id.trend_tv_send:
                if (detailData == null) {
                    return;
                }
                // Whitespace-only input counts as empty and is not sent.
                String content = mTrendEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("请填写评论");
                    return;
                }

                DynamicReviewDto dynamicReviewDto;
                // A hint starting with "回复" marks a reply to replyTarget. Any other hint posts a
                // top-level review. Text reviews pass 1 where the voice path passes 2.
                if (mTrendEdit.getHint().toString().startsWith("回复")) { // 回复
                    dynamicReviewDto = new DynamicReviewDto(detailData.dynamicId, 0, replyTarget.reviewId, 1, content);
                } else {
                    dynamicReviewDto = new DynamicReviewDto(detailData.dynamicId, 0, 0, 1, content);
                }
                addDisposable(apiService.saveDynamicReview(dynamicReviewDto)
                        .compose(RxSchedulers.applyIoMain())
                        .compose(RxSchedulers.applyHandleError())
                        .subscribeWith(new HttpObserver<Object>(activity) {
                            @Override
                            public void onError(ApiException e) {
                                // Errors with code 10030 show no toast; every error ends in
                                // closeDialog.
                                if (e.getCode() != 10030) {
                                    ToastUtils.showError(e.getDisplayMessage());
                                }
                                closeDialog();
                            }


                            @Override
                            public void onNext(Object o) {
                                // On success, the input is cleared and the review tab is reloaded
                                // from the server.
                                ToastUtils.show("评论审核中!");
                                mTrendEdit.setText("");
                                loadTab(TYPE_DISCUSS);
                            }
                        }));
                break;
            default:
                break;
        }
    }

    /**
     * Waits 300 ms, then sets the hint if it is non-empty, focuses the input and shows the
     * keyboard.
     */
    public void showReplyHint(final String hint) {
        mTrendEdit.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(hint)) {
                    mTrendEdit.setHint(hint);
                }
                mTrendEdit.requestFocus();
                KeyboardHelper.showKeyboard(activity);
            }
        }, 300);
    }

    /**
     * Builds the rocket banner for one gift notice and starts the slide-in animation. Its start
     * triggers setupRocketViews and the dot chain, and its end triggers animateRocketOut.
     */
    public void showGiftNotice(NoticeGift gift) {
        MarkName from = DbManager.getInstance().getMarkName(gift.fromCustomerId);
        String fromStr = gift.fromCustomerNickname;
        String toStr = gift.toCustomerNickname;
        if (from != null) {
            fromStr = from.remark;
        }
        // Names longer than four characters are cut to four plus "...", so "abcdefg" becomes
        // "abcd...". The receiver's name gets the same treatment below.
        if (fromStr.length() > 4) {
            fromStr = fromStr.substring(0, 4) + "...";
        }
        // 收到aaa赠送的bbb
        MarkName to = DbManager.getInstance().getMarkName(gift.toCustomerId);
        if (to != null) {
            toStr = to.remark;
        }
        if (toStr.length() > 4) {
            toStr = toStr.substring(0, 4) + "...";
        }
        // 设置火箭和送出礼物文字
        layoutRocketAndGift();
        // Each name span opens that customer's profile, reading currentGift when tapped.
        ClickableSpan f = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                CustomerInfoActivity.start(activity, currentGift.fromCustomerId, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);  //去掉下划线
            }
        };
        ClickableSpan t = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                CustomerInfoActivity.start(activity, currentGift.toCustomerId, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);  //去掉下划线
            }
        };
        mTvGiftContent.setMovementMethod(CustomMovementMethod.getInstance());
        //去掉点击点击时控件的背景颜色
        mTvGiftContent.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));
        // Banner order: the receiver's name, " 收到 ", the sender's name, " 赠送的", then the gift
        // name. The names are in R.color.age_boy_tv, the connecting words in smaller grey text and
        // the gift name in R.color.main_red.
        SpanUtils spanUtils = new SpanUtils()
                .append(toStr).setForegroundColor(activity.getResources().getColor(R.color.age_boy_tv))
                .setClickSpan(t)
                .append(" 收到 ")
                .setFontSize(8, true)
                .setForegroundColor(activity.getResources().getColor(R.color.main_text_grey))
                .append(fromStr)
                .setForegroundColor(activity.getResources().getColor(R.color.age_boy_tv))
                .setClickSpan(f)
                .append(" 赠送的")
                .setFontSize(8, true).setForegroundColor(activity.getResources().getColor(R.color.main_text_grey)).append(gift.giftName).setForegroundColor(activity.getResources().getColor(R.color.main_red));
        SpannableStringBuilder spannableStringBuilder = spanUtils.create();
        mTvGiftContent.setText(spannableStringBuilder);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_rocket);
        // The slide-in lasts showTime. The listener is attached right after start, before the
        // first frame can report onAnimationStart.
        anim.setDuration(currentGift.showTime);
        mLayoutRocket.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setupRocketViews();
                animateRound1();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateRocketOut();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Second rocket phase, also lasting showTime. At its start the trail dots hide and the icon
     * and dot mounted on the rocket appear. At its end the rocket hides, the notice id is saved so
     * loadGiftNotice will skip it, and the gift poll runs again immediately.
     */
    public void animateRocketOut() {
        if (mLayoutRocket != null) {
            Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.slide_in_rocket2);
            mLayoutRocket.startAnimation(anim1);
            anim1.setDuration(currentGift.showTime);
            anim1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mIvRound1.setVisibility(View.INVISIBLE);
                    mIvRound2.setVisibility(View.INVISIBLE);
                    mIvRound3.setVisibility(View.INVISIBLE);
                    mIvGiftAnimOnRocket.setVisibility(View.VISIBLE);
                    mIvRound4OnRocket.setVisibility(View.VISIBLE);
                    mIvRound4.setVisibility(View.INVISIBLE);
                    mIvGiftAnim.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLayoutRocket.setVisibility(View.INVISIBLE);
                    mIvRound4.setVisibility(View.INVISIBLE);
                    mIvGiftAnim.setVisibility(View.INVISIBLE);
                    // Without this saved id, the next poll would replay the same notice.
                    PrefsUtil.putInt("GIFT_NOTICE", currentGift.giftTradeId);
                    if (handler != null) {
                        handler.removeMessages(MSG_GIFT_NOTICE);
                        handler.sendEmptyMessage(MSG_GIFT_NOTICE);
                    }
                    mLayoutRocket.setOnClickListener(null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }


    /*------------------------------------静态渐变图效果---------------------------------------*/
    private void animateRound1() {
        // First link of the dot chain. Dot 1 scales in over showTime / 3, and its end starts
        // animateRound2. With a showTime of 3000, each link takes 1000 ms, so the chain fills the
        // slide-in.
        if (mIvRound1 != null) {
            mIvRound1.setVisibility(View.VISIBLE);
            AnimatorSet mAnimationSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mIvRound1, "scaleX", 0, 1);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mIvRound1, "scaleY", 0, 1);
            mAnimationSet.setDuration(currentGift.showTime / 3);
            mAnimationSet.setInterpolator(new DecelerateInterpolator());
            mAnimationSet.play(animator1).with(animator2);
            mAnimationSet.start();
            mAnimationSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animateRound2();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Dot 2 scales in over showTime / 3. Its end starts dot 4 and the gift icon together, both
     * also over showTime / 3.
     */
    private void animateRound2() {
        if (mIvRound2 != null) {
            mIvRound2.setVisibility(View.VISIBLE);
            AnimatorSet mAnimationSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mIvRound2, "scaleX", 0, 1);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mIvRound2, "scaleY", 0, 1);
            mAnimationSet.setDuration(currentGift.showTime / 3);
            mAnimationSet.setInterpolator(new DecelerateInterpolator());
            mAnimationSet.play(animator1).with(animator2);
            mAnimationSet.start();
            mAnimationSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animateRound4();
                    animateGiftIcon();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Scales dot 3 in over the fixed ANIM_DURATION_MS, then starts animateRound4.
     */
    private void animateRound3() {
        if (mIvRound3 != null) {
            mIvRound3.setVisibility(View.VISIBLE);
            AnimatorSet mAnimationSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mIvRound3, "scaleX", 0, 1);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mIvRound3, "scaleY", 0, 1);
            mAnimationSet.setDuration(ANIM_DURATION_MS);
            mAnimationSet.setInterpolator(new DecelerateInterpolator());
            mAnimationSet.play(animator1).with(animator2);
            mAnimationSet.start();
            mAnimationSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animateRound4();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Hides the rocket-mounted copy of dot 4 and scales the standalone dot 4 in over showTime / 3.
     */
    private void animateRound4() {
        if (mIvRound4 != null && mIvRound4OnRocket != null) {
            LogUtils.logWithTag(TAG, "giftViewRawX = " + (float) rocketX);
            mIvRound4OnRocket.setVisibility(View.INVISIBLE);
            mIvRound4.setVisibility(View.VISIBLE);
            AnimatorSet mAnimationSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mIvRound4, "scaleX", 0, 1);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mIvRound4, "scaleY", 0, 1);
            mAnimationSet.setDuration(currentGift.showTime / 3);
            mAnimationSet.setInterpolator(new DecelerateInterpolator());
            mAnimationSet.play(animator1).with(animator2);
            mAnimationSet.start();
            mAnimationSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Scales the gift icon in over showTime / 3, at the position setupRocketViews gave it.
     */
    private void animateGiftIcon() {
        // 放大动画
        if (mIvGiftAnim != null) {
            mIvGiftAnim.setVisibility(View.VISIBLE);
            AnimatorSet mAnimationSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mIvGiftAnim, "scaleX", 0, 1);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mIvGiftAnim, "scaleY", 0, 1);
            mAnimationSet.setDuration(currentGift.showTime / 3);
            mAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());
            mAnimationSet.play(animator1).with(animator2);
            mAnimationSet.start();
        }
    }

    /**
     * Encoder settings passed to initEncoder in onVoiceTouch: a 16 000 Hz sample rate, bit rate
     * 128, channel values 1 and 2, and mode 1.
     */
    public static final int SAMPLE_RATE = 16000;

    /**
     * 比特率 单位：KBps或千比特/秒（kbs）
     */
    public static final int BIT_RATE = 128;

    public static final int CHANNEL_MONO = 1;
    public static final int CHANNEL_STEREO = 2;

    public static final int DEFAULT_MODE = 1;

    /**
     * Called by VoiceRecorder with the raw file. It encodes to "<path>.mp3" next to it before the
     * upload step, and a result of 0 is only logged. The progress dialog opened here is dismissed
     * after the voice review is posted or when the upload fails.
     */
    @Override
    public void onVoiceRecorded(String audioPath, int audioSize)  {
        voicePath = audioPath;
        voiceDuration = audioSize;
        voiceFilePath = audioPath + ".mp3";
        int result = mp3Encoder.encodeFile(audioPath, voiceFilePath);
        if (result==0) {
            LogUtils.logMessage(voiceFilePath);
        }
        progressDialog = DialogUtils.showProgressDialog(activity, "语音正在生成中,不要中断哦!", false);
    }

    @Override
    public void submitReviewWithVoice() {
        // Uploads the single MP3 file with 13 as its type argument, then posts the voice review
        // with the uploaded absolute path.
        List<OssUploadBean> list = new ArrayList<>();
        list.add(new OssUploadBean(voiceFilePath, 13));
        ImageUploader imageUploader = new ImageUploader();
        imageUploader.upload(list, new OssUploadCallback() {
            @Override
            public void onSuccess(List<OssUploadBean> success, List<OssUploadBean> failure) {
                // A missing or empty success list counts as a failed upload: a toast is shown and
                // the progress dialog is dismissed.
                if (success == null || success.size() == 0) {
                    ToastUtils.show("上传失败,请重试");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    return;
                }
                String ossAbsPath = success.get(0).ossAbsPath;
                LogUtils.logMessage("ossAbsPath   " + success);
                DynamicReviewDto dynamicReviewDto;
                // Same reply rule as the text path, with 2 as the type argument plus the recorded
                // length and the uploaded path.
                if (mTrendEdit.getHint().toString().startsWith("回复")) { // 回复
                    dynamicReviewDto = new DynamicReviewDto(detailData.dynamicId, 0, replyTarget.reviewId, 2, voiceDuration, ossAbsPath);
                } else {
                    dynamicReviewDto = new DynamicReviewDto(detailData.dynamicId, 0, 0, 2, voiceDuration, ossAbsPath);
                }
                addDisposable(apiService.saveDynamicReview(dynamicReviewDto)
                        .compose(RxSchedulers.applyIoMain())
                        .compose(RxSchedulers.applyHandleError())
                        .subscribeWith(new HttpObserver<Object>(activity) {
                            @Override
                            public void onError(ApiException e) {
                                // Code 10030 shows no toast, as in the text send path.
                                if (e.getCode() != 10030) {
                                    ToastUtils.showError(e.getDisplayMessage());
                                }
                                closeDialog();
                            }


                            @Override
                            public void onNext(Object o) {
                                // On success, dismisses the progress dialog from onVoiceRecorded,
                                // clears the input and reloads the review tab.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                ToastUtils.show("评论审核中!");
                                mTrendEdit.setText("");
                                loadTab(TYPE_DISCUSS);
                            }
                        }));
            }

            @Override
            public void onFailure(ApiException e) {
                // Upload failure dismisses the progress dialog and shows the error code followed
                // by its message.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils.show(e.getCode() + e.getDisplayMessage());
            }
        });
    }




    @Override
    public void onAudioStop(Uri uri) {
        // Pauses the background PlayerService when the header audio view reports a stop.
        MsApplication.getPlayerService().pause();
    }

    @Override
    public void onAudioPlayEnd(Uri uri) {
        // Playback position −1 clears the playing highlight in the review list.
        if (discussAdapter != null){
            discussAdapter.setPlayPosition(-1);
            discussAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAudioPlayFinish(Uri uri) {
        // Same reset as onAudioPlayEnd, for the finish callback.
        if (discussAdapter != null){
            discussAdapter.setPlayPosition(-1);
            discussAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The owner of the audio plays it directly. Anyone else gets a server check: result 1 plays,
     * result 2 asks to pay through confirmListenAudio, and any other value does nothing.
     * MsApplication.customerId must be numeric, because Integer.parseInt throws otherwise.
     */
    @Override
    public void onPlayRequested(final AudioData audioData, final AudioPlayerView view) {
        int customerId = Integer.parseInt(MsApplication.customerId);
        if (audioData.getCustomerId() == customerId) {
            view.checkPermissionAndPlay();
        } else {
            addDisposable(apiService.getVoiceListenHistory(audioData.getDynamicId())
                    .compose(RxSchedulers.applyIoMain())
                    .compose(RxSchedulers.applyHandleError())
                    .subscribeWith(new HttpObserver<DynamicAudioIsPay>(activity) {
                        @Override
                        public void onNext(DynamicAudioIsPay audioIsPay) {
                            int result = audioIsPay.result;
                            if (result == 1) {
                                //已付费
                                view.checkPermissionAndPlay();
                            } else if (result == 2) {
                                confirmListenAudio(audioData, view);
                            }
                        }
                    }));

        }
    }

    @Override
    public void onResult(int code) {
        // Reports a completed share, passing on the code from the share callback.
        addDisposable(apiService.getDynamicShareSuccess(code)
                .compose(RxSchedulers.applyIoMain())
                .compose(RxSchedulers.applyHandleError())
                .subscribeWith(new HttpObserver<DynamicShareSuccess>() {
                    @Override
                    public void onNext(DynamicShareSuccess aBoolean) {

                    }
                }));
    }

    @Override
    public void onStart2(int code) {
    }

    @Override
    public void onError2(int code) {
    }

    @Override
    public void onCancel(int code) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the share SDK can finish its flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Teardown: removes the keyboard listener, cancels both polls, and nulls handler, which
        // also stops callbacks that check it from rescheduling. It then detaches the header audio
        // listener, frees the native encoder, releases the recorder and stops review clip
        // playback.
        super.onDestroy();
        LogUtils.logWithTag(TAG, "onDestroy");
        KeyboardHelper.removeListener(activity);
        if (handler != null) {
            handler.removeMessages(MSG_NOTICE_BOARD);
            handler.removeMessages(MSG_GIFT_NOTICE);
            handler = null;
        }

        if (mAudioPlayerView != null) {
            mAudioPlayerView.setPlayListener(null);
            mAudioPlayerView = null;
        }
        if (mp3Encoder != null) {
            mp3Encoder.destroyEncoder();
            mp3Encoder.destroyGlobalObject();
        }
        VoiceRecorder.getInstance().release();
        VoicePlayerManager.getInstance().stop();
        VoicePlayerManager.getInstance().setListener(null);

    }

    /**
     * Handles taps inside review rows. Items that are not a DynamicReviewsEntity are ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!(adapter.getData().get(position) instanceof DynamicReviewsEntity)) {
            return;
        }
        final DynamicReviewsEntity dynamicReviewsEntity = (DynamicReviewsEntity) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.iv_photo:
            case R.id.tv_nickname:
                CustomerInfoActivity.start(activity, dynamicReviewsEntity.customerInfo.customerId + "", false);
                break;
            case R.id.tv_zan_cnt:
            case R.id.iv_zan_logo:
                toggleReviewLike(dynamicReviewsEntity, position);
                break;
            case R.id.iv_discuss:
            case R.id.tv_discuss:
                if (mTrendDetailRecycler != null) {
                    // Scrolls to the index stored in the review itself, then sets a reply hint
                    // with its author's nickname and remembers it as replyTarget for the send
                    // paths.
                    mTrendDetailRecycler.smoothScrollToPosition(dynamicReviewsEntity.position);
                }
                String hint = "回复:" + dynamicReviewsEntity.customerInfo.nickName;
                showReplyHint(hint);
                replyTarget = dynamicReviewsEntity;
                break;
            case R.id.tv_delete: {

                // Deletion runs only after confirmation, through DeleteReviewClickListener with
                // the adapter and position.
                DialogUtils.showConfirmDialog(activity, "确定删除评论吗", getString(R.string.yes),
                        new DeleteReviewClickListener(this, dynamicReviewsEntity, adapter, position), getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                break;
            }
            case R.id.trend_rc_img: {
                // Tapping a voice review while that same URL plays only stops it. Tapping while a
                // different clip plays stops the old clip and starts the new one. Tapping while
                // nothing plays starts the clip. The highlighted row follows the new playback, and
                // this activity receives the end callbacks.
                boolean isPlaying = VoicePlayerManager.getInstance().isPlaying();
                String url = discussAdapter.getItem(position).reviewVoiceUrl;
                if (isPlaying) {
                    String playingUrl = VoicePlayerManager.getInstance().getPlayingUri().toString();
                    VoicePlayerManager.getInstance().stop();
                    if (!url.equals(playingUrl)) {
                        discussAdapter.setPlayPosition(position);
                        VoicePlayerManager.getInstance().play(activity, Uri.parse("" + url), this);
                        discussAdapter.notifyDataSetChanged();
                    }
                } else {
                    discussAdapter.setPlayPosition(position);
                    VoicePlayerManager.getInstance().play(activity, Uri.parse("" + url), this);
                    discussAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}

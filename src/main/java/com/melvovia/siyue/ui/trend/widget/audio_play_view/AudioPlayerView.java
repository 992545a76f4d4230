/*
 * Shows one audio clip as a cover photo with a blurred backdrop, a time label, a visualizer and a
 * play/pause button, and drives playback through the shared player service returned by
 * MsApplication.getPlayerService(). setAudioData must run before any click or setPhotoUrl call,
 * because both read audioData. setPhotoUrl matches the button to the service when the service's
 * current audio is this clip's URL, and registers playerCallback with it. A click on the play
 * button reads the playing state from the button's IvPlayTag and either pauses or starts playback.
 * Service events then come back through playerCallback, which updates the label, the button and
 * the visualizer.
 */
package com.melvovia.siyue.ui.trend.widget.audio_play_view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.AudioData;
import com.melvovia.siyue.module.bean.DynamicsEntity;
import com.melvovia.siyue.module.bean.IvPlayTag;
import com.melvovia.siyue.service.HkWallService;
import com.melvovia.siyue.ui.base.SkinActivity;

import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.common.core.ui.trend.audio.voice.VoicePlayerManager;
import app.base.core.ui.trend.widget.audio.PlayerCallback;
import app.permission.RxPermissions;

public class AudioPlayerView extends RelativeLayout {
    public static final String TAG = "AudioPlayerView";
    /**
     * A click that comes less than 500 ms after the last accepted click is ignored. For example, a
     * second tap 300 ms after the first does nothing.
     */
    private final static int DOUBLE_CLICK_INTERVAL_MS = 500;
    @BindView(R.id.layout_audio)
    public RelativeLayout mLayoutAudio;
    @BindView(R.id.iv_photo)
    public ImageView mIvPhoto;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.visual_view)
    public VisualizerView mVisualView;
    @BindView(R.id.iv_play)
    public ImageView mIvPlay;
    @BindView(R.id.iv_bac)
    public ImageView mIvBac;
    @BindView(R.id.iv_delete)
    public ImageView mIvDelete;
    @BindView(R.id.change_cover)
    public TextView mChangeCover;
    private Context context;
    private boolean deletable;
    private CoverListener coverListener;
    private DeleteListener deleteListener;
    /**
     * Clip length in milliseconds, derived in setAudioData from the clip's duration in seconds (15
     * s gives 15000). playerCallback uses it to show the full length and the countdown.
     */
    private long durationMs;
    private String photoUrl;
    private long lastClickTime = 0L;
    private PlayListener playListener;
    private DynamicsEntity dynamicsEntity; //带AudioPlayerView 的Item
    private SkinActivity activity;
    /**
     * Last position the service reported through onProgress. playerCallback.getCurrentPosition
     * hands it back.
     */
    public long playbackPosition;
    /**
     * Reloaded from the play button's tag on each click, so it matches whatever setIvPlay or a
     * callback last wrote.
     */
    private boolean playing = false;

    /**
     * 数据源
     */
    private AudioData audioData;

    public AudioPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayerView);
        // Reads index 0 of the AudioPlayerView styleable. It controls whether the delete and
        // change-cover controls are shown. The one-argument constructor leaves it false.
        deletable = a.getBoolean(0, false);
        a.recycle();
        initView(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayerView);
        deletable = a.getBoolean(0, false);
        a.recycle();
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is inflated into this view, then ButterKnife binds the fields and the
        // @OnClick methods. This must happen before updateButtonVisibility, which touches the
        // bound views.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_audio_view, this, true));
        updateButtonVisibility();
    }

    private void updateButtonVisibility() {
        mIvDelete.setVisibility(deletable ? VISIBLE : GONE);
        mChangeCover.setVisibility(deletable ? VISIBLE : GONE);
    }

    @OnClick(R.id.iv_play)
    public void onViewClicked() {
        LogUtils.log(TAG, "CLICK");
        if (System.currentTimeMillis() - lastClickTime < DOUBLE_CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // A missing tag means the button has not been set up by setIvPlay yet, so it is treated as
        // not playing.
        Object playObj = mIvPlay.getTag();
        if (playObj != null) {
            playing = ((IvPlayTag) playObj).isPlaying;
        } else {
            playing = false;
        }
        if (playing) {
            LogUtils.log(TAG, "PAUSE");
            pausePlayback();
        } else {
            // audioData must already be set by setAudioData, since it is read here. When
            // isNative() is false, the request goes to the PlayListener, and nothing happens if no
            // listener is set.
            if (audioData.isNative()) {
                checkPermissionAndPlay();
            } else {
                if (playListener != null) {
                    playListener.onPlayRequested(audioData, this);
                }
            }
        }
    }

    private void pausePlayback() {
        // The service is paused only when its current audio is this clip's URL. The button is
        // reset to the play state either way.
        if (MsApplication.getPlayerService() != null) {
            if (MsApplication.getPlayerService().isCurrentAudio(audioData.getAudioUrl())) {
                //如果是自己原来的歌曲，暂停自己
                MsApplication.getPlayerService().pause();
            }

        }
        setIvPlay(false);
        mIvPlay.setTag(new IvPlayTag(false));
    }

    private void startPlayback() {
        LogUtils.log(TAG, "PLAY");
        //取消其他界面音频的播放
        VoicePlayerManager.getInstance().stopPlay();
        //开启服务
        Intent playIntent = new Intent(getContext(), HkWallService.class);
        // Starts HkWallService with type 3, then works on the instance from
        // MsApplication.getPlayerService(). When that returns null, only the button switches to
        // pause.
        playIntent.putExtra("type", 3);
        getContext().startService(playIntent);

        if (MsApplication.getPlayerService() != null) {
            // Three cases. If this clip is current and paused, the callback is registered again
            // and playback resumes. If this clip is current and not paused, nothing changes beyond
            // the button. If another clip is current, it is stopped if playing, then the callback
            // is set, the player is initialised and this audioData is played. The callback is set
            // before play so that the first events reach this view.
            if (MsApplication.getPlayerService().isCurrentAudio(audioData.getAudioUrl())) {
                LogUtils.log(TAG, "之前自己在播放。。");
                if (MsApplication.getPlayerService().isPaused(audioData.getAudioUrl())) {
                    LogUtils.log(TAG, "之前是自己在播放,暂停状态，继续播放");
                    //更新事件监听
                    MsApplication.getPlayerService().setPlayerCallback(playerCallback);
                    MsApplication.getPlayerService().resume();
                }
            } else {
                //如果播放其他界面的音频
                if (MsApplication.getPlayerService().isPlaying()) {
                    LogUtils.log(TAG, "之前是其他在播放 停止播放");
                    //停止播放
                    MsApplication.getPlayerService().stop();
                }
                //初始化
                LogUtils.log(TAG, "之前没有任何音频在播放 重新init");
                //更新事件监听
                MsApplication.getPlayerService().setPlayerCallback(playerCallback);
                //初始化播放器
                MsApplication.getPlayerService().initPlayer();
                MsApplication.getPlayerService().play(audioData);
            }
        }
        setIvPlay(true);
        mIvPlay.setTag(new IvPlayTag(true));
    }

    /**
     * Both branches reload the photo and the blurred background at 360 size from photoUrl, falling
     * back to audioData's default photo. Then they swap the icon and the tag, and onViewClicked
     * reads that tag.
     */
    private void setIvPlay(boolean isPlay) {
        if (isPlay) {
            ImageLoader.loadWithFallbackUrl(context, ImageUrlHelper.toUrl360(photoUrl), ImageUrlHelper.toUrl360(audioData.getDefaultPhoto()), mIvPhoto);
            ImageLoader.loadBlurredWithFallback(context, ImageUrlHelper.toUrl360(photoUrl), ImageUrlHelper.toUrl360(audioData.getDefaultPhoto()), mIvBac);

            mIvPlay.setImageResource(R.drawable.ic_audio_pause);
            mIvPlay.setTag(new IvPlayTag(true));
        } else {
            mIvPlay.setImageResource(R.drawable.ic_audio_play);
            mIvPlay.setTag(new IvPlayTag(false));
            ImageLoader.loadWithFallbackUrl(context, ImageUrlHelper.toUrl360(photoUrl), ImageUrlHelper.toUrl360(audioData.getDefaultPhoto()), mIvPhoto);
            ImageLoader.loadBlurredWithFallback(context, ImageUrlHelper.toUrl360(photoUrl), ImageUrlHelper.toUrl360(audioData.getDefaultPhoto()), mIvBac);
        }
    }

    /**
     * 返回带AudioPlayerView 的Item
     */
    public DynamicsEntity getDynamicItem() {
        return dynamicsEntity;
    }

    public void checkPermissionAndPlay() {
        // Without RECORD_AUDIO, a confirm dialog is shown. Confirming requests the permission
        // through RxPermissions and adds the subscription to the activity's disposables. A grant
        // starts playback and a denial shows a toast. The second button only dismisses the dialog.
        boolean record = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

        if (!record) {
            DialogUtils.showConfirmDialog(context, R.string.audio_permission_tips, R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // Uses the activity given through setActivity when there is one. Otherwise the
                    // context itself must be a SkinActivity for the casts below.
                    if (getActivity(AudioPlayerView.this) != null) {
                        getActivity(AudioPlayerView.this).addDisposable(
                                new RxPermissions(getActivity(AudioPlayerView.this))
                                        .request(Manifest.permission.RECORD_AUDIO)
                                        .subscribe(aBoolean -> {
                                            if (aBoolean) {
                                                startPlayback();
                                            } else {
                                                ToastUtils.show(R.string.tx_request_per_failed);
                                            }
                                        })
                        );
                    } else {
                        ((SkinActivity) context).addDisposable(
                                new RxPermissions(((Activity) context))
                                        .request(Manifest.permission.RECORD_AUDIO)
                                        .subscribe(aBoolean -> {
                                            if (aBoolean) {
                                                startPlayback();
                                            } else {
                                                ToastUtils.show(R.string.tx_request_per_failed);
                                            }
                                        })
                        );
                    }
                }
            }, R.string.zanbushiyong, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            startPlayback();
        }
    }

    public AudioPlayerView setAudioData(AudioData audioData) {
        this.audioData = audioData;
        // Converts seconds to milliseconds, so 12 becomes 12000.
        durationMs = audioData.getDuration() * 1000;
        // Called after audioData is assigned, because setPhotoUrl reads audioData's URL and
        // default photo.
        setPhotoUrl(audioData.getPhotoUrl());
        // The label shows the full length until playback reports progress.
        mTvTime.setText(StringUtils.formatSeconds(audioData.getDuration()));
        return this;
    }

    public AudioPlayerView setCoverListener(CoverListener coverListener) {
        this.coverListener = coverListener;
        return this;
    }

    public AudioPlayerView setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
        return this;
    }

    public AudioPlayerView setDynamicsEntity(DynamicsEntity dynamicsEntity) {
        this.dynamicsEntity = dynamicsEntity;
        return this;
    }

    public AudioPlayerView setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;

        if (MsApplication.getPlayerService() != null) {
            // When the service is null, neither the icon nor the images are loaded by this method.
            // When the service's current audio is this clip, the button mirrors its paused state
            // and playerCallback is registered so that events reach this view.
            boolean isMeAudio = MsApplication.getPlayerService().isCurrentAudio(audioData.getAudioUrl());

            if (MsApplication.getPlayerService() != null && isMeAudio) {
                //获取当前播放状态
                if (MsApplication.getPlayerService().isPaused(audioData.getAudioUrl())) {
                    LogUtils.log(TAG, "之前暂停");
                    setIvPlay(false);
                } else {
                    LogUtils.log(TAG, "之前播放");
                    setIvPlay(true);
                }
                //更新事件监听
                MsApplication.getPlayerService().setPlayerCallback(playerCallback);

            } else {
                setIvPlay(false);
                LogUtils.log(TAG, "无服务或者播放其他歌曲");
            }
        }
        return this;
    }

    @OnClick(R.id.iv_delete)
    public void onMIvDeleteClicked() {
        if (deleteListener != null) {
            deleteListener.onDeleteClicked();
        }
    }

    public AudioPlayerView setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
        return this;
    }

    public interface PlayListener {
        void onPlayRequested(AudioData audioData, AudioPlayerView audioPlayerView);
    }

    public interface CoverListener {
        void onChangeCoverClicked();
    }

    @OnClick(R.id.change_cover)
    public void onMChangeCoverClicked() {
        if (coverListener != null) {
            coverListener.onChangeCoverClicked();
        }
    }

    /**
     * checkPermissionAndPlay uses this activity for the permission request and for registering the
     * disposable.
     */
    public void setActivity(SkinActivity activity) {
        this.activity = activity;
    }

    public static SkinActivity getActivity(AudioPlayerView audioPlayerView) {
        return audioPlayerView.activity;
    }

    public interface DeleteListener {
        void onDeleteClicked();
    }

    /**
     * 播放状态监听
     */
    public PlayerCallback playerCallback = new PlayerCallback() {

        @Override
        public void onLoadProgress(float percent) {
            return;
        }

        @Override
        public void onStart(long duration) {
            LogUtils.log(TAG, "onStart: duration" + duration);
            // Ignores the duration argument from the service and shows the length taken from
            // audioData.
            mTvTime.setText(StringUtils.formatMillis(durationMs));
        }

        @Override
        public void onContinuePlay() {
            LogUtils.log(TAG, "onContinuePlay: 继续播放");
            setIvPlay(true);
        }

        @Override
        public void onProgress(long playPosition) {
            playbackPosition = playPosition;
            // Countdown: remaining time = durationMs - position. For example, 15000 - 4000 = 11000
            // ms. The pause icon is set directly here, without changing the tag.
            long secondary = durationMs - playPosition;
            String time = StringUtils.formatMillis(secondary);
            mIvPlay.setImageResource(R.drawable.ic_audio_pause);
            mTvTime.setText(time);
        }

        @Override
        public void onStop() {
            LogUtils.log(TAG, "onStop");
            setIvPlay(false);
            // Resets the label to the full clip length after stopping.
            mTvTime.setText(StringUtils.formatMillis(durationMs));
        }

        @Override
        public void onPause() {
            LogUtils.log(TAG, "onPause");
            setIvPlay(false);
        }

        @Override
        public void onBuffering() {
        }

        @Override
        public void onSuccess() {
            LogUtils.log(TAG, "onSuccess 缓存完成");
        }

        @Override
        public long getCurrentPosition() {
            // Returns the position from the last onProgress call, or 0 if none has come yet.
            return AudioPlayerView.this.playbackPosition;
        }

        //可视化数据回调
        @Override
        public void onVisualizerData(byte[] fft, boolean isData) {
            // The FFT bytes are passed to the visualizer only when isData is true.
            if (isData) {
                mVisualView.updateVisualizer(fft);

            }
        }
    };

}

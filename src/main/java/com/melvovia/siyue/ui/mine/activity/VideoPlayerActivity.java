/*
 * Plays a video from a URL in an ExoPlayer view, with a seek bar, elapsed and total time labels, a
 * mute toggle, a play/pause button and an optional publish button. initData builds the player and
 * wires up the player listener, the seek bar and an RxBus subscription. The listener fills in the
 * total duration and starts the handler's progress loop, which re-posts itself every 300 ms to
 * refresh the elapsed label and the seek bar. The duration and seeking fields are shared by the
 * listener, the seek bar callbacks and the handler. Touches show the controls and schedule them to
 * hide after three seconds, and onDestroy clears the handler before it releases the player.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.event.LiveInEvent;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.video.activity.VideoRecordActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import app.permission.RxPermissions;

import app.data.remote.observer.HttpObserver;
import app.share.DensityUtils;
import app.share.LogUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import io.microshow.rxffmpeg.video.player.PlayerKt;
import io.reactivex.functions.Consumer;

import java.util.Formatter;
import java.util.Locale;

public class VideoPlayerActivity extends SimpleActivity {

    public final static String TAG20 = "VideoPlayerActivity";

    @BindView(R.id.player_view_exo)
    public PlayerView mPlayerView;
    @BindView(R.id.iv_set_voice)
    public ImageView mIvCloseVoice;
    @BindView(R.id.ll_time_container)
    public LinearLayout mLlTimeContainer;
    @BindView(R.id.tv_current_time)
    public TextView mTvCurrentTime;
    @BindView(R.id.tv_col_time)
    public TextView mTvColTime;
    @BindView(R.id.sk_bar)
    public SeekBar mSkBar;
    @BindView(R.id.btn_set_pub)
    public Button mBtnSetPub;
    @BindView(R.id.iv_video_status)
    public ImageView mIvVideoStatus;
    private SimpleExoPlayer player;
    /**
     * Tracks the mute toggle and is flipped after each tap on the voice icon.
     */
    private boolean isVoiceOn = true;
    /**
     * Length in milliseconds as the player reports it, read by the listener, the seek bar and the
     * progress loop; the loop skips updates while it is not above zero.
     */
    private long duration;//音频总时长
    /**
     * True while the user drags the seek bar, so the progress loop stops overwriting the thumb
     * position.
     */
    private boolean seeking;//是否正在拖动

    /**
     * The extra keys "isChangeVideo" and "urlVideo" must match the keys that initData reads back;
     * isChangeVideo decides whether the publish button is shown.
     */
    public static void start(Context context, String urlVideo, boolean isChangeVideo) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("isChangeVideo", isChangeVideo);
        intent.putExtra("urlVideo", urlVideo);
        context.startActivity(intent);
    }

    /**
     * Runs density adaptation for this activity before it returns the layout resource.
     */
    @Override
    public int getLayoutId() {
        DensityUtils.adaptDensity(this);
        return R.layout.activity_audio_player;
    }

    /**
     * Handler message codes: the first hides the controls and the second drives the progress
     * refresh loop, so the two must stay distinct.
     */
    public final int msgHideControls = 18;
    public final int msgUpdateProgress = 19;

    @Override
    public void initData() {
        Intent intent = getIntent();
        //是否显示发布按钮
        boolean isChangeVideo = intent.getBooleanExtra("isChangeVideo", false);
        String urlVideo = intent.getStringExtra("urlVideo");
        mBtnSetPub.setVisibility(isChangeVideo ? View.VISIBLE : View.GONE);

        // 1、创建播放器
        player = PlayerKt.initPlayerOnline(activity, urlVideo, mPlayerView, null);
        // Fits the video inside the view without cropping.
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);

        player.addListener(new Player.EventListener() {
            //是否准备就绪
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
                // Acts only when playback is requested: it reads the duration and renders it with
                // ExoPlayer's time formatter, so 83000 ms shows as 1:23.
                if (playWhenReady && player != null && mTvColTime != null) {
                    duration = player.getDuration();
                    StringBuilder formatBuilder = new StringBuilder();
                    Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
                    mTvColTime.setText(Util.getStringForTime(formatBuilder, formatter, duration));
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Player.EventListener.super.onPositionDiscontinuity(reason);
            }

            //时间轴动态变化时开始刷新进度
            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
                Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
                // A source update starts the progress loop; a repeated start does not double it,
                // because the handler clears pending update messages first.
                if (reason == Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE) {
                    handler.sendEmptyMessage(msgUpdateProgress);
                }
            }

        });

        mSkBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar sKbar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar sKbar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar sKbar) {
                // Treats the bar value as a percentage of duration: with a duration of 120000 and
                // progress 25, the player seeks to 30000.
                int position = sKbar.getProgress();
                // The flag is cleared before seeking, so the next loop tick moves the thumb again.
                seeking = false;
                int newPosition = (int) (duration * position / 100f);
                //跳到新的进度去播放
                player.seekTo(newPosition);
            }
        });
        //收到LiveInEvent时退出播放界面
        addDisposable(RxBus.getDefault().toObservable(LiveInEvent.class).compose(RxSchedulers.<LiveInEvent>applySchedulers()).subscribeWith(new HttpObserver<LiveInEvent>() {
            // RxSchedulers.applySchedulers is applied before subscribing, and the subscription is
            // registered through addDisposable.
            @Override
            public void onNext(LiveInEvent liveInEvent) {
                finish();
            }
        }));
    }

    //处理隐藏控件和刷新进度的消息
    public Handler handler = new Handler() {
        // The handler was created without an explicit looper, so it runs on the thread that
        // constructed the activity and touches views from there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgHideControls://隐藏进度栏和播放状态按钮
                    mLlTimeContainer.setVisibility(View.GONE);
                    mIvVideoStatus.setVisibility(View.GONE);
                    break;
                case msgUpdateProgress:
                    // Drops any queued update and posts the next one 300 ms ahead, so only one
                    // refresh chain runs even if the loop is started more than once.
                    handler.removeMessages(msgUpdateProgress);
                    handler.sendEmptyMessageDelayed(msgUpdateProgress, 300);
                    // Skips drawing until the player and views exist and the duration is positive,
                    // which also keeps the division below from using zero.
                    if (player != null && mTvCurrentTime != null && duration > 0) {
                        StringBuilder formatBuilder = new StringBuilder();
                        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
                        long position = player.getCurrentPosition();
                        mTvCurrentTime.setText(Util.getStringForTime(formatBuilder, formatter, position));
                        if (!seeking) {
                            // Maps the position onto 0 to 100: 30000 of 120000 gives 25.
                            float newProgress = position * 100f / duration;
                            mSkBar.setProgress((int) newProgress);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Clears every pending message first, so neither the self-repeating update nor a delayed
        // hide runs against a released player.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        player.stop();
        player.release();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Lifting or cancelling a touch schedules a hide in 3000 ms, but only while playback
            // is requested, so a paused video keeps its controls.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (player.getPlayWhenReady()) {//3s内不进行操作 自动隐藏控件
                    handler.sendEmptyMessageDelayed(msgHideControls, 3 * 1000);
                }
                break;
            case MotionEvent.ACTION_DOWN://恢复显示
                mLlTimeContainer.setVisibility(View.VISIBLE);
                mIvVideoStatus.setVisibility(View.VISIBLE);
                // Cancels any pending hide, so controls shown by this touch stay up until the next
                // release.
                handler.removeMessages(msgHideControls);
                break;
            default:
                break;
        }
        // Still defers to the base class, so the event is not consumed here.
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.btn_set_pub, R.id.iv_return, R.id.iv_set_voice, R.id.iv_video_status})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_set_pub://申请权限后进入录制
                // Asks for camera and microphone together; on a true result the recorder opens and
                // this screen finishes.
                addDisposable(new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            //申请权限成功
                            Intent intent = new Intent(activity, VideoRecordActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showMessage("权限获取失败!");
                        }
                    }
                }));
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_set_voice:
                // The stream volumes are read only for the debug log; muting changes the player's
                // own volume between 0 and 1, not the system stream.
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                LogUtils.debug(TAG20, "音乐音量值：" + maxVolume + "-" + currentVolume);
                if (isVoiceOn) {
                    player.setVolume(0);
                    mIvCloseVoice.setImageResource(R.drawable.ic_close_voice);
                } else {
                    player.setVolume(1f);
                    mIvCloseVoice.setImageResource(R.drawable.ic_open_voice);
                }
                // Flipped after the branch, so the branch tests the state from before the tap.
                isVoiceOn =! isVoiceOn;
                break;
            case R.id.iv_video_status:
                // Pausing also cancels a pending hide so the controls stay visible; resuming
                // schedules none until the next touch ends.
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    handler.removeMessages(msgHideControls);
                    mIvVideoStatus.setImageResource(R.drawable.ic_play);
                } else {
                    player.setPlayWhenReady(true);
                    mIvVideoStatus.setImageResource(R.drawable.ic_video_play_pause);
                }
                break;
            default:
                break;
        }
    }
}

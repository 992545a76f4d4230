/*
 * Previews a recorded video in a looping, auto-playing ExoPlayer view and lets the user go back to
 * recording or on to editing. initData starts the player, closes the screen on a LiveInEvent, and
 * sends the user back to the recorder when the measured length falls under the threshold. The
 * close button returns to VideoRecordActivity, and the next button stops and releases the player
 * and hands the path to EditVideoActivity.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.event.LiveInEvent;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.video.activity.EditVideoActivity;
import com.melvovia.siyue.ui.video.activity.VideoRecordActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import app.data.remote.observer.HttpObserver;
import app.share.DensityUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import io.microshow.rxffmpeg.AudioVideoUtils;
import io.microshow.rxffmpeg.video.player.PlayerKt;

public class VideoPreviewActivity extends SimpleActivity {

    public final static String TAG21 = "VideoPlayerActivity";

    @BindView(R.id.player_view_exo)
    public PlayerView mPlayerView;
    private SimpleExoPlayer player;
    private String videoPath;
    private long duration;//视频时长

    /**
     * The path travels under the "urlVideo" key, which initData reads back.
     */
    public static void start(Context context, String videoPath, long duration) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("videoDuration", duration);
        intent.putExtra("urlVideo", videoPath);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        DensityUtils.adaptDensity(this);
        return R.layout.activity_video_preview;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("urlVideo");
        // Builds the player with initPlayer for the given path, then loops all items and starts
        // playback at once.
        player = PlayerKt.initPlayer(activity, videoPath, mPlayerView, null);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setPlayWhenReady(true);
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);

        //收到LiveInEvent时退出预览界面
        addDisposable(RxBus.getDefault().toObservable(LiveInEvent.class).compose(RxSchedulers.<LiveInEvent>applySchedulers()).subscribeWith(new HttpObserver<LiveInEvent>() {
            @Override
            public void onNext(LiveInEvent liveInEvent) {
                finish();
            }
        }));

        // Divides the raw value from AudioVideoUtils by 1000 and compares it with 15 * 1000: a raw
        // 12,000,000 gives 12,000, which is under 15,000, so a toast shows and the recorder
        // reopens.
        duration = AudioVideoUtils.getDuration(videoPath) / 1000;
        if (duration < 15 * 1000) {
            ToastUtils.showMessageRes(R.string.tx_video_time_less_limt);
            Intent intent1 = new Intent(activity, VideoRecordActivity.class);
            startActivity(intent1);
            finish();
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                Intent intent = new Intent(activity, VideoRecordActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_next://下一步编辑
                // Stops and releases the player before leaving, and passes the path to the editor
                // under the "videoPath" key.
                player.stop();
                player.release();
                Intent intent1 = new Intent(activity, EditVideoActivity.class);
                intent1.putExtra("videoPath", videoPath);
                startActivity(intent1);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.stop();
        player.release();
    }
}

/*
 * Lets the user pick one frame of a local video to publish. A strip of eleven preview thumbnails
 * fills in as ThumbExoPlayerView reports them, and dragging across the strip widens a left mask
 * and seeks a paused ExoPlayer to the matching point. The publish button then grabs that frame
 * with FFmpeg and passes the image path, video path and duration to ChooseTagActivity.
 * seekPosition is shared by the touch handler, onResume and the publish button, and thumbReady
 * keeps FFmpeg captures from overlapping. A CloseEditVideoEvent on RxBus closes the screen.
 */
package com.melvovia.siyue.ui.video.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.event.CloseEditVideoEvent;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.activity.ChooseTagActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.FileUtils;
import app.share.LogUtils;
import app.share.SystemUtils;
import app.ui.image.ImageLoader;
import app.share.rx.RxBus;

import io.microshow.rxffmpeg.AudioVideoUtils;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegResult;
import io.microshow.rxffmpeg.video.ThumbExoPlayerView;
import io.microshow.rxffmpeg.video.player.PlayerKt;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

/**
 * 选择视频编辑界面
 */
public class EditVideoActivity extends SimpleActivity implements View.OnTouchListener,
        ThumbExoPlayerView.IThumbCallback {

    @BindView(R.id.tv_title)
    public TextView mTextTitle;
    @BindView(R.id.thumb_player)
    public ThumbExoPlayerView mThumbExoPlayerView;
    @BindView(R.id.player_view_exo)
    public PlayerView mPlayerView;
    @BindView(R.id.iv_pre_view0)
    public ImageView mIvPreView0;
    @BindView(R.id.iv_pre_view1)
    public ImageView mIvPreView1;
    @BindView(R.id.iv_pre_view2)
    public ImageView mIvPreView2;
    @BindView(R.id.iv_pre_view3)
    public ImageView mIvPreView3;
    @BindView(R.id.iv_pre_view4)
    public ImageView mIvPreView4;
    @BindView(R.id.iv_pre_view5)
    public ImageView mIvPreView5;
    @BindView(R.id.iv_pre_view6)
    public ImageView mIvPreView6;
    @BindView(R.id.iv_pre_view7)
    public ImageView mIvPreView7;
    @BindView(R.id.iv_pre_view8)
    public ImageView mIvPreView8;
    @BindView(R.id.iv_pre_view9)
    public ImageView mIvPreView9;
    @BindView(R.id.iv_pre_view10)
    public ImageView mIvPreView10;
    @BindView(R.id.ll_img_container)
    public LinearLayout mLlImgContainer;

    @BindView(R.id.btn_set_pub)
    public Button mButton;

    @BindView(R.id.ll_container)
    public FrameLayout mLlContainer;

    @BindView(R.id.iv_left_mask)
    public View mIvLeftMask;

    @BindView(R.id.iv_pre_view)
    public ImageView mIvPreView;

    /**
     * 20dp converted to pixels: the strip's inset on each side, and the point from which touch x
     * is measured.
     */
    private int horizontalMargin;
    private int screenWidth;
    private long duration;
    private SimpleExoPlayer player;
    private String videoPath;
    /**
     * Set false while an FFmpeg capture runs and back to true on finish or error; captureThumb
     * drops taps while it is false.
     */
    public boolean thumbReady = true;
    /**
     * Last seek target, written by onTouch and read by onResume and the publish button; it stays 0
     * until the strip is touched.
     */
    private int seekPosition;

    private float progressRatio;
    private Handler mainHandler;
    private ImageView[] previewViews;
    /**
     * Widest the left mask may grow: screen width minus both margins, e.g. 1080 - 2 * 60 = 960 px.
     */
    private int maskMaxWidth;

    /**
     * Binds the player to mPlayerView for videoPath; it is called only after the path has been
     * checked, so player stays null when initData bails out.
     */
    private void initPlayer() {
        player = PlayerKt.initPlayer(activity, videoPath, mPlayerView, null);
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
    }

    private void captureThumb(float second) {
        if (!thumbReady) {// 不再响应
            return;
        }
        thumbReady = false;
        // The file name is fixed, so each capture overwrites the last one; "-y" lets ffmpeg
        // replace it without asking, and onFinish rebuilds the same path to pass on.
        String output = new File(FileUtils.getCacheDir(), "image_temp.jpeg").getAbsolutePath();
        // Grabs exactly one frame ("-vframes 1") at the given offset and writes it as an image2
        // JPEG.
        String[] command = {"ffmpeg", "-y", "-ss", String.valueOf(second), "-i", videoPath, "-vframes", "1", "-f",
                "image2", output};

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command)
                .subscribe(new RxFFmpegResult() {
                    @Override
                    public void onError(String errorMessage) {
                        super.onError(errorMessage);
                        // Only re-arms the guard: no screen opens when FFmpeg fails, so the user
                        // can tap again.
                        thumbReady = true;
                    }

                    @Override
                    public void onFinish() {
                        thumbReady = true;
                        Intent intent = new Intent(activity, ChooseTagActivity.class);
                        intent.putExtra("imageThumb", new File(FileUtils.getCacheDir(), "image_temp.jpeg").getAbsolutePath());
                        intent.putExtra("videoPath", videoPath);
                        intent.putExtra("duration", duration);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_video;
    }

    @Override
    public void initData() {
        mTextTitle.setText(getString(R.string.tx_sel_video_pub));
        horizontalMargin = SystemUtils.dipToPx(activity, 20.0f);
        screenWidth = SystemUtils.getScreenWidth();
        maskMaxWidth = screenWidth - horizontalMargin * 2;

        videoPath = getIntent().getStringExtra("videoPath");
        // A missing or deleted file closes the screen at once, leaving player and mainHandler
        // null, which onResume and onDestroy check for.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {// path 出现问题
            finish();
            return;
        }

        duration = AudioVideoUtils.getDuration(videoPath);
        // Spacing between the eleven thumbnails, e.g. a duration of 22000 gives 2000, which is
        // handed to setDataSource divided by 1000 (2).
        int period = (int) (duration / 11.0f);

        previewViews = new ImageView[]{
                mIvPreView0, mIvPreView1, mIvPreView2, mIvPreView3,
                mIvPreView4, mIvPreView5, mIvPreView6, mIvPreView7,
                mIvPreView8, mIvPreView9, mIvPreView10
        };

        mLlImgContainer.setOnTouchListener(this);
        // mainHandler and previewViews must exist before setDataSource, because thumbCallback uses
        // both as soon as thumbnails arrive.
        mainHandler = new Handler();
        mThumbExoPlayerView.setDataSource(videoPath, period / 1000, 11, this);
        initPlayer();
        addDisposable(RxBus.getDefault().toObservable(CloseEditVideoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<CloseEditVideoEvent>() {
                    @Override
                    public void onNext(CloseEditVideoEvent closeEditVideoEvent) {
                        finish();
                    }
                }));
    }

    @Override
    public void onBackPressedSupport() {
        // The screen closes only on the OK button; cancel just dismisses the dialog.
        DialogUtils.showConfirmDialog(activity, getString(R.string.tx_aba_rec_video), getString(R.string.ok),
                (dialog, which) -> {
                    finish();
                    dialog.dismiss();
                }, getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
    }

    @OnClick(R.id.btn_set_pub)
    public void onClick() {
        // seekPosition divided by 1000 becomes the offset handed to ffmpeg's -ss.
        float second = seekPosition / 1000.0f;
        captureThumb(second);
    }

    @OnClick(R.id.iv_return)
    public void onClickFinish() {
        onBackPressedSupport();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            // Seeks to 0, then 200 ms later moves to seekPosition + 100 and stays paused, so
            // coming back to this screen shows the chosen point again.
            player.seekTo(0L);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    player.seekTo(seekPosition + 100);
                    player.setPlayWhenReady(false);
                }
            }, 200L);
        }
    }

    @Override
    public void onDestroy() {
        // Pending callbacks are removed before the player is released and nulled, because the
        // delayed onResume runnable dereferences player.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getRawX();
        ViewGroup.LayoutParams layoutParams = mIvLeftMask.getLayoutParams();
        // Mask width is the finger's screen x minus the left margin, clamped to 0..maskMaxWidth;
        // e.g. rawX 40 with a margin of 60 gives -20, which becomes 0.
        int newWidth = (int) x - horizontalMargin;
        if (newWidth < 0) {
            newWidth = 0;
        }

        layoutParams.width = newWidth > maskMaxWidth ? maskMaxWidth : newWidth;
        mIvLeftMask.setLayoutParams(layoutParams);
        // Ratio uses the clamped mask width over the strip width, e.g. a 480px mask on a 960px
        // strip gives 0.5.
        progressRatio = (layoutParams.width * 1.0f) / maskMaxWidth;// 比例
        int current = (int) (duration * progressRatio);
        LogUtils.debug(current + "======  " + progressRatio);
        // Only down and move events seek; an up event still resizes the mask but keeps the last
        // seek.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {

            // The proportional position is divided by 1000 before it is stored and used as the
            // seek target; e.g. duration 22000 at ratio 0.5 gives 11000, then 11.
            current = current / 1000;
            // Example: last seek 500 and new target 560 differ by 60, which is under 100, so no
            // seek happens; a move to 620 would seek.
            if (Math.abs(seekPosition - current) < 100) {// 与上次seek位置太近则忽略
                return true;
            }
            seekPosition = current;
            player.seekTo(current);
            player.setPlayWhenReady(false);
        }
        // Returning true for every event keeps the whole gesture coming to this listener.
        return true;
    }

    /**
     * The image load is posted to mainHandler, which initData creates, so it runs on that
     * handler's thread whichever thread reports the thumbnail; index selects previewViews slot
     * 0..10.
     */
    @Override
    public void thumbCallback(String thumbPath, int index) {
        LogUtils.debug(index + " thumbCallback   " + thumbPath);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug(index + "ImageLoader thumbCallback   " + thumbPath);
                ImageLoader.loadWithFadeNoCache(activity, thumbPath, previewViews[index]);
            }
        });
    }
}

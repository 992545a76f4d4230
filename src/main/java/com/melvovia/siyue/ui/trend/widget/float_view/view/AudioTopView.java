/*
 * Floating mini-player bar that mirrors the app's PlayerService. A PlayerCallback sets the cover
 * image, the play/pause icon, a seek bar scaled to 0–100 percent and "current/total" time text,
 * and hides the bar on stop. Building the view inflates its layout, binds it with ButterKnife and
 * calls attachToPlayer. That call publishes this view as MsApplication.audioTopView and installs
 * the callback. Window attach and detach restore or clear that global reference and the callback.
 * A seeking flag keeps playback updates from moving the thumb while the user drags, and releasing
 * the thumb seeks the service. Clicks toggle pause, open the trend detail screen or stop playback.
 */
package com.melvovia.siyue.ui.trend.widget.float_view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.AudioData;
import com.melvovia.siyue.service.PlayerService;
import com.melvovia.siyue.ui.trend.activity.TrendDetailActivity;

import app.shared.core.ui.trend.widget.floatview.PlayerCallback;
import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.LogUtils;

/**
 * des:悬浮显示音乐
 */
public class AudioTopView extends RelativeLayout  {
    public static final String TAG = "AudioTopView";

    @BindView(R.id.iv_photo)
    public ImageView mIvPhoto;
    @BindView(R.id.iv_pause_play)
    public ImageView mIvPausePlay;
    @BindView(R.id.seekbar_audio)
    public SeekBar mSeekbarAudio;
    @BindView(R.id.tv_time_audio)
    public TextView mTvTimeAudio;

    /**
     * This is the constructing context. It is used for image loading and for launching the detail
     * screen, and the photo click checks whether it is a TrendDetailActivity.
     */
    private Context context;
    /**
     * Holds the last audio the callback reported. The seek paths act only while its URL is the
     * service's current audio.
     */
    private AudioData audioData;
    /**
     * This is true from the moment a thumb drag starts until it ends. While it is true, position
     * updates leave the seek bar and the time text alone.
     */
    private boolean seeking;
    private PlayerCallback playerCallback = new PlayerCallback() {
        @Override
        public void onPlay(AudioData audioData, long duration, long playerCount) {
            AudioTopView.this.audioData = audioData;
            if (AudioTopView.this.audioData != null)
                ImageLoader.loadCircle(context, ImageUrlHelper.orEmpty(AudioTopView.this.audioData.getPhotoUrl()), mIvPhoto);
            mIvPausePlay.setImageResource(R.drawable.ic_audio_pause);
            setVisibility(VISIBLE);

            // Progress is a percentage of the total length. For example, 30000 ms played of 120000
            // ms gives 30000*100/120000 = 25. When the total is 0 the method returns before
            // dividing, so the progress and the text keep their old values.
            mSeekbarAudio.setMax(100);
            if (playerCount == 0) return;
            int i = (int) (duration * 100 / playerCount);
            LogUtils.logWithTag(TAG, "play: i = " + i);
            mSeekbarAudio.setProgress(i);
            String currentTime = StringUtils.formatTime(duration);
            String allTime = StringUtils.formatTime(playerCount);
            mTvTimeAudio.setText(currentTime + "/" + allTime);
        }

        @Override
        public void seekTo(long duration) {
            // Position updates are ignored when there is no service, no known audio, or when
            // another track is now current.
            if (MsApplication.getPlayerService() == null) return;
            if (audioData == null) return;
            if (!MsApplication.getPlayerService().isCurrentAudio(audioData.getAudioUrl()))
                return;
            long playerCount = MsApplication.getPlayerService().getDuration();
            if (playerCount != 0) {
                int i = (int) (duration * 100 / playerCount);
                if (!seeking) {
                    mSeekbarAudio.setProgress(i);
                    String currentTime = StringUtils.formatTime(duration);
                    String allTime = StringUtils.formatTime(playerCount);
                    mTvTimeAudio.setText(currentTime + "/" + allTime);
                }
            }
            // When the reported position equals the total length (this includes both being zero),
            // playback is stopped on the service.
            if (duration == playerCount) {
                MsApplication.getPlayerService().stop();
            }
        }

        @Override
        public void onStop(AudioData audioData) {
            LogUtils.logWithTag(TAG, "stop");
            AudioTopView.this.audioData = audioData;
            if (AudioTopView.this.audioData != null)
                ImageLoader.loadCircle(context, ImageUrlHelper.orEmpty(AudioTopView.this.audioData.getPhotoUrl()), mIvPhoto);
            // Stopping hides the whole bar, while pausing only swaps the icon.
            setVisibility(GONE);
        }

        @Override
        public void onPause(AudioData audioData) {
            // A null argument keeps the previously known audio, so the later seek checks still
            // have a URL to compare.
            if (audioData != null) {
                AudioTopView.this.audioData = audioData;
            }
            mIvPausePlay.setImageResource(R.drawable.ic_audio_play);

        }
    };


    public AudioTopView getSelf() {
        return this;
    }

    public void setParams(WindowManager.LayoutParams params) {

    }

    public AudioTopView(Context context) {
        this(context, null);
    }

    public AudioTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews(context);
    }

    /**
     * The layout is inflated with this view as its root, so ButterKnife finds the children under
     * it. attachToPlayer runs during construction, before the view is on any window.
     */
    private void bindViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_audio_top, this);
        ButterKnife.bind(this, view);
        attachToPlayer();

    }

    public void attachToPlayer() {
        // The global reference is replaced by each new instance. onDetachedFromWindow clears it
        // only for the instance that owns it.
        MsApplication.audioTopView = this;
        LogUtils.logWithTag(TAG, "initView");
        PlayerService service = MsApplication.getPlayerService();
        if (service != null) {
            service.setPlayerCallback(playerCallback);
        }
        // The seek bar works in percent in both directions. Its callbacks convert to and from
        // milliseconds using the service's current duration.
        mSeekbarAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This fires for the callback's own setProgress calls as well as for user drags.
                // For example, progress 25 of a 120000 ms track shows 30000 ms as the current
                // time.
                if (MsApplication.getPlayerService() == null) return;
                if (audioData == null) return;
                if (!MsApplication.getPlayerService().isCurrentAudio(audioData.getAudioUrl()))
                    return;
                long playerCount = MsApplication.getPlayerService().getDuration();
                String currentTime = StringUtils.formatTime(playerCount * progress / 100);
                String allTime = StringUtils.formatTime(playerCount);
                mTvTimeAudio.setText(currentTime + "/" + allTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the percentage becomes a position. For example, 50 of 200000 ms seeks
                // to 100000. The seeking flag is cleared even when no seek happens.
                if (MsApplication.getPlayerService() != null && audioData != null
                        && MsApplication.getPlayerService().isCurrentAudio(audioData.getAudioUrl())) {
                    long playerCount = MsApplication.getPlayerService().getDuration();
                    int process = (int) (playerCount * mSeekbarAudio.getProgress() / 100);
                    MsApplication.getPlayerService().seekTo(process, true);
                }
                seeking = false;
            }
        });
        // With audio loaded, the icon follows the service's paused state. With no service or no
        // audio, the bar starts hidden until onPlay makes it visible.
        if (service != null && service.hasAudio()) {
            service.refreshState();
            if (service.isPaused()) {
                mIvPausePlay.setImageResource(R.drawable.ic_audio_play);

            } else {
                mIvPausePlay.setImageResource(R.drawable.ic_audio_pause);
            }

        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach released the global reference and the callback.
        if (MsApplication.audioTopView == null) {
            MsApplication.audioTopView = this;
            PlayerService service = MsApplication.getPlayerService();
            if (service != null) {
                service.setPlayerCallback(playerCallback);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the global reference and the player callback set in attachToPlayer.
        if (MsApplication.audioTopView == this) {
            PlayerService service = MsApplication.getPlayerService();
            if (service != null) {
                service.setPlayerCallback((PlayerCallback) null);
            }
            MsApplication.audioTopView = null;
        }
    }

    @OnClick({R.id.iv_pause_play, R.id.tv_music_name, R.id.iv_photo, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pause_play:
                // This toggles on the service's paused state and swaps the icon to match.
                if (MsApplication.getPlayerService() == null) return;
                if (MsApplication.getPlayerService().isPaused()) {
                    MsApplication.getPlayerService().resume();
                    mIvPausePlay.setImageResource(R.drawable.ic_audio_pause);
                } else {
                    MsApplication.getPlayerService().pause();
                    mIvPausePlay.setImageResource(R.drawable.ic_audio_play);
                }
                break;
            case R.id.tv_music_name:
                break;
            // The detail screen opens only when there is audio, its dynamic id is non-zero, and
            // the context is not already a TrendDetailActivity showing that same id.
            case R.id.iv_photo:
                if (audioData == null) {
                    return;
                }
                if (audioData.getDynamicId() == 0) {
                    return;
                }
                if (context instanceof TrendDetailActivity && ((TrendDetailActivity) context).dynamicId == audioData.getDynamicId()) {
                    return;
                }
                TrendDetailActivity.launchTrendDetail(context, audioData.getDynamicId(), 2);
                break;
            case R.id.iv_delete:
                if (MsApplication.getPlayerService() == null) return;
                MsApplication.getPlayerService().stop();
                break;
        }
    }
}

/*
 * Drives a single MediaPlayer from the main thread. play resets the player onto a new source and
 * prepares it asynchronously, and the prepared listener starts playback unless a pause came first.
 * A self-reposting ticker then pushes positions to both callbacks. audioData, prepared and paused
 * are the shared state: audioData null means nothing is loaded, and stop is the only place that
 * clears it and tells the callbacks; release frees the player and runs on destroy.
 */
package com.melvovia.siyue.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.melvovia.siyue.module.bean.AudioData;

import java.io.IOException;

/**
 * Plays one trend audio at a time, bound in the app's process. Two views follow it: the audio
 * card that started it (its PlayerCallback) and the floating audio bar (its own PlayerCallback);
 * both hear the progress every half second while it plays.
 */
public class PlayerService extends Service {
    private static final int TICK_MS = 500;
    private final IBinder binder = new PlayerBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private AudioData audioData;
    /**
     * True from the prepared listener until the next play or stop; getCurrentPosition and
     * getDuration are only called while it holds.
     */
    private boolean prepared;
    /**
     * Can be set before preparation finishes; the prepared listener then leaves the player silent
     * until resume starts it.
     */
    private boolean paused;
    private app.base.core.ui.trend.widget.audio.PlayerCallback viewCallback;
    private app.shared.core.ui.trend.widget.floatview.PlayerCallback barCallback;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // The ticker ends by not reposting itself; pause, stop and play also remove any queued
            // copy, so resume and the prepared listener post it anew.
            if (player == null || !prepared || paused) {
                return;
            }
            long position = player.getCurrentPosition();
            if (viewCallback != null) {
                viewCallback.onProgress(position);
            }
            if (barCallback != null) {
                barCallback.onPlay(audioData, position, player.getDuration());
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public class PlayerBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    public void setPlayerCallback(app.base.core.ui.trend.widget.audio.PlayerCallback callback) {
        viewCallback = callback;
    }

    public void setPlayerCallback(app.shared.core.ui.trend.widget.floatview.PlayerCallback callback) {
        barCallback = callback;
    }

    /** A fresh player; what played before is dropped. */
    public void initPlayer() {
        release();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (viewCallback != null) {
                viewCallback.onStart(mp.getDuration());
            }
            // A pause during buffering is honoured here: the player is prepared but not started.
            if (!paused) {
                mp.start();
                handler.post(ticker);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (viewCallback != null) {
                viewCallback.onLoadProgress(percent);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (viewCallback != null) {
                viewCallback.onSuccess();
            }
            stop();
        });
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            return true;
        });
    }

    /** Starts audio from its url, or its file when it has no url yet. */
    public void play(AudioData audio) {
        if (player == null) {
            initPlayer();
        }
        // A queued tick of the old audio could still run once the new one is prepared and double
        // the ticker, so it is dropped first.
        handler.removeCallbacks(ticker);
        audioData = audio;
        paused = false;
        prepared = false;
        String source = audio.getAudioUrl();
        // A null or empty url falls back to audioFilePath.
        if (TextUtils.isEmpty(source)) {
            source = audio.audioFilePath;
        }
        try {
            player.reset();
            player.setDataSource(source);
            if (viewCallback != null) {
                viewCallback.onBuffering();
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // Any failure ends as a stop: audioData is cleared and both callbacks hear onStop.
            stop();
        }
    }

    public boolean hasAudio() {
        return audioData != null;
    }

    public boolean isCurrentAudio(String url) {
        // Matches on url only; a file-path source is never compared.
        return audioData != null && url != null && url.equals(audioData.getAudioUrl());
    }

    public boolean isPlaying() {
        // True during buffering too, since it checks paused and not prepared.
        return audioData != null && !paused;
    }

    public boolean isPaused() {
        return audioData != null && paused;
    }

    public boolean isPaused(String url) {
        return isCurrentAudio(url) && paused;
    }

    /** Length in ms, 0 until the audio is loaded. */
    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public void pause() {
        if (!isPlaying()) {
            return;
        }
        paused = true;
        handler.removeCallbacks(ticker);
        // Before preparation the flag alone holds playback back, as the player cannot pause yet.
        if (prepared) {
            player.pause();
        }
        if (viewCallback != null) {
            viewCallback.onPause();
        }
        if (barCallback != null) {
            barCallback.onPause(audioData);
        }
    }

    /** Pauses for other sound (a call, the music wall). */
    public void pauseMusic() {
        pause();
    }

    public void resume() {
        if (!isPaused()) {
            return;
        }
        paused = false;
        // Unprepared, only the flag clears and the prepared listener starts playback; the floating
        // bar learns of a resume from the ticker's next onPlay.
        if (prepared) {
            player.start();
            handler.post(ticker);
        }
        if (viewCallback != null) {
            viewCallback.onContinuePlay();
        }
    }

    /** Moves to position ms; notify tells the floating bar. */
    public void seekTo(int position, boolean notify) {
        // A seek before preparation is dropped, though the bar is still told when notify is set.
        if (player != null && prepared) {
            player.seekTo(position);
        }
        if (notify && barCallback != null) {
            barCallback.seekTo(position);
        }
    }

    /** Tells the floating bar the current state again. */
    public void refreshState() {
        if (barCallback == null || audioData == null) {
            return;
        }
        if (paused) {
            barCallback.onPause(audioData);
        } else {
            barCallback.onPlay(audioData, prepared ? player.getCurrentPosition() : 0, getDuration());
        }
    }

    public void stop() {
        handler.removeCallbacks(ticker);
        if (player != null) {
            // reset keeps the MediaPlayer for reuse by the next play; only release frees it.
            player.reset();
        }
        // The stopped audio is kept locally so callbacks still receive it after the state is
        // cleared; when nothing was loaded no one is told, so repeated stops stay silent.
        AudioData stopped = audioData;
        audioData = null;
        paused = false;
        prepared = false;
        if (stopped == null) {
            return;
        }
        if (viewCallback != null) {
            viewCallback.onStop();
        }
        if (barCallback != null) {
            barCallback.onStop(stopped);
        }
    }

    public void stopPlay() {
        stop();
    }

    public void release() {
        stop();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

/*
 * Builds ExoPlayer instances that loop a single video given as a path or URI string. Each method
 * creates a data source factory and builds a SimpleExoPlayer. It then registers the event
 * listener, sets repeat-all mode and the play-when-ready state, and prepares a progressive media
 * source parsed from the string. The two methods that take a PlayerView also make that view
 * visible and attach the player to it. The player is returned to the caller, and nothing here
 * releases it.
 */
package io.microshow.rxffmpeg.video.player;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class PlayerKt {
    /**
     * 初始化循环播放器，不自动播放
     */
    public static SimpleExoPlayer initPlayer(Context context, String videoPath, PlayerView view, Player.EventListener listener) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, "sampleapp");
        new MyLoadControl();
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context, new DefaultRenderersFactory(context)).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
        view.setVisibility(View.VISIBLE);
        view.setPlayer(player);
        // A null listener is simply skipped, so callers of this method may pass null.
        if (listener != null)
            player.addListener(listener);

        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // With play-when-ready false, prepare still buffers the media, but playback waits until
        // the caller sets it to true; repeat-all then restarts from the beginning each time the
        // end is reached.
        player.setPlayWhenReady(false);
        // DefaultDataSourceFactory picks file, asset or network loading from the URI scheme, so a
        // plain path with no scheme is read as a local file.
        player.prepare(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoPath)));
        return player;
    }

    /**
     * Built the same way as the view-taking initPlayer, but play-when-ready is true, so playback
     * starts on its own once enough media is buffered.
     */
    public static SimpleExoPlayer initPlayerOnline(Context context, String videoPath, PlayerView view, Player.EventListener listener) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, "sampleapp");
        new MyLoadControl();
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context, new DefaultRenderersFactory(context)).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
        view.setVisibility(View.VISIBLE);
        view.setPlayer(player);
        if (listener != null)
            player.addListener(listener);

        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setPlayWhenReady(true);
        player.prepare(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoPath)));
        return player;
    }

    /**
     * No view is attached here, so any video surface has to be set by the caller, and the
     * builder's default renderers and load control are used.
     */
    public static SimpleExoPlayer initPlayer(Context context, String videoPath, Player.EventListener listener) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, "sampleapp");
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).setTrackSelector(new DefaultTrackSelector()).build();
        // Unlike the other two methods, this one adds the listener without a null check.
        player.addListener(listener);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setPlayWhenReady(true);
        player.prepare(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoPath)));
        return player;
    }

}

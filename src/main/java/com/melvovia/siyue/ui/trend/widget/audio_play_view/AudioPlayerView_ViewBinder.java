/*
 * Provides ButterKnife's binder for AudioPlayerView: bind wraps the target, finder and source in
 * an AudioPlayerView_ViewBinding and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.trend.widget.audio_play_view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.base.core.ui.trend.widget.audio.AudioPlayerView_ViewBinding;

public final class AudioPlayerView_ViewBinder implements ViewBinder<AudioPlayerView> {
    @Override
    public Unbinder bind(Finder finder, AudioPlayerView target, Object source) {
        return new AudioPlayerView_ViewBinding<>(target, finder, source);
    }
}

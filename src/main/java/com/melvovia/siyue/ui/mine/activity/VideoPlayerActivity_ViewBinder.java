/*
 * Hands ButterKnife binding for VideoPlayerActivity to VideoPlayerActivityUnbinder, which is built
 * from the target, finder and source and returned as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.VideoPlayerActivityUnbinder;

public final class VideoPlayerActivity_ViewBinder implements ViewBinder<VideoPlayerActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoPlayerActivity target, Object source) {
    return new VideoPlayerActivityUnbinder<>(target, finder, source);
  }
}

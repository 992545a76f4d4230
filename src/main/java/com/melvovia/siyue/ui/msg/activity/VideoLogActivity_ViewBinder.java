package com.melvovia.siyue.ui.msg.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.msg.binding.VideoLogActivityBinder;

/**
 * ButterKnife binder for VideoLogActivity. Binding is handed to VideoLogActivityBinder.
 */
public final class VideoLogActivity_ViewBinder implements ViewBinder<VideoLogActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoLogActivity target, Object source) {
    return new VideoLogActivityBinder<>(target, finder, source);
  }
}

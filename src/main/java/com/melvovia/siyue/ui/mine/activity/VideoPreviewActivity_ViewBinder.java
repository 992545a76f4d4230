/*
 * Hands ButterKnife binding for VideoPreviewActivity to VideoPreviewActivityBinder, which is built
 * from the target, finder and source and returned as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.VideoPreviewActivityBinder;

public final class VideoPreviewActivity_ViewBinder implements ViewBinder<VideoPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoPreviewActivity target, Object source) {
    return new VideoPreviewActivityBinder<>(target, finder, source);
  }
}

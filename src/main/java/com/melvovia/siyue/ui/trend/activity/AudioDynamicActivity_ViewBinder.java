/*
 * Implements the ButterKnife ViewBinder for AudioDynamicActivity: bind hands the target activity,
 * the finder and the source to a new AudioDynamicActivityUnbinder and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lib.core.ui.trend.activity.AudioDynamicActivityUnbinder;

public final class AudioDynamicActivity_ViewBinder implements ViewBinder<AudioDynamicActivity> {
  @Override
  public Unbinder bind(final Finder finder, final AudioDynamicActivity target, Object source) {
    return new AudioDynamicActivityUnbinder<>(target, finder, source);
  }
}

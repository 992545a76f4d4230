/*
 * Implements the ButterKnife ViewBinder for AudioRecordActivity: bind passes the target, the
 * finder and the source to a new AudioRecordActivityUnbinder and returns it.
 */
package com.melvovia.siyue.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lib.core.ui.trend.activity.AudioRecordActivityUnbinder;

public final class AudioRecordActivity_ViewBinder implements ViewBinder<AudioRecordActivity> {
  @Override
  public Unbinder bind(final Finder finder, final AudioRecordActivity target, Object source) {
    return new AudioRecordActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Implements the ButterKnife ViewBinder for AudioRecordTestActivity: bind gives the target, the
 * finder and the source to a new AudioRecordTestActivityUnbinder and returns it.
 */
package com.melvovia.siyue.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lib.core.ui.trend.activity.AudioRecordTestActivityUnbinder;

public final class AudioRecordTestActivity_ViewBinder implements ViewBinder<AudioRecordTestActivity> {
  @Override
  public Unbinder bind(final Finder finder, final AudioRecordTestActivity target, Object source) {
    return new AudioRecordTestActivityUnbinder<>(target, finder, source);
  }
}

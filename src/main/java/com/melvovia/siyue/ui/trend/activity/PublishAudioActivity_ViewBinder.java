/*
 * Binds PublishAudioActivity's views by handing the target activity, finder and source to a new
 * ActivityBinder.
 */
package com.melvovia.siyue.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.lib.ui.binder.activity.ActivityBinder;

public final class PublishAudioActivity_ViewBinder implements ViewBinder<PublishAudioActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishAudioActivity target, Object source) {
    return new ActivityBinder<PublishAudioActivity>(target, finder, source);
  }
}

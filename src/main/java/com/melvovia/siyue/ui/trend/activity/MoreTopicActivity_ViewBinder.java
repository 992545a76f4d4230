/*
 * Butter Knife binder for MoreTopicActivity: bind passes the target, finder and source to a
 * MoreTopicActivityViewBinding and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.common.core.ui.trend.binder.MoreTopicActivityViewBinding;

public final class MoreTopicActivity_ViewBinder implements ViewBinder<MoreTopicActivity> {
  @Override
  public Unbinder bind(Finder finder, MoreTopicActivity target, Object source) {
    return new MoreTopicActivityViewBinding<>(target, finder, source);
  }
}

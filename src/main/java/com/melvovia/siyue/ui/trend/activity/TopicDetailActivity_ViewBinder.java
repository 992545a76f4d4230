/*
 * Binds TopicDetailActivity's views by returning a TopicActivityUnbinder built from the target,
 * finder and source. The caller later uses it to unbind.
 */
package com.melvovia.siyue.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.common.ui.trend.binding.TopicActivityUnbinder;

public final class TopicDetailActivity_ViewBinder implements ViewBinder<TopicDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, TopicDetailActivity target, Object source) {
    return new TopicActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Binds a ChooseTopicActivity by returning, as ButterKnife's Unbinder, a
 * ChooseTopicActivityUnbinder built from the target activity, the finder and the source object.
 */
package com.melvovia.siyue.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lib.core.ui.trend.binder.ChooseTopicActivityUnbinder;

public final class ChooseTopicActivity_ViewBinder implements ViewBinder<ChooseTopicActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseTopicActivity target, Object source) {
    return new ChooseTopicActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Connects ButterKnife view binding for ChooseDynamicActivity: bind passes the finder, the target
 * and the source to ChooseDynamicActivityBinder and returns that object as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.ChooseDynamicActivityBinder;

public final class ChooseDynamicActivity_ViewBinder implements ViewBinder<ChooseDynamicActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseDynamicActivity target, Object source) {
    return new ChooseDynamicActivityBinder<>(target, finder, source);
  }
}

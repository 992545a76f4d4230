/*
 * Binds a HotTrendActivity by returning, as ButterKnife's Unbinder, a HotTrendActivityUnbinder
 * built from the target activity, the finder and the source object.
 */
package com.melvovia.siyue.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lib.core.ui.trend.binder.HotTrendActivityUnbinder;

public final class HotTrendActivity_ViewBinder implements ViewBinder<HotTrendActivity> {
  @Override
  public Unbinder bind(Finder finder, HotTrendActivity target, Object source) {
    return new HotTrendActivityUnbinder<>(target, finder, source);
  }
}

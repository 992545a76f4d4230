/*
 * Binds TrendDetailActivity's views by returning a TrendActivityUnbinder built from the target,
 * finder and source. The caller later uses it to unbind.
 */
package com.melvovia.siyue.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.common.ui.trend.binding.TrendActivityUnbinder;

public final class TrendDetailActivity_ViewBinder implements ViewBinder<TrendDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendDetailActivity target, Object source) {
    return new TrendActivityUnbinder<>(target, finder, source);
  }
}

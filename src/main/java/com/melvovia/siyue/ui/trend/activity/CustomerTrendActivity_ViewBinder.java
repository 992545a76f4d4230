/*
 * Binds a CustomerTrendActivity by returning, as ButterKnife's Unbinder, a
 * CustomerTrendActivityUnbinder built from the target activity, the finder and the source object.
 */
package com.melvovia.siyue.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lib.core.ui.trend.binder.CustomerTrendActivityUnbinder;

public final class CustomerTrendActivity_ViewBinder implements ViewBinder<CustomerTrendActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerTrendActivity target, Object source) {
    return new CustomerTrendActivityUnbinder<>(target, finder, source);
  }
}

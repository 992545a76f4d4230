/*
 * Hands ButterKnife binding of RechargeActivity to ActivityBinder, passing the target, finder and
 * source through unchanged to build the returned Unbinder.
 */
package com.melvovia.siyue.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.common.core.ui.base.binder.ActivityBinder;

public final class RechargeActivity_ViewBinder implements ViewBinder<RechargeActivity> {
  @Override
  public Unbinder bind(Finder finder, RechargeActivity target, Object source) {
    return new ActivityBinder<RechargeActivity>(target, finder, source);
  }
}

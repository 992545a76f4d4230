/*
 * Butter Knife entry point for CashSuccessActivity: bind returns a CashSuccessUnbinder built from
 * the target, finder and source as its Unbinder.
 */
package com.melvovia.siyue.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.common.core.ui.order.binder.CashSuccessUnbinder;

public final class CashSuccessActivity_ViewBinder implements ViewBinder<CashSuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, CashSuccessActivity target, Object source) {
    return new CashSuccessUnbinder<>(target, finder, source);
  }
}

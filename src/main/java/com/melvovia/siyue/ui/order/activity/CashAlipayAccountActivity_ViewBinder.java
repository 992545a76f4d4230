/*
 * Hands view binding for CashAlipayAccountActivity to a CashAccountUnbinder built from the
 * activity, the finder and the source, and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.main.lib.ui.order.binding.CashAccountUnbinder;

public final class CashAlipayAccountActivity_ViewBinder implements ViewBinder<CashAlipayAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, CashAlipayAccountActivity target, Object source) {
    return new CashAccountUnbinder<>(target, finder, source);
  }
}

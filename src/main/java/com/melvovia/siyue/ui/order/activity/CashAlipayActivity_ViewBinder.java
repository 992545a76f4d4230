/*
 * Hands view binding for CashAlipayActivity to a CashAlipayUnbinder built from the activity,
 * finder and source, and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.main.lib.ui.order.binding.CashAlipayUnbinder;

public final class CashAlipayActivity_ViewBinder implements ViewBinder<CashAlipayActivity> {
  @Override
  public Unbinder bind(Finder finder, CashAlipayActivity target, Object source) {
    return new CashAlipayUnbinder<>(target, finder, source);
  }
}

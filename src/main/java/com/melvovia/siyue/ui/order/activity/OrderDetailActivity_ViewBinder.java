/*
 * Butter Knife entry point for OrderDetailActivity: bind returns an OrderDetailUnbinder built from
 * the target, finder and source as its Unbinder.
 */
package com.melvovia.siyue.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.common.core.ui.order.binder.OrderDetailUnbinder;

public final class OrderDetailActivity_ViewBinder implements ViewBinder<OrderDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailActivity target, Object source) {
    return new OrderDetailUnbinder<>(target, finder, source);
  }
}

/*
 * Lets ButterKnife bind an OrderDetailDialog.Builder: bind constructs the matching binding, which
 * fills the builder's view fields and is returned as their Unbinder.
 */
package com.melvovia.siyue.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailDialog$Builder_ViewBinder implements ViewBinder<OrderDetailDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailDialog.Builder target, Object source) {
    return new OrderDetailDialog$Builder_ViewBinding<>(target, finder, source);
  }
}

/*
 * Binds ProductOrderActivity's views and click handlers by delegating the work to
 * ProductOrderBinding.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.ProductOrderBinding;

public final class ProductOrderActivity_ViewBinder implements ViewBinder<ProductOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, ProductOrderActivity target, Object source) {
    return new ProductOrderBinding<>(target, finder, source);
  }
}

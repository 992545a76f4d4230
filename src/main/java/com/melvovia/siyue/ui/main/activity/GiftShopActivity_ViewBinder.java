/*
 * Binds GiftShopActivity for ButterKnife by returning a GiftShopActivityBinder built from the
 * target, finder and source.
 */
package com.melvovia.siyue.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.GiftShopActivityBinder;

public final class GiftShopActivity_ViewBinder implements ViewBinder<GiftShopActivity> {
  @Override
  public Unbinder bind(Finder finder, GiftShopActivity target, Object source) {
    return new GiftShopActivityBinder<>(target, finder, source);
  }
}

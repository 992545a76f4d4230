/*
 * Links ButterKnife's ViewBinder for PendantShopActivity to PendantShopBinding, which receives the
 * target, finder and source and is returned as the Unbinder.
 */
package com.melvovia.siyue.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.common.lib.ui.main.activity.PendantShopBinding;

public final class PendantShopActivity_ViewBinder implements ViewBinder<PendantShopActivity> {
  @Override
  public Unbinder bind(Finder finder, PendantShopActivity target, Object source) {
    return new PendantShopBinding<>(target, finder, source);
  }
}

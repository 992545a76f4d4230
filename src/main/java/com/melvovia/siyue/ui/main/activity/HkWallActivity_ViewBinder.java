/*
 * Binds HkWallActivity for ButterKnife by returning an HkWallActivityBinder built from the target,
 * finder and source as its Unbinder.
 */
package com.melvovia.siyue.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.common.ui.main.binding.HkWallActivityBinder;

public final class HkWallActivity_ViewBinder implements ViewBinder<HkWallActivity> {
  @Override
  public Unbinder bind(Finder finder, HkWallActivity target, Object source) {
    return new HkWallActivityBinder<>(target, finder, source);
  }
}

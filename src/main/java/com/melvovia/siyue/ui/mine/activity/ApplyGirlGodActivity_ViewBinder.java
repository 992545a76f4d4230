/*
 * ButterKnife view binder for ApplyGirlGodActivity; it delegates to ApplyGirlGodActivityBinder and
 * returns that as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.base.ui.mine.binding.ApplyGirlGodActivityBinder;

public final class ApplyGirlGodActivity_ViewBinder implements ViewBinder<ApplyGirlGodActivity> {
  @Override
  public Unbinder bind(Finder finder, ApplyGirlGodActivity target, Object source) {
    return new ApplyGirlGodActivityBinder<>(target, finder, source);
  }
}

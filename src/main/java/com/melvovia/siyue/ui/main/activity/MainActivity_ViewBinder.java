/*
 * Binds MainActivity for ButterKnife by returning a MainActivityBinder built from the target,
 * finder and source.
 */
package com.melvovia.siyue.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.common.ui.main.binding.MainActivityBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivityBinder<>(target, finder, source);
  }
}

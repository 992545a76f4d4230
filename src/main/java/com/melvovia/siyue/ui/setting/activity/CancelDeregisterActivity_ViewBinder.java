/*
 * Butter Knife entry point for CancelDeregisterActivity; bind passes target, finder and source to
 * a new CancelDeregisterBinder and returns it as the Unbinder for later unbinding.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.CancelDeregisterBinder;

public final class CancelDeregisterActivity_ViewBinder implements ViewBinder<CancelDeregisterActivity> {
  @Override
  public Unbinder bind(Finder finder, CancelDeregisterActivity target, Object source) {
    return new CancelDeregisterBinder<>(target, finder, source);
  }
}

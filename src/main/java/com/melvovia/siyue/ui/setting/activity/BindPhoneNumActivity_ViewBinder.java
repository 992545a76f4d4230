/*
 * Butter Knife entry point for BindPhoneNumActivity; bind passes target, finder and source to a
 * new BindPhoneNumBinder and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.BindPhoneNumBinder;

public final class BindPhoneNumActivity_ViewBinder implements ViewBinder<BindPhoneNumActivity> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneNumActivity target, Object source) {
    return new BindPhoneNumBinder<>(target, finder, source);
  }
}

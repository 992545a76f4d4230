/*
 * Supplies Butter Knife's binder for LoginBindPhoneActivity; bind returns a BindingUnbinder built
 * from the target, finder and source it receives.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.BindingUnbinder;

public final class LoginBindPhoneActivity_ViewBinder implements ViewBinder<LoginBindPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginBindPhoneActivity target,
      Object source) {
    return new BindingUnbinder<>(target, finder, source);
  }
}

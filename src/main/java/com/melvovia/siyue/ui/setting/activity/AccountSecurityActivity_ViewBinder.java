/*
 * Supplies ButterKnife's binder for AccountSecurityActivity by handing the target, finder and
 * source to an ActivityUnbinder.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.ActivityUnbinder;

public final class AccountSecurityActivity_ViewBinder implements ViewBinder<AccountSecurityActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountSecurityActivity target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }
}

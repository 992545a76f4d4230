/*
 * Binds an AccountSafeActivity's views by passing the target, finder and source to
 * ActivityBindingHolder, which is returned as the Unbinder.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.ActivityBindingHolder;

public final class AccountSafeActivity_ViewBinder implements ViewBinder<AccountSafeActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountSafeActivity target, Object source) {
    return new ActivityBindingHolder<>(target, finder, source);
  }
}

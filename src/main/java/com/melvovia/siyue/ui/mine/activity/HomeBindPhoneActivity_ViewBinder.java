/*
 * Butter Knife view binder for HomeBindPhoneActivity: bind passes the target, finder and source to
 * HomeBindPhoneUnbinder and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.HomeBindPhoneUnbinder;

public final class HomeBindPhoneActivity_ViewBinder implements ViewBinder<HomeBindPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, HomeBindPhoneActivity target, Object source) {
    return new HomeBindPhoneUnbinder<>(target, finder, source);
  }
}

/*
 * Butter Knife view binder for LoginPhoneActivity: bind passes target, finder and source to
 * LoginPhoneActivityBinder and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.LoginPhoneActivityBinder;

public final class LoginPhoneActivity_ViewBinder implements ViewBinder<com.melvovia.siyue.ui.mine.activity.LoginPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, com.melvovia.siyue.ui.mine.activity.LoginPhoneActivity target, Object source) {
    return new LoginPhoneActivityBinder<>(target, finder, source);
  }
}

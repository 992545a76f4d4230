/*
 * Connects ButterKnife view binding for AuthPhoneActivity: bind passes the finder, the target and
 * the source to AuthPhoneActivityBinder and returns that object as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.AuthPhoneActivityBinder;

public final class AuthPhoneActivity_ViewBinder implements ViewBinder<AuthPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, AuthPhoneActivity target, Object source) {
    return new AuthPhoneActivityBinder<>(target, finder, source);
  }
}

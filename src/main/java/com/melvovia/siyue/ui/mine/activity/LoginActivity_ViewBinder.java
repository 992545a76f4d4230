/*
 * Butter Knife entry point for LoginActivity: bind wraps target, finder and source in a
 * LoginBinding, whose Unbinder later releases the bindings.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.main.core.ui.mine.binding.LoginBinding;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginBinding<>(target, finder, source);
  }
}

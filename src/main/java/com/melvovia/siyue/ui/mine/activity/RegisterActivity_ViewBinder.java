/*
 * Binds RegisterActivity's views by handing the target, finder and source to RegisterBinding,
 * which also serves as the returned Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.RegisterBinding;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    return new RegisterBinding<>(target, finder, source);
  }
}

/*
 * Binds LogoutActivity's views by handing the target, finder and source to LogoutBinder and
 * returning that binder as the Unbinder.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.LogoutBinder;

/**
 * {@link LogoutActivity} 用的 ViewBinder.
 * 
 */
public final class LogoutActivity_ViewBinder implements ViewBinder<LogoutActivity> {
  @Override
  public Unbinder bind(Finder finder, LogoutActivity target, Object source) {
    return new LogoutBinder<>(target, finder, source);
  }
}

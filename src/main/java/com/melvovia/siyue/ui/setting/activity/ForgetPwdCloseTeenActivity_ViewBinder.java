/*
 * Binds ForgetPwdCloseTeenActivity's views by handing the target, finder and source to
 * ForgetPwdCloseTeenBinder and returning that binder as the Unbinder.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.ForgetPwdCloseTeenBinder;

/**
 * {@link ForgetPwdCloseTeenActivity} 用的 ViewBinder.
 * 
 */
public final class ForgetPwdCloseTeenActivity_ViewBinder implements ViewBinder<ForgetPwdCloseTeenActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetPwdCloseTeenActivity target, Object source) {
    return new ForgetPwdCloseTeenBinder<>(target, finder, source);
  }
}

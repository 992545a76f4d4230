/*
 * Binds CloseTeenSecretActivity's views by handing the target, finder and source to
 * CloseTeenSecretBinder and returning that binder as the Unbinder.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.CloseTeenSecretBinder;

/**
 * {@link CloseTeenSecretActivity} 用的 ViewBinder.
 * 
 */
public final class CloseTeenSecretActivity_ViewBinder implements ViewBinder<CloseTeenSecretActivity> {
  @Override
  public Unbinder bind(Finder finder, CloseTeenSecretActivity target, Object source) {
    return new CloseTeenSecretBinder<>(target, finder, source);
  }
}

/*
 * Binds ChangePhoneActivity's views by handing the target, finder and source to ChangePhoneBinder
 * and returning that binder as the Unbinder.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.ChangePhoneBinder;

/**
 * {@link ChangePhoneActivity} 用的 ViewBinder.
 * 
 */
public final class ChangePhoneActivity_ViewBinder implements ViewBinder<ChangePhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangePhoneActivity target, Object source) {
    return new ChangePhoneBinder<>(target, finder, source);
  }
}

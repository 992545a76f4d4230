/*
 * Creates the view binding for VerificationPhoneActivity by returning a PhoneBinding built from
 * the target, finder and source.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.common.core.ui.setting.binding.PhoneBinding;

public final class VerificationPhoneActivity_ViewBinder implements ViewBinder<VerificationPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, VerificationPhoneActivity target, Object source) {
    return new PhoneBinding<>(target, finder, source);
  }
}

/*
 * Butter Knife ViewBinder for OneKeyStealthActivity that passes the target, finder and source to a
 * new OneKeyStealthBinder.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.OneKeyStealthBinder;

public final class OneKeyStealthActivity_ViewBinder implements ViewBinder<OneKeyStealthActivity> {
  @Override
  public Unbinder bind(Finder finder, OneKeyStealthActivity target, Object source) {
    return new OneKeyStealthBinder<>(target, finder, source);
  }
}

/*
 * Binds an AboutActivity's views by passing the target, finder and source to ActivityBinding,
 * which is returned as the Unbinder.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.ActivityBinding;

public final class AboutActivity_ViewBinder implements ViewBinder<AboutActivity> {
  @Override
  public Unbinder bind(Finder finder, AboutActivity target, Object source) {
    return new ActivityBinding<>(target, finder, source);
  }
}

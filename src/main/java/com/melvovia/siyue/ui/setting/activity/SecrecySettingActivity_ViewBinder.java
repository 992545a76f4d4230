/*
 * Connects `SecrecySettingActivity` to ButterKnife by returning a new `SecrecySettingBinder` built
 * from the target, finder and source for each bind call.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.SecrecySettingBinder;

public final class SecrecySettingActivity_ViewBinder implements ViewBinder<SecrecySettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SecrecySettingActivity target, Object source) {
    return new SecrecySettingBinder<>(target, finder, source);
  }
}

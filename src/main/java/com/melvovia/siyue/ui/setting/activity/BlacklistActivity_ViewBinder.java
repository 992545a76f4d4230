/*
 * Butter Knife entry point for BlacklistActivity; bind passes target, finder and source to a new
 * BlacklistBinder and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.BlacklistBinder;

public final class BlacklistActivity_ViewBinder implements ViewBinder<BlacklistActivity> {
  @Override
  public Unbinder bind(Finder finder, BlacklistActivity target, Object source) {
    return new BlacklistBinder<>(target, finder, source);
  }
}

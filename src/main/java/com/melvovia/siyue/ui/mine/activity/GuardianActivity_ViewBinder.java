/*
 * Butter Knife view binder for GuardianActivity: bind passes the target, finder and source to
 * GuardianUnbinder and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.GuardianUnbinder;

public final class GuardianActivity_ViewBinder implements ViewBinder<GuardianActivity> {
  @Override
  public Unbinder bind(Finder finder, GuardianActivity target, Object source) {
    return new GuardianUnbinder<>(target, finder, source);
  }
}

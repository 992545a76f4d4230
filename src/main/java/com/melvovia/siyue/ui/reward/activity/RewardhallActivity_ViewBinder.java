/*
 * Supplies Butter Knife view binding for the reward hall screen, returning an ActivityUnbinder
 * built from the target, finder and source objects.
 */
package com.melvovia.siyue.ui.reward.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lib.core.app.ui.reward.activity.ActivityUnbinder;

public final class RewardhallActivity_ViewBinder implements ViewBinder<RewardhallActivity> {
  @Override
  public Unbinder bind(Finder finder, RewardhallActivity target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }
}

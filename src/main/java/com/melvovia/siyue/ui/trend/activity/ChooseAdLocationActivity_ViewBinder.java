/*
 * Connects Butter Knife to ChooseAdLocationActivity: bind builds a
 * ChooseAdLocationActivity_ViewBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.melvovia.siyue.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.shared.lib.ui.trend.activity.ChooseAdLocationActivity_ViewBinding;

public final class ChooseAdLocationActivity_ViewBinder implements ViewBinder<ChooseAdLocationActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseAdLocationActivity target, Object source) {
    return new ChooseAdLocationActivity_ViewBinding<>(target, finder, source);
  }
}

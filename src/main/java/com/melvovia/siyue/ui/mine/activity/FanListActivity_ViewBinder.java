/*
 * Butter Knife binder that hands binding of FanListActivity to FanListBinding and returns that
 * object as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.FanListBinding;

public final class FanListActivity_ViewBinder implements ViewBinder<FanListActivity> {
  @Override
  public Unbinder bind(Finder finder, FanListActivity target, Object source) {
    return new FanListBinding<>(target, finder, source);
  }
}

/*
 * Binds MainListActivity's views by returning an ActivityUnbinder built from the target activity,
 * the finder and the view source.
 */
package com.melvovia.siyue.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.ActivityUnbinder;

public final class MainListActivity_ViewBinder implements ViewBinder<MainListActivity> {
  @Override
  public Unbinder bind(Finder finder, MainListActivity target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Connects GroupIMActivity to ButterKnife by returning a GroupIMActivityUnbinder built from the
 * target, finder and source; the view lookups happen in that unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.GroupIMActivityUnbinder;

public final class GroupIMActivity_ViewBinder implements ViewBinder<com.melvovia.siyue.ui.mine.activity.GroupIMActivity> {
  @Override
  public Unbinder bind(Finder finder, final com.melvovia.siyue.ui.mine.activity.GroupIMActivity target,
      Object source) {
    return new GroupIMActivityUnbinder<com.melvovia.siyue.ui.mine.activity.GroupIMActivity>(target, finder, source);
  }
}

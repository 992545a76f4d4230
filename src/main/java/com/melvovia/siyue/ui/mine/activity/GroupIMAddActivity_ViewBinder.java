/*
 * Connects GroupIMAddActivity to ButterKnife by returning a GroupIMAddActivityUnbinder built from
 * the target, finder and source; the view lookups happen in that unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.GroupIMAddActivityUnbinder;

public final class GroupIMAddActivity_ViewBinder implements ViewBinder<com.melvovia.siyue.ui.mine.activity.GroupIMAddActivity> {
  @Override
  public Unbinder bind(Finder finder, final com.melvovia.siyue.ui.mine.activity.GroupIMAddActivity target,
      Object source) {
    return new GroupIMAddActivityUnbinder<com.melvovia.siyue.ui.mine.activity.GroupIMAddActivity>(target, finder, source);
  }
}

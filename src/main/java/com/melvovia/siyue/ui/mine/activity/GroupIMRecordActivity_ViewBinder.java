/*
 * Connects GroupIMRecordActivity to ButterKnife by returning a GroupIMRecordActivityUnbinder built
 * from the target, finder and source; the view lookups happen in that unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.GroupIMRecordActivityUnbinder;

public final class GroupIMRecordActivity_ViewBinder implements ViewBinder<com.melvovia.siyue.ui.mine.activity.GroupIMRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, final com.melvovia.siyue.ui.mine.activity.GroupIMRecordActivity target,
      Object source) {
    return new GroupIMRecordActivityUnbinder<com.melvovia.siyue.ui.mine.activity.GroupIMRecordActivity>(target, finder, source);
  }
}

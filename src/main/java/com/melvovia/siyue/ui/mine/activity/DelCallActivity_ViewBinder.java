/*
 * Connects the view-binding hook for DelCallActivity by returning a DelCallActivityBinder built
 * from the target, finder and source.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.DelCallActivityBinder;

public final class DelCallActivity_ViewBinder implements ViewBinder<DelCallActivity> {
  @Override
  public Unbinder bind(Finder finder, DelCallActivity target, Object source) {
    return new DelCallActivityBinder<>(target, finder, source);
  }
}

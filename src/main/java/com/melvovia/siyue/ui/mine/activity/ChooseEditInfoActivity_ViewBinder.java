/*
 * Connects ButterKnife view binding for ChooseEditInfoActivity: bind passes the finder, the target
 * and the source to ChooseEditInfoActivityBinder and returns that object as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.ChooseEditInfoActivityBinder;

public final class ChooseEditInfoActivity_ViewBinder implements ViewBinder<ChooseEditInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseEditInfoActivity target, Object source) {
    return new ChooseEditInfoActivityBinder<>(target, finder, source);
  }
}

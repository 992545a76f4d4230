/*
 * Lets ButterKnife bind UpdateToGoddessActivity by passing the target, finder and source to an
 * UpdateToGoddessActivityUnbinder, which it returns as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.UpdateToGoddessActivityUnbinder;

public final class UpdateToGoddessActivity_ViewBinder implements ViewBinder<UpdateToGoddessActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdateToGoddessActivity target, Object source) {
    return new UpdateToGoddessActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Lets ButterKnife bind UnbindActivity by passing target, finder and source to an
 * UnbindActivityUnbinder, which it returns as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.UnbindActivityUnbinder;

public final class UnbindActivity_ViewBinder implements ViewBinder<UnbindActivity> {
  @Override
  public Unbinder bind(Finder finder, UnbindActivity target, Object source) {
    return new UnbindActivityUnbinder<>(target, finder, source);
  }
}

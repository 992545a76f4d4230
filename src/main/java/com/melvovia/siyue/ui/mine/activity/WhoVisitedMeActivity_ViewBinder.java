package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.WhoVisitedMeActivityBinder;

/**
 * Hooks ButterKnife's bind step for WhoVisitedMeActivity to WhoVisitedMeActivityBinder, which gets
 * the target, finder and source and is returned as the Unbinder.
 */
public final class WhoVisitedMeActivity_ViewBinder implements ViewBinder<WhoVisitedMeActivity> {
  @Override
  public Unbinder bind(Finder finder, WhoVisitedMeActivity target, Object source) {
    return new WhoVisitedMeActivityBinder<>(target, finder, source);
  }
}

/*
 * Connects ButterKnife view binding for BecomeGoddessActivity: bind passes the finder, the target
 * and the source to BecomeGoddessActivityBinder and returns that object as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.BecomeGoddessActivityBinder;

public final class BecomeGoddessActivity_ViewBinder implements ViewBinder<BecomeGoddessActivity> {
  @Override
  public Unbinder bind(Finder finder, BecomeGoddessActivity target, Object source) {
    return new BecomeGoddessActivityBinder<>(target, finder, source);
  }
}

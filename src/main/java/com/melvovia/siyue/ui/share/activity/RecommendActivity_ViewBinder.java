/*
 * Binds RecommendActivity and returns the created RecommendActivityBinder as the Unbinder, with
 * its type argument inferred from the target by the diamond operator.
 */
package com.melvovia.siyue.ui.share.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lib.core.ui.share.binder.RecommendActivityBinder;

public final class RecommendActivity_ViewBinder implements ViewBinder<com.melvovia.siyue.ui.share.activity.RecommendActivity> {
  @Override
  public Unbinder bind(Finder finder, com.melvovia.siyue.ui.share.activity.RecommendActivity target,
      Object source) {
    // Delegates binding to RecommendActivityBinder, passing the target, finder and source unchanged.
    return new RecommendActivityBinder<>(target,
        finder, source);
  }
}

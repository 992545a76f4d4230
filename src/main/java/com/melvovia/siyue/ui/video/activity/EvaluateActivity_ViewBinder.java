/*
 * Hands ButterKnife binding for EvaluateActivity to EvaluateActivityBinding, which gets the
 * target, finder and source and is returned as the Unbinder.
 */
package com.melvovia.siyue.ui.video.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.video.bind.EvaluateActivityBinding;

public final class EvaluateActivity_ViewBinder implements ViewBinder<EvaluateActivity> {
  @Override
  public Unbinder bind(Finder finder, EvaluateActivity target, Object source) {
    return new EvaluateActivityBinding<>(target, finder, source);
  }
}

/*
 * ButterKnife calls bind with a Finder and the source holding the views; the returned
 * ComplainActivityBinding is the Unbinder the activity's views are released through.
 */
package com.melvovia.siyue.ui.video.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.video.bind.ComplainActivityBinding;

/**
 * ButterKnife binder for ComplainActivity. Binding is handed to ComplainActivityBinding.
 */
public final class ComplainActivity_ViewBinder implements ViewBinder<ComplainActivity> {
  @Override
  public Unbinder bind(Finder finder, ComplainActivity target, Object source) {
    return new ComplainActivityBinding<>(target, finder, source);
  }
}

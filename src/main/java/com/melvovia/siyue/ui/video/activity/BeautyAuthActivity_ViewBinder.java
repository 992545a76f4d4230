/*
 * A ButterKnife ViewBinder for BeautyAuthActivity that hands all binding and unbinding to a shared
 * ActivityUnbinder built from the target, the finder and the source.
 */
package com.melvovia.siyue.ui.video.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.video.bind.ActivityUnbinder;

public final class BeautyAuthActivity_ViewBinder implements ViewBinder<BeautyAuthActivity> {
  @Override
  public Unbinder bind(Finder finder, BeautyAuthActivity target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }
}

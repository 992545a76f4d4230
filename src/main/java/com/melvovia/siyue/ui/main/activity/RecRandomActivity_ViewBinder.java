/*
 * Links ButterKnife's ViewBinder for RecRandomActivity to RecRandomBinding, which receives the
 * target, finder and source and is returned as the Unbinder.
 */
package com.melvovia.siyue.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.common.lib.ui.main.activity.RecRandomBinding;

public final class RecRandomActivity_ViewBinder implements ViewBinder<RecRandomActivity> {
  @Override
  public Unbinder bind(Finder finder, RecRandomActivity target, Object source) {
    return new RecRandomBinding<>(target, finder, source);
  }
}

/*
 * Butter Knife entry point for HuakaiQuoActivity: bind wraps target, finder and source in a
 * HuakaiQuoBinding, whose Unbinder later releases the bindings.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.main.core.ui.mine.binding.HuakaiQuoBinding;

public final class HuakaiQuoActivity_ViewBinder implements ViewBinder<HuakaiQuoActivity> {
  @Override
  public Unbinder bind(Finder finder, HuakaiQuoActivity target, Object source) {
    return new HuakaiQuoBinding<>(target, finder, source);
  }
}

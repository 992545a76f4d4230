/*
 * Butter Knife entry point for HuakaiPosterActivity: bind wraps target, finder and source in a
 * HuakaiPosterBinding, whose Unbinder later releases the bindings.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.main.core.ui.mine.binding.HuakaiPosterBinding;

public final class HuakaiPosterActivity_ViewBinder implements ViewBinder<HuakaiPosterActivity> {
  @Override
  public Unbinder bind(Finder finder, HuakaiPosterActivity target, Object source) {
    return new HuakaiPosterBinding<>(target, finder, source);
  }
}

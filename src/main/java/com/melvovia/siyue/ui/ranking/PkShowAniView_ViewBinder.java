/*
 * Connects ButterKnife's view binding for PkShowAniView by returning a ViewUnbinder built from the
 * target, finder and source.
 */
package com.melvovia.siyue.ui.ranking;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.common.core.ui.binding.ViewUnbinder;

public final class PkShowAniView_ViewBinder implements ViewBinder<PkShowAniView> {
  @Override
  public Unbinder bind(Finder finder, final PkShowAniView target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }
}

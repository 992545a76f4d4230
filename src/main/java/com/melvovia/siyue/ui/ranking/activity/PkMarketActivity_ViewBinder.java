/*
 * Binds the PK market screen's views by returning a PkMarketActivityUnbinder built from the
 * target, the finder and the source.
 */
package com.melvovia.siyue.ui.ranking.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.common.config.binding.ranking.PkMarketActivityUnbinder;

public final class PkMarketActivity_ViewBinder implements ViewBinder<PkMarketActivity> {
  @Override
  public Unbinder bind(Finder finder, PkMarketActivity target, Object source) {
    return new PkMarketActivityUnbinder<>(target, finder, source);
  }
}

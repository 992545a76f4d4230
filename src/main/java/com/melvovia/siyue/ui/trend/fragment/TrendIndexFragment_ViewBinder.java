/*
 * Connects ButterKnife to TrendIndexFragment: bind passes the target, finder and source to
 * TrendIndexFragmentBinder and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.trend.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.trend.binding.TrendIndexFragmentBinder;

public final class TrendIndexFragment_ViewBinder implements ViewBinder<TrendIndexFragment> {
  @Override
  public Unbinder bind(Finder finder, TrendIndexFragment target, Object source) {
    return new TrendIndexFragmentBinder<>(target, finder, source);
  }
}

/*
 * Connects ButterKnife to TrendFragment: bind passes the target, finder and source to
 * TrendFragmentBinder and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.trend.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.trend.binding.TrendFragmentBinder;

public final class TrendFragment_ViewBinder implements ViewBinder<TrendFragment> {
  @Override
  public Unbinder bind(Finder finder, TrendFragment target, Object source) {
    return new TrendFragmentBinder<>(target, finder, source);
  }
}

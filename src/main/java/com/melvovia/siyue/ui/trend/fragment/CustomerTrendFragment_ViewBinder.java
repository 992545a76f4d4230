/*
 * Connects ButterKnife to CustomerTrendFragment: bind passes the target, finder and source to
 * CustomerTrendFragmentBinder and returns that object as the Unbinder.
 */
package com.melvovia.siyue.ui.trend.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.trend.binding.CustomerTrendFragmentBinder;

public final class CustomerTrendFragment_ViewBinder implements ViewBinder<CustomerTrendFragment> {
  @Override
  public Unbinder bind(Finder finder, CustomerTrendFragment target, Object source) {
    return new CustomerTrendFragmentBinder<>(target, finder, source);
  }
}

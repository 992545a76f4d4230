/*
 * Hands the binding library a CustomerInfoFragmentBinding that attaches this fragment's annotated
 * views from the given source.
 */
package com.melvovia.siyue.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.dialog.CustomerInfoFragmentBinding;

public final class CustomerInfoFragment_ViewBinder implements ViewBinder<CustomerInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, CustomerInfoFragment target, Object source) {
    return new CustomerInfoFragmentBinding<>(target, finder, source);
  }
}

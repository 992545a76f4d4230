/*
 * Binds PromoteHistoryFragment's views through ButterKnife: bind passes the fragment, finder and
 * source to a PromoteHistoryFragmentUnbinder and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.base.view.binder.fragment.PromoteHistoryFragmentUnbinder;

public final class PromoteHistoryFragment_ViewBinder implements ViewBinder<PromoteHistoryFragment> {
  @Override
  public Unbinder bind(Finder finder, PromoteHistoryFragment target, Object source) {
    return new PromoteHistoryFragmentUnbinder<>(target, finder, source);
  }
}

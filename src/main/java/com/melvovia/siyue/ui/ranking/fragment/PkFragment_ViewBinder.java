/*
 * Binds the views of a PkFragment by returning a FragmentBinder built from the target, finder and
 * source, which serves as the Unbinder.
 */
package com.melvovia.siyue.ui.ranking.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.base.core.ui.view.binder.FragmentBinder;

public final class PkFragment_ViewBinder implements ViewBinder<PkFragment> {
  @Override
  public Unbinder bind(Finder finder, PkFragment target, Object source) {
    return new FragmentBinder<>(target, finder, source);
  }
}

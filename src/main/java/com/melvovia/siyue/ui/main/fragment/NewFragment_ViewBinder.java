/*
 * ButterKnife binder for NewFragment: bind hands the target, finder and source to
 * NewFragmentUnbinder and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.dialog.NewFragmentUnbinder;

public final class NewFragment_ViewBinder implements ViewBinder<NewFragment> {
  @Override
  public Unbinder bind(Finder finder, NewFragment target, Object source) {
    return new NewFragmentUnbinder<>(target, finder, source);
  }
}

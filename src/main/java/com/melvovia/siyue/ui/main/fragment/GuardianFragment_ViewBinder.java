package com.melvovia.siyue.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.dialog.GuardianFragmentBinder;

/**
 * ButterKnife binder for GuardianFragment. Binding is handed to GuardianFragmentBinder.
 */
public final class GuardianFragment_ViewBinder implements ViewBinder<GuardianFragment> {
  @Override
  public Unbinder bind(Finder finder, GuardianFragment target, Object source) {
    return new GuardianFragmentBinder<>(target, finder, source);
  }
}

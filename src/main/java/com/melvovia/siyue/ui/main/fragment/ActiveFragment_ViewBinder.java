/*
 * Butter Knife view binder for ActiveFragment that hands the target, finder and source to
 * ActiveFragmentBinding and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.dialog.ActiveFragmentBinding;

public final class ActiveFragment_ViewBinder implements ViewBinder<ActiveFragment> {
  @Override
  public Unbinder bind(Finder finder, final ActiveFragment target, Object source) {
    return new ActiveFragmentBinding<>(target, finder, source);
  }
}

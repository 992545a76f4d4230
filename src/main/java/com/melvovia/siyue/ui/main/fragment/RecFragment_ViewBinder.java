/*
 * ButterKnife binder for RecFragment; bind returns a RecFragmentUnbinder built from the target,
 * finder and source.
 */
package com.melvovia.siyue.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.dialog.RecFragmentUnbinder;

public final class RecFragment_ViewBinder implements ViewBinder<RecFragment> {
  @Override
  public Unbinder bind(Finder finder, RecFragment target, Object source) {
    return new RecFragmentUnbinder<>(target, finder, source);
  }
}

/*
 * Binds the views of a PkGradeFragment by returning a GradeFragmentBinder built from the target,
 * finder and source, which serves as the Unbinder.
 */
package com.melvovia.siyue.ui.ranking.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.base.core.ui.view.binder.GradeFragmentBinder;

public final class PkGradeFragment_ViewBinder implements ViewBinder<PkGradeFragment> {
  @Override
  public Unbinder bind(Finder finder, PkGradeFragment target, Object source) {
    return new GradeFragmentBinder<>(target, finder, source);
  }
}

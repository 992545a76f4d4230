/*
 * Butter Knife binder for RankIndexFragment: bind passes the target, finder and source to a new
 * RankIndexFragmentUnbinder and returns it.
 */
package com.melvovia.siyue.ui.ranking.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.base.core.ui.ranking.binder.RankIndexFragmentUnbinder;

public final class RankIndexFragment_ViewBinder implements ViewBinder<RankIndexFragment> {
  @Override
  public Unbinder bind(Finder finder, RankIndexFragment target, Object source) {
    return new RankIndexFragmentUnbinder<>(target, finder, source);
  }
}

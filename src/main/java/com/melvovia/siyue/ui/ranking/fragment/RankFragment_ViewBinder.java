/*
 * Butter Knife binder for RankFragment: bind passes the target, finder and source to a new
 * RankFragmentUnbinder and returns it.
 */
package com.melvovia.siyue.ui.ranking.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.base.core.ui.ranking.binder.RankFragmentUnbinder;

public final class RankFragment_ViewBinder implements ViewBinder<RankFragment> {
  @Override
  public Unbinder bind(Finder finder, RankFragment target, Object source) {
    return new RankFragmentUnbinder<>(target, finder, source);
  }
}

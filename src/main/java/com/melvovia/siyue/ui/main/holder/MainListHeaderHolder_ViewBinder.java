/*
 * Implements ButterKnife's ViewBinder for MainListHeaderHolder by handing the target, finder and
 * source to a new MainListHeaderHolderUnbinder and returning it.
 */
package com.melvovia.siyue.ui.main.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import base.core.app.ui.main.binding.MainListHeaderHolderUnbinder;

public final class MainListHeaderHolder_ViewBinder
    implements ViewBinder<MainListHeaderHolder> {
  @Override
  public Unbinder bind(Finder finder, MainListHeaderHolder target, Object source) {
    return new MainListHeaderHolderUnbinder<>(target, finder, source);
  }
}

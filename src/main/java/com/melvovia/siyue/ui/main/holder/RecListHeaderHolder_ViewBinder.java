/*
 * Implements ButterKnife's ViewBinder for RecListHeaderHolder by passing the target, finder and
 * source to a new RecListHeaderHolderUnbinder and returning it.
 */
package com.melvovia.siyue.ui.main.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import base.core.app.ui.main.binding.RecListHeaderHolderUnbinder;

public final class RecListHeaderHolder_ViewBinder
    implements ViewBinder<RecListHeaderHolder> {
  @Override
  public Unbinder bind(Finder finder, RecListHeaderHolder target, Object source) {
    return new RecListHeaderHolderUnbinder<>(target, finder, source);
  }
}

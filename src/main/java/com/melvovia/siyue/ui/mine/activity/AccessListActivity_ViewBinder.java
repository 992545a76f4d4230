/*
 * Implements ButterKnife's ViewBinder for AccessListActivity by passing the target, finder and
 * source to a new AccessListActivityUnbinder and returning it.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import base.core.app.ui.mine.binding.AccessListActivityUnbinder;

public final class AccessListActivity_ViewBinder
    implements ViewBinder<AccessListActivity> {
  @Override
  public Unbinder bind(Finder finder, AccessListActivity target, Object source) {
    return new AccessListActivityUnbinder<>(target, finder, source);
  }
}

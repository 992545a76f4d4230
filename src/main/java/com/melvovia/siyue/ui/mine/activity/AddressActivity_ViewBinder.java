/*
 * Implements ButterKnife's ViewBinder for AddressActivity by passing the target, finder and source
 * to a new AddressActivityUnbinder and returning it.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import base.core.app.ui.mine.binding.AddressActivityUnbinder;

public final class AddressActivity_ViewBinder
    implements ViewBinder<AddressActivity> {
  @Override
  public Unbinder bind(Finder finder, AddressActivity target, Object source) {
    return new AddressActivityUnbinder<>(target, finder, source);
  }
}

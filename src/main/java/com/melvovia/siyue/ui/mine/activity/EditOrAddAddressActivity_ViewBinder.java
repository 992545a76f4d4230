/*
 * Butter Knife binder that hands binding of EditOrAddAddressActivity to EditAddressBinding and
 * returns that object as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.EditAddressBinding;

public final class EditOrAddAddressActivity_ViewBinder implements ViewBinder<EditOrAddAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, EditOrAddAddressActivity target, Object source) {
    return new EditAddressBinding<>(target, finder, source);
  }
}

/*
 * Binds EditInfoActivity by passing the target, finder and source to EditInfoActivityUnbinder and
 * returning it as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.EditInfoActivityUnbinder;

public final class EditInfoActivity_ViewBinder implements ViewBinder<EditInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, EditInfoActivity target, Object source) {
    return new EditInfoActivityUnbinder<EditInfoActivity>(target, finder, source);
  }
}

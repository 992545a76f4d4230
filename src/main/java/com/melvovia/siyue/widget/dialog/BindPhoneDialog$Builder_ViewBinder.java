/*
 * ButterKnife binder whose bind creates the view binding for a BindPhoneDialog.Builder and returns
 * it as the Unbinder that later releases it.
 */
package com.melvovia.siyue.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindPhoneDialog$Builder_ViewBinder implements ViewBinder<BindPhoneDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneDialog.Builder target, Object source) {
    return new BindPhoneDialog$Builder_ViewBinding<>(target, finder, source);
  }
}

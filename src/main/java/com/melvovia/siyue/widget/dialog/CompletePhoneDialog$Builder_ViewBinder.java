/*
 * Implements ButterKnife's ViewBinder for CompletePhoneDialog.Builder by handing each bind call to
 * a new CompletePhoneDialog$Builder_ViewBinding that does the lookups.
 */
package com.melvovia.siyue.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompletePhoneDialog$Builder_ViewBinder implements ViewBinder<CompletePhoneDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, CompletePhoneDialog.Builder target, Object source) {
    return new CompletePhoneDialog$Builder_ViewBinding<>(target, finder, source);
  }
}

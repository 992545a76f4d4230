/*
 * Satisfies ButterKnife's ViewBinder contract for PkConfirmDialog.Builder by passing the finder,
 * target and source into a new binding object.
 */
package com.melvovia.siyue.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PkConfirmDialog$Builder_ViewBinder implements ViewBinder<PkConfirmDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, PkConfirmDialog.Builder target, Object source) {
    return new PkConfirmDialog$Builder_ViewBinding<>(target, finder, source);
  }
}

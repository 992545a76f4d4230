/*
 * Satisfies ButterKnife's ViewBinder contract for PendantXufeiDialog.Builder by passing the
 * finder, target and source straight into a new binding object.
 */
package com.melvovia.siyue.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PendantXufeiDialog$Builder_ViewBinder implements ViewBinder<PendantXufeiDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, PendantXufeiDialog.Builder target, Object source) {
    return new PendantXufeiDialog$Builder_ViewBinding<>(target, finder, source);
  }
}

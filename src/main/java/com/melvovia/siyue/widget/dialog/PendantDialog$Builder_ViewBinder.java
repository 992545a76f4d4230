/*
 * Lets ButterKnife bind a PendantDialog.Builder: bind constructs the matching binding, which fills
 * the builder's view fields and is returned as their Unbinder.
 */
package com.melvovia.siyue.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PendantDialog$Builder_ViewBinder implements ViewBinder<PendantDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, PendantDialog.Builder target, Object source) {
    return new PendantDialog$Builder_ViewBinding<>(target, finder, source);
  }
}

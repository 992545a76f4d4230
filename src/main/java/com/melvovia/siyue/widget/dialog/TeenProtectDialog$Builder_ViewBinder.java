/*
 * Plugs the Builder into ButterKnife: each bind call creates a fresh
 * TeenProtectDialog$Builder_ViewBinding over the given source view.
 */
package com.melvovia.siyue.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeenProtectDialog$Builder_ViewBinder implements ViewBinder<TeenProtectDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, TeenProtectDialog.Builder target, Object source) {
    return new TeenProtectDialog$Builder_ViewBinding<>(target, finder, source);
  }
}

/*
 * Connects the choose-person Builder to its view bindings: bind() only constructs a
 * HkWallChoosePersonDialog$Builder_ViewBinding, which does every lookup itself.
 */
package com.melvovia.siyue.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HkWallChoosePersonDialog$Builder_ViewBinder implements ViewBinder<HkWallChoosePersonDialog.Builder> {
  @Override
  public Unbinder bind(final Finder finder, final HkWallChoosePersonDialog.Builder target, Object source) {
    return new HkWallChoosePersonDialog$Builder_ViewBinding<>(target, finder, source);
  }
}

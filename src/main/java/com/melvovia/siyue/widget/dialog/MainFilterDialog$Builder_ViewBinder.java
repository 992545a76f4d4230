/*
 * Gives ButterKnife a factory for binding a MainFilterDialog.Builder. bind only constructs the
 * binding object, which does all view lookup and listener wiring.
 */
package com.melvovia.siyue.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFilterDialog$Builder_ViewBinder implements ViewBinder<MainFilterDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, MainFilterDialog.Builder target, Object source) {
    return new MainFilterDialog$Builder_ViewBinding<>(target, finder, source);
  }
}

/*
 * Creates the binding that fills a HkTrendAitDialog.Builder's view fields and click listeners from
 * the given source, and returns it as that builder's unbinder.
 */
package com.melvovia.siyue.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HkTrendAitDialog$Builder_ViewBinder implements ViewBinder<HkTrendAitDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, HkTrendAitDialog.Builder target, Object source) {
    return new HkTrendAitDialog$Builder_ViewBinding<>(target, finder, source);
  }
}

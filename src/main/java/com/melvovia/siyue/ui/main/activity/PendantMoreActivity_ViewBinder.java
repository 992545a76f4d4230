/*
 * Binds PendantMoreActivity's views by returning a PendantActivityUnbinder built from the target
 * activity, the finder and the view source.
 */
package com.melvovia.siyue.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.PendantActivityUnbinder;

public final class PendantMoreActivity_ViewBinder implements ViewBinder<PendantMoreActivity> {
  @Override
  public Unbinder bind(Finder finder, PendantMoreActivity target, Object source) {
    return new PendantActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Connects ButterKnife to KeyWordDynamicHeaderHolder: bind passes the target, finder and source to
 * KeyWordDynamicHeaderHolderBinder and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.trend.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.trend.holder.KeyWordDynamicHeaderHolderBinder;

public final class KeyWordDynamicHeaderHolder_ViewBinder implements ViewBinder<KeyWordDynamicHeaderHolder> {
  @Override
  public Unbinder bind(Finder finder, KeyWordDynamicHeaderHolder target, Object source) {
    return new KeyWordDynamicHeaderHolderBinder<>(target, finder, source);
  }
}

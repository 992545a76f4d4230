/*
 * Implements Butter Knife's ViewBinder for TrendListHeaderHolder by returning a
 * TrendListHeaderHolderBinder built from the target, the finder and the source view.
 */
package com.melvovia.siyue.ui.trend.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.trend.holder.TrendListHeaderHolderBinder;

// Generated code from Butter Knife. Do not modify!
public final class TrendListHeaderHolder_ViewBinder implements ViewBinder<TrendListHeaderHolder> {
  @Override
  public Unbinder bind(Finder finder, TrendListHeaderHolder target, Object source) {
    return new TrendListHeaderHolderBinder<>(target, finder, source);
  }
}

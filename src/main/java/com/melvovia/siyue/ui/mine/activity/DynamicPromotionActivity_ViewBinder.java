/*
 * Connects the view-binding hook for DynamicPromotionActivity by returning a
 * DynamicPromotionActivityUnbinder built from the target, finder and source arguments.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.DynamicPromotionActivityUnbinder;

public final class DynamicPromotionActivity_ViewBinder implements ViewBinder<DynamicPromotionActivity> {
  @Override
  public Unbinder bind(Finder finder, DynamicPromotionActivity target, Object source) {
    return new DynamicPromotionActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Binds DynamicPromotionHistoryActivity by handing the target, finder and source to
 * ActivityUnbinder and returning that object as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.ActivityUnbinder;

public final class DynamicPromotionHistoryActivity_ViewBinder implements ViewBinder<DynamicPromotionHistoryActivity> {
  @Override
  public Unbinder bind(Finder finder, DynamicPromotionHistoryActivity target, Object source) {
    return new ActivityUnbinder<DynamicPromotionHistoryActivity>(target, finder, source);
  }
}

/*
 * Binds DynamicPromotionPayActivity by passing the target, finder and source to
 * PayActivityUnbinder and returning it as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.PayActivityUnbinder;

public final class DynamicPromotionPayActivity_ViewBinder implements ViewBinder<DynamicPromotionPayActivity> {
  @Override
  public Unbinder bind(Finder finder, DynamicPromotionPayActivity target, Object source) {
    return new PayActivityUnbinder<DynamicPromotionPayActivity>(target, finder, source);
  }
}

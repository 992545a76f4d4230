/*
 * Butter Knife binding entry for WishListActivity: bind passes the target, finder and source to an
 * ActivityBinder and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.common.ui.mine.binding.ActivityBinder;

public final class WishListActivity_ViewBinder implements ViewBinder<WishListActivity> {
  @Override
  public Unbinder bind(Finder finder, final WishListActivity target, Object source) {
    return new ActivityBinder<WishListActivity>(target, finder, source);
  }
}

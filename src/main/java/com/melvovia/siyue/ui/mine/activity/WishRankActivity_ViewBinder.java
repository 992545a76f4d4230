/*
 * Hands ButterKnife binding of a WishRankActivity to WishRankViewBinding, giving it the target,
 * the view finder and the source to look views up in.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.base.core.ui.mine.binding.WishRankViewBinding;

public final class WishRankActivity_ViewBinder implements ViewBinder<WishRankActivity> {
  @Override
  public Unbinder bind(Finder finder, WishRankActivity target, Object source) {
    return new WishRankViewBinding<>(target, finder, source);
  }
}

/*
 * ButterKnife view binder for FollowListActivity: bind passes the target, finder and source to
 * FollowListBinding and returns that object as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.common.ui.page.binding.FollowListBinding;

public final class FollowListActivity_ViewBinder implements ViewBinder<FollowListActivity> {
  public FollowListActivity_ViewBinder() {
  }

  @NonNull
  @Override
  public Unbinder bind(@NonNull Finder finder, @NonNull FollowListActivity target,
      @Nullable Object source) {
    return new FollowListBinding<>(target, finder, source);
  }
}

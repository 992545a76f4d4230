/*
 * ButterKnife view binder for FeedbackActivity: bind hands the target, finder and source to
 * FeedbackBinding and returns that object as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.FeedbackBinding;

public final class FeedbackActivity_ViewBinder implements ViewBinder<FeedbackActivity> {
  public FeedbackActivity_ViewBinder() {
  }

  @NonNull
  @Override
  public Unbinder bind(@NonNull Finder finder, @NonNull FeedbackActivity target,
      @Nullable Object source) {
    return new FeedbackBinding<>(target, finder, source);
  }
}

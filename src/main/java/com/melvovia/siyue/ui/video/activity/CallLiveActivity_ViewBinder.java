/*
 * ButterKnife calls bind with a Finder and the source that holds the views; the returned
 * CallLiveActivityBinding is the Unbinder that releases them.
 */
package com.melvovia.siyue.ui.video.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.video.bind.CallLiveActivityBinding;

/**
 * Hands view binding for CallLiveActivity to CallLiveActivityBinding.
 */
public final class CallLiveActivity_ViewBinder implements ViewBinder<CallLiveActivity> {
  @Override
  public Unbinder bind(Finder finder, CallLiveActivity target, Object source) {
    return new CallLiveActivityBinding<>(target, finder, source);
  }
}

/*
 * bind returns a FollowFragmentBinder built from the target, finder and source; that same object
 * is what the caller later uses to unbind.
 */
package com.melvovia.siyue.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.dialog.FollowFragmentBinder;

/**
 * ButterKnife binder for FollowFragment. Binding is handed to FollowFragmentBinder.
 */
public final class FollowFragment_ViewBinder implements ViewBinder<FollowFragment> {
  @Override
  public Unbinder bind(Finder finder, FollowFragment target, Object source) {
    return new FollowFragmentBinder<>(target, finder, source);
  }
}

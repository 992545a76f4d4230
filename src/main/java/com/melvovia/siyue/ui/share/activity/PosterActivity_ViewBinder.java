/*
 * Binds PosterActivity by returning a new ActivityBinder built from the target, finder and source,
 * and that binder also serves as the returned Unbinder.
 */
package com.melvovia.siyue.ui.share.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lib.core.ui.share.binder.ActivityBinder;

public final class PosterActivity_ViewBinder implements ViewBinder<com.melvovia.siyue.ui.share.activity.PosterActivity> {
  @Override
  public Unbinder bind(Finder finder, com.melvovia.siyue.ui.share.activity.PosterActivity target,
      Object source) {
    return new ActivityBinder<com.melvovia.siyue.ui.share.activity.PosterActivity>(target,
        finder, source);
  }
}

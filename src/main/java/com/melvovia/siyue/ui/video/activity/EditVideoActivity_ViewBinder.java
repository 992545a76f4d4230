/*
 * Hands ButterKnife binding for EditVideoActivity to EditVideoActivityBinding, which gets the
 * target, finder and source and serves as the returned Unbinder.
 */
package com.melvovia.siyue.ui.video.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.video.bind.EditVideoActivityBinding;

public final class EditVideoActivity_ViewBinder implements ViewBinder<EditVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, EditVideoActivity target, Object source) {
    return new EditVideoActivityBinding<>(target, finder, source);
  }
}

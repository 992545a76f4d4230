/*
 * Binds PhotoActivity's views and click handlers by delegating to PhotoBinding.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.PhotoBinding;

public final class PhotoActivity_ViewBinder implements ViewBinder<PhotoActivity> {
  @Override
  public Unbinder bind(Finder finder, PhotoActivity target, Object source) {
    return new PhotoBinding<>(target, finder, source);
  }
}

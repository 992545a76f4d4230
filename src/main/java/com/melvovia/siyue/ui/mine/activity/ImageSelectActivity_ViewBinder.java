/*
 * Butter Knife entry point for ImageSelectActivity: bind wraps target, finder and source in an
 * ImageSelectBinding, whose Unbinder later releases the bindings.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.main.core.ui.mine.binding.ImageSelectBinding;

public final class ImageSelectActivity_ViewBinder implements ViewBinder<ImageSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, ImageSelectActivity target, Object source) {
    return new ImageSelectBinding<>(target, finder, source);
  }
}

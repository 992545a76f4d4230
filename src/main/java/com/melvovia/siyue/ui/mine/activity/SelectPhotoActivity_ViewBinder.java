/*
 * Butter Knife view binder for SelectPhotoActivity; bind returns a SelectPhotoActivityUnbinder
 * built from the target, finder and source.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.base.ui.mine.binding.SelectPhotoActivityUnbinder;

public final class SelectPhotoActivity_ViewBinder implements ViewBinder<SelectPhotoActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectPhotoActivity target, Object source) {
    return new SelectPhotoActivityUnbinder<>(target, finder, source);
  }
}

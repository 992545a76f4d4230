/*
 * Butter Knife entry point that binds an ApplyTagActivity by returning an
 * ApplyTagActivity_ViewBinding built from the target, finder and source.
 */
package com.melvovia.siyue.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.ApplyTagActivity_ViewBinding;

public final class ApplyTagActivity_ViewBinder implements ViewBinder<ApplyTagActivity> {
  @Override
  public Unbinder bind(Finder finder, ApplyTagActivity target, Object source) {
    return new ApplyTagActivity_ViewBinding<>(target, finder, source);
  }
}

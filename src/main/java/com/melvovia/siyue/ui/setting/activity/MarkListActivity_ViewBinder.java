/*
 * Butter Knife ViewBinder for MarkListActivity that passes the target, finder and source to a new
 * MarkListBinder.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.MarkListBinder;

public final class MarkListActivity_ViewBinder implements ViewBinder<MarkListActivity> {
  @Override
  public Unbinder bind(Finder finder, MarkListActivity target, Object source) {
    return new MarkListBinder<>(target, finder, source);
  }
}

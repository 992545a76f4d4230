/*
 * Butter Knife view binder for SelSendGroupIMActivity; bind passes the target, finder and source
 * to SelSendGroupIMActivityUnbinder and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.base.ui.mine.binding.SelSendGroupIMActivityUnbinder;

public final class SelSendGroupIMActivity_ViewBinder implements ViewBinder<SelSendGroupIMActivity> {
  @Override
  public Unbinder bind(Finder finder, SelSendGroupIMActivity target, Object source) {
    return new SelSendGroupIMActivityUnbinder<>(target, finder, source);
  }
}

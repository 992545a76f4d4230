/*
 * Butter Knife entry point that binds a WebViewActivity by returning a WebViewActivity_ViewBinding
 * built from the target, finder and source.
 */
package com.melvovia.siyue.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.common.binding.WebViewActivity_ViewBinding;

public final class WebViewActivity_ViewBinder implements ViewBinder<WebViewActivity> {
  @Override
  public Unbinder bind(Finder finder, WebViewActivity target, Object source) {
    return new WebViewActivity_ViewBinding<>(target, finder, source);
  }
}

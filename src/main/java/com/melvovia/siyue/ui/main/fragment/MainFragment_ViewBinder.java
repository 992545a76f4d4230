/*
 * Binds views for MainFragment by returning a MainFragmentBinder built from the target, the finder
 * and the source.
 */
package com.melvovia.siyue.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.dialog.MainFragmentBinder;

public final class MainFragment_ViewBinder implements ViewBinder<MainFragment> {
  @Override
  public Unbinder bind(Finder finder, MainFragment target, Object source) {
    return new MainFragmentBinder<>(target, finder, source);
  }
}

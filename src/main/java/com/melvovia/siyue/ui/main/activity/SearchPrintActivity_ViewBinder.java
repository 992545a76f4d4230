/*
 * Butter Knife ViewBinder that builds a SearchPrintActivity_ViewBinding for the given target,
 * finder and source as the Unbinder.
 */
package com.melvovia.siyue.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.SearchPrintActivity_ViewBinding;

public final class SearchPrintActivity_ViewBinder implements ViewBinder<SearchPrintActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchPrintActivity target, Object source) {
    return new SearchPrintActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Butter Knife ViewBinder that builds a SearchMusicPrintActivity_ViewBinding for the given target,
 * finder and source and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.SearchMusicPrintActivity_ViewBinding;

public final class SearchMusicPrintActivity_ViewBinder implements ViewBinder<SearchMusicPrintActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchMusicPrintActivity target, Object source) {
    return new SearchMusicPrintActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Butter Knife ViewBinder that builds a SearchMusicResultActivity_ViewBinding for the given
 * target, finder and source and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.SearchMusicResultActivity_ViewBinding;

public final class SearchMusicResultActivity_ViewBinder implements ViewBinder<SearchMusicResultActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchMusicResultActivity target, Object source) {
    return new SearchMusicResultActivity_ViewBinding<>(target, finder, source);
  }
}

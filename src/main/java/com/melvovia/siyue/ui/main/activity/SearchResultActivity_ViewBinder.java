/*
 * Creates the ButterKnife binding for SearchResultActivity by building a
 * SearchResultActivity_ViewBinding from the target, finder and source, and returns it as the
 * Unbinder.
 */
package com.melvovia.siyue.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.SearchResultActivity_ViewBinding;

public final class SearchResultActivity_ViewBinder implements ViewBinder<SearchResultActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchResultActivity target, Object source) {
    return new SearchResultActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Lets ButterKnife bind TagActivity by passing target, finder and source to a TagActivityUnbinder,
 * which it returns as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.TagActivityUnbinder;

public final class TagActivity_ViewBinder implements ViewBinder<TagActivity> {
  @Override
  public Unbinder bind(Finder finder, TagActivity target, Object source) {
    return new TagActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Returns a new ChooseTagActivity_ViewBinding as the Unbinder each time ButterKnife binds a
 * ChooseTagActivity target from a source.
 */
package com.melvovia.siyue.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.ChooseTagActivity_ViewBinding;

public final class ChooseTagActivity_ViewBinder implements ViewBinder<ChooseTagActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseTagActivity target, Object source) {
    return new ChooseTagActivity_ViewBinding<>(target, finder, source);
  }
}

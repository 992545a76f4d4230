/*
 * Lets ButterKnife bind Test1Activity by passing target, finder and source to a
 * Test1ActivityUnbinder, which it returns as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.Test1ActivityUnbinder;

public final class Test1Activity_ViewBinder implements ViewBinder<Test1Activity> {
  @Override
  public Unbinder bind(Finder finder, Test1Activity target, Object source) {
    return new Test1ActivityUnbinder<>(target, finder, source);
  }
}

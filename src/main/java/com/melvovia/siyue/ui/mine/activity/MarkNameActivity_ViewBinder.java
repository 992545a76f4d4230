/*
 * Hands view binding for MarkNameActivity to MarkNameActivityBinder, which receives the target
 * activity, finder and source.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.MarkNameActivityBinder;

public final class MarkNameActivity_ViewBinder implements ViewBinder<MarkNameActivity> {
  @Override public Unbinder bind(Finder finder, MarkNameActivity target, Object source) {
    return new MarkNameActivityBinder<>(target, finder, source);
  }
}

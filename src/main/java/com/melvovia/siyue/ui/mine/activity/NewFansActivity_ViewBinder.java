/*
 * Hands view binding for NewFansActivity to NewFansActivityBinder, which receives the target
 * activity, finder and source.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.NewFansActivityBinder;

public final class NewFansActivity_ViewBinder implements ViewBinder<NewFansActivity> {
  @Override public Unbinder bind(Finder finder, NewFansActivity target, Object source) {
    return new NewFansActivityBinder<>(target, finder, source);
  }
}

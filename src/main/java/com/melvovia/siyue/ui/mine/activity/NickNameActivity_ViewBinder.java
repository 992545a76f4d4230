/*
 * Hands view binding for NickNameActivity to NickNameActivityBinder, which receives the target
 * activity, finder and source.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.mine.binding.NickNameActivityBinder;

public final class NickNameActivity_ViewBinder implements ViewBinder<NickNameActivity> {
  @Override public Unbinder bind(Finder finder, NickNameActivity target, Object source) {
    return new NickNameActivityBinder<>(target, finder, source);
  }
}

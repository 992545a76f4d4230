/*
 * Binds ChooseServerActivity by returning a ChooseServerActivityBinder, built from the target,
 * finder and source, as the Unbinder that undoes the binding.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.common.base.ui.mine.binding.ChooseServerActivityBinder;

public final class ChooseServerActivity_ViewBinder
  implements ViewBinder<ChooseServerActivity>
{
  @Override
  public Unbinder bind(Finder finder, ChooseServerActivity target, Object source)
  {
    return new ChooseServerActivityBinder<>(target, finder, source);
  }
}

/*
 * Binds CompleteInfoActivity by returning a CompleteInfoActivityBinder, built from the target,
 * finder and source, as the Unbinder that undoes the binding.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.CompleteInfoActivityBinder;

public final class CompleteInfoActivity_ViewBinder
  implements ViewBinder<CompleteInfoActivity>
{
  @Override
  public Unbinder bind(Finder finder, CompleteInfoActivity target, Object source)
  {
    return new CompleteInfoActivityBinder<>(target, finder, source);
  }
}

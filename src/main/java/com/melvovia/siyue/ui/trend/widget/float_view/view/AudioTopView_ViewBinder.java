/*
 * A ButterKnife ViewBinder for AudioTopView that hands all binding and unbinding to a shared
 * ViewUnbinder built from the target, the finder and the source.
 */
package com.melvovia.siyue.ui.trend.widget.float_view.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.shared.core.ui.trend.widget.floatview.binding.ViewUnbinder;

public final class AudioTopView_ViewBinder implements ViewBinder<AudioTopView> {
  @Override
  public Unbinder bind(Finder finder, AudioTopView target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }
}

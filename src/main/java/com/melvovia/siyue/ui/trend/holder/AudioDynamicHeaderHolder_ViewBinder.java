/*
 * Connects ButterKnife to AudioDynamicHeaderHolder: bind passes the target, finder and source to
 * AudioDynamicHeaderHolderBinder and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.trend.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.trend.holder.AudioDynamicHeaderHolderBinder;

public final class AudioDynamicHeaderHolder_ViewBinder implements ViewBinder<AudioDynamicHeaderHolder> {
  @Override
  public Unbinder bind(Finder finder, AudioDynamicHeaderHolder target, Object source) {
    return new AudioDynamicHeaderHolderBinder<>(target, finder, source);
  }
}

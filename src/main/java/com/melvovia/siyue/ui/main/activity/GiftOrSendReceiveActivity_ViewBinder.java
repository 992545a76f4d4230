/*
 * Lets ButterKnife bind GiftOrSendReceiveActivity by handing the target, finder and source to
 * GiftOrSendReceiveActivityBinder and returning it as the Unbinder.
 */
package com.melvovia.siyue.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.GiftOrSendReceiveActivityBinder;

public final class GiftOrSendReceiveActivity_ViewBinder implements ViewBinder<GiftOrSendReceiveActivity> {
  @Override
  public Unbinder bind(Finder finder, GiftOrSendReceiveActivity target, Object source) {
    return new GiftOrSendReceiveActivityBinder<>(target, finder, source);
  }
}

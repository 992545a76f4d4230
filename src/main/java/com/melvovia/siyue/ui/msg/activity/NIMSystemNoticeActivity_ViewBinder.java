package com.melvovia.siyue.ui.msg.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.msg.binding.SystemNoticeActivityBinder;

/**
 * ButterKnife binder for NIMSystemNoticeActivity. Binding is handed to SystemNoticeActivityBinder.
 */
public final class NIMSystemNoticeActivity_ViewBinder implements ViewBinder<NIMSystemNoticeActivity> {
  @Override
  public Unbinder bind(Finder finder, NIMSystemNoticeActivity target, Object source) {
    return new SystemNoticeActivityBinder<>(target, finder, source);
  }
}

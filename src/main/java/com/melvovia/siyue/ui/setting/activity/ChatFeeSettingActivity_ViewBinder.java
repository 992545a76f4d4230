/*
 * Binds ChatFeeSettingActivity's views by handing the target, finder and source to
 * ChatFeeSettingBinder and returning that binder as the Unbinder.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.ChatFeeSettingBinder;

/**
 * {@link ChatFeeSettingActivity} 用的 ViewBinder.
 * 
 */
public final class ChatFeeSettingActivity_ViewBinder implements ViewBinder<ChatFeeSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, ChatFeeSettingActivity target, Object source) {
    return new ChatFeeSettingBinder<>(target, finder, source);
  }
}

/*
 * Butter Knife ViewBinder for NoticeSettingActivity that passes the target, finder and source to a
 * new NoticeSettingBinder.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.NoticeSettingBinder;

public final class NoticeSettingActivity_ViewBinder implements ViewBinder<NoticeSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, NoticeSettingActivity target, Object source) {
    return new NoticeSettingBinder<>(target, finder, source);
  }
}

/*
 * ButterKnife binder for SettingActivity: bind passes the target, finder and source to
 * SettingBinder and returns it as the screen's Unbinder.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.SettingBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
    @Override
    public Unbinder bind(Finder finder, SettingActivity target, Object source) {
        return new SettingBinder<SettingActivity>(target, finder, source);
    }
}

/*
 * ButterKnife binder for SettingTeenSecretActivity: bind wraps the target, finder and source in a
 * SettingTeenSecretBinder and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.SettingTeenSecretBinder;

public final class SettingTeenSecretActivity_ViewBinder implements ViewBinder<SettingTeenSecretActivity> {
    @Override
    public Unbinder bind(Finder finder, SettingTeenSecretActivity target, Object source) {
        return new SettingTeenSecretBinder<SettingTeenSecretActivity>(target, finder, source);
    }
}

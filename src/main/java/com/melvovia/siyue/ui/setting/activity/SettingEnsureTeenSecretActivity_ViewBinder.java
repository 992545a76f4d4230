/*
 * ButterKnife binder for SettingEnsureTeenSecretActivity: bind creates a
 * SettingEnsureTeenSecretBinder for the target, finder and source and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.SettingEnsureTeenSecretBinder;

public final class SettingEnsureTeenSecretActivity_ViewBinder implements ViewBinder<SettingEnsureTeenSecretActivity> {
    @Override
    public Unbinder bind(Finder finder, SettingEnsureTeenSecretActivity target, Object source) {
        return new SettingEnsureTeenSecretBinder<SettingEnsureTeenSecretActivity>(target, finder, source);
    }
}

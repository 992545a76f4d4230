/*
 * ButterKnife binder for TeenProtectActivity: bind returns a TeenProtectBinder built from the
 * target, finder and source as the screen's Unbinder.
 */
package com.melvovia.siyue.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.setting.binding.TeenProtectBinder;

public final class TeenProtectActivity_ViewBinder implements ViewBinder<TeenProtectActivity> {
    @Override
    public Unbinder bind(Finder finder, TeenProtectActivity target, Object source) {
        return new TeenProtectBinder<TeenProtectActivity>(target, finder, source);
    }
}

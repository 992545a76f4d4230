/*
 * Butter Knife view binder for ForgetPwdActivity. bind builds an ActivityBinder from the target,
 * finder and source and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.lib.view.mine.binding.ActivityBinder;

/**
 * ForgetPwdActivity 的ViewBinder
 */
public final class ForgetPwdActivity_ViewBinder implements ViewBinder<ForgetPwdActivity> {
    @Override
    public Unbinder bind(Finder finder, final ForgetPwdActivity target, Object source) {
        return new ActivityBinder<ForgetPwdActivity>(target, finder, source);
    }
}

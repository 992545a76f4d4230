/*
 * Binds RechargeH5Activity for Butter Knife by constructing an ActivityUnbinder from the target,
 * finder and source, and returning that object as the Unbinder.
 */
package com.melvovia.siyue.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.lib.ui.order.binder.ActivityUnbinder;

public final class RechargeH5Activity_ViewBinder implements ViewBinder<RechargeH5Activity> {
    @Override
    public Unbinder bind(Finder finder, RechargeH5Activity target, Object source) {
        return new ActivityUnbinder<>(target, finder, source);
    }
}

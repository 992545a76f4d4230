/*
 * Binds RuleActivity for Butter Knife by constructing a RuleActivityUnbinder from the target,
 * finder and source, and returning that object as the Unbinder.
 */
package com.melvovia.siyue.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.lib.ui.order.binder.RuleActivityUnbinder;

public final class RuleActivity_ViewBinder implements ViewBinder<RuleActivity> {
    @Override
    public Unbinder bind(Finder finder, RuleActivity target, Object source) {
        return new RuleActivityUnbinder<>(target, finder, source);
    }
}

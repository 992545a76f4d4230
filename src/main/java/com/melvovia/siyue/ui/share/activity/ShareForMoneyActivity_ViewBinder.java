/*
 * Binds ShareForMoneyActivity by handing the target, finder and source to an ActivityBinder, which
 * is returned as the Unbinder for later unbinding.
 */
package com.melvovia.siyue.ui.share.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import core.base.app.ui.share.activity.ActivityBinder;

public final class ShareForMoneyActivity_ViewBinder implements ViewBinder<ShareForMoneyActivity> {
    @Override
    public Unbinder bind(Finder finder, ShareForMoneyActivity target, Object source) {
        return new ActivityBinder<>(target, finder, source);
    }
}

/*
 * Binds a NotesToCoinsActivity by passing the target, finder and source to NotesToCoinsBinder,
 * which supplies the returned Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.base.ui.mine.binding.NotesToCoinsBinder;

public final class NotesToCoinsActivity_ViewBinder implements ViewBinder<NotesToCoinsActivity> {
    @Override
    public Unbinder bind(final Finder finder, final NotesToCoinsActivity target, Object source) {
        return new NotesToCoinsBinder<>(target, finder, source);
    }
}

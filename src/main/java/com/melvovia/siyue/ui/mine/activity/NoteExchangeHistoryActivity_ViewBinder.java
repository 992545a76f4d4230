/*
 * Binds a NoteExchangeHistoryActivity by handing the target, finder and source to
 * ExchangeHistoryBinder, which supplies the returned Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.base.ui.mine.binding.ExchangeHistoryBinder;

public final class NoteExchangeHistoryActivity_ViewBinder implements ViewBinder<NoteExchangeHistoryActivity> {
    @Override
    public Unbinder bind(final Finder finder, final NoteExchangeHistoryActivity target, Object source) {
        return new ExchangeHistoryBinder<>(target, finder, source);
    }
}

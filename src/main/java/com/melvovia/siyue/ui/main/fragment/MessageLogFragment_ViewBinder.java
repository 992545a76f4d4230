/*
 * Gives ButterKnife the binding for a MessageLogFragment by building a MessageLogFragmentUnbinder
 * from the target, finder and source, and returning it as the Unbinder.
 */
package com.melvovia.siyue.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.dialog.MessageLogFragmentUnbinder;

public final class MessageLogFragment_ViewBinder implements ViewBinder<MessageLogFragment> {
    @Override
    public Unbinder bind(Finder finder, MessageLogFragment target, Object source) {
        return new MessageLogFragmentUnbinder<>(target, finder, source);
    }
}

/*
 * Butterknife view binder for NIMConversationActivity, handing the binding to
 * ConversationActivityBinder with the activity, finder and source, and returning it as the
 * Unbinder.
 */
package com.melvovia.siyue.ui.msg.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.msg.binding.ConversationActivityBinder;

public final class NIMConversationActivity_ViewBinder implements ViewBinder<NIMConversationActivity> {
    @Override
    public Unbinder bind(Finder finder, NIMConversationActivity binding, Object source) {
        return new ConversationActivityBinder<>(binding,finder,source);
    }
}

/*
 * Binds views for PublishRewardActivity by returning an ActivityUnbinder built from the target
 * activity, the view finder and the source object.
 */
package com.melvovia.siyue.ui.reward.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.main.common.ui.bind.activity.ActivityUnbinder;

public final class PublishRewardActivity_ViewBinder implements ViewBinder<PublishRewardActivity> {
    @Override
    public Unbinder bind(Finder finder, PublishRewardActivity target, Object source) {
        return new ActivityUnbinder<>(target, finder, source);
    }
}

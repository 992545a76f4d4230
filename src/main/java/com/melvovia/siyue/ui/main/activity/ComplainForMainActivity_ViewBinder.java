/*
 * Butter Knife entry point for the report screen: bind creates a
 * ComplainForMainActivity_ViewBinding for the target, finder and source and returns it as the
 * Unbinder.
 */
package com.melvovia.siyue.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.ComplainForMainActivity_ViewBinding;

public final class ComplainForMainActivity_ViewBinder implements ViewBinder<ComplainForMainActivity> {
    @Override
    public Unbinder bind(Finder finder, ComplainForMainActivity target, Object source) {
        return new ComplainForMainActivity_ViewBinding<>(target, finder, source);
    }
}

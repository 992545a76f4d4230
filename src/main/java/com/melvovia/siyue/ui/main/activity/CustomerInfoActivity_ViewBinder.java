/*
 * Butter Knife entry point for CustomerInfoActivity: bind builds a CustomerInfoActivityBinder from
 * the target, finder and source and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.CustomerInfoActivityBinder;

public final class CustomerInfoActivity_ViewBinder implements ViewBinder<CustomerInfoActivity> {
    @Override
    public Unbinder bind(Finder finder, CustomerInfoActivity target, Object source) {
        return new CustomerInfoActivityBinder<>(target, finder, source);
    }
}

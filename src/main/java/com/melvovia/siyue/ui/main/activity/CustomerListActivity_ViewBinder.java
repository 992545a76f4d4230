/*
 * Butter Knife entry point for CustomerListActivity: bind builds a CustomerListActivityBinder from
 * the target, finder and source and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.CustomerListActivityBinder;

public final class CustomerListActivity_ViewBinder implements ViewBinder<CustomerListActivity> {
    @Override
    public Unbinder bind(Finder finder, CustomerListActivity target, Object source) {
        return new CustomerListActivityBinder<>(target, finder, source);
    }
}

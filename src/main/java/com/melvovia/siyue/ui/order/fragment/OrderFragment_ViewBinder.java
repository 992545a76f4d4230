/*
 * Butter Knife entry point for OrderFragment: bind passes target, finder and source to
 * OrderFragmentBinding, and returns that instance as the Unbinder.
 */
package com.melvovia.siyue.ui.order.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.order.binding.OrderFragmentBinding;

public final class OrderFragment_ViewBinder implements ViewBinder<OrderFragment> {
    @Override
    public Unbinder bind(Finder finder, OrderFragment target, Object source) {
        return new OrderFragmentBinding<>(target, finder, source);
    }
}

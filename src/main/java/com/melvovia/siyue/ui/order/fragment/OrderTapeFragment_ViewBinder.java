/*
 * Butter Knife entry point for OrderTapeFragment: bind hands target, finder and source to
 * OrderTapeFragmentBinding, and returns that instance as the Unbinder.
 */
package com.melvovia.siyue.ui.order.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.order.binding.OrderTapeFragmentBinding;

public final class OrderTapeFragment_ViewBinder implements ViewBinder<OrderTapeFragment> {
    @Override
    public Unbinder bind(Finder finder, OrderTapeFragment target, Object source) {
        return new OrderTapeFragmentBinding<>(target, finder, source);
    }
}

/*
 * Binds ReceiveGiftActivity for ButterKnife by handing the finder, target activity and source to a
 * new ReceiveGiftBinding, which it returns as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.mine.binding.ReceiveGiftBinding;

public final class ReceiveGiftActivity_ViewBinder implements ViewBinder<ReceiveGiftActivity> {
    @Override
    public Unbinder bind(Finder finder, ReceiveGiftActivity target, Object source) {
        return new ReceiveGiftBinding<>(target, finder, source);
    }
}

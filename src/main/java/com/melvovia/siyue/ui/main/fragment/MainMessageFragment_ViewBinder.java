/*
 * Gives ButterKnife the binding for a MainMessageFragment by building a MainMessageFragmentBinder
 * from the target, finder and source, and returning it as the Unbinder.
 */
package com.melvovia.siyue.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.dialog.MainMessageFragmentBinder;

public final class MainMessageFragment_ViewBinder implements ViewBinder<MainMessageFragment> {
    @Override
    public Unbinder bind(Finder finder, MainMessageFragment target, Object source) {
        return new MainMessageFragmentBinder<>(target, finder, source);
    }
}

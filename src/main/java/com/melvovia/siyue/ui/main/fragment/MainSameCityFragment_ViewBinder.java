/*
 * Gives ButterKnife the binding for a MainSameCityFragment by building a
 * MainSameCityFragmentBinder from the target, finder and source, and returning it as the Unbinder.
 */
package com.melvovia.siyue.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.dialog.MainSameCityFragmentBinder;

public final class MainSameCityFragment_ViewBinder implements ViewBinder<MainSameCityFragment> {
    @Override
    public Unbinder bind(Finder finder, MainSameCityFragment target, Object source) {
        return new MainSameCityFragmentBinder<>(target, finder, source);
    }
}

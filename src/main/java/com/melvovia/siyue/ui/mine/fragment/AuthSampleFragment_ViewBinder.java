/*
 * Butter Knife entry point for AuthSampleFragment. bind hands the target, the finder and the
 * source view to AuthSampleFragmentBinder, which does the view lookups and click wiring.
 */
package com.melvovia.siyue.ui.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.app.common.ui.mine.binding.AuthSampleFragmentBinder;

public final class AuthSampleFragment_ViewBinder implements ViewBinder<AuthSampleFragment> {

    @Override
    public Unbinder bind(Finder finder, AuthSampleFragment target, Object source) {
        return new AuthSampleFragmentBinder<>(target, finder, source);
    }
}

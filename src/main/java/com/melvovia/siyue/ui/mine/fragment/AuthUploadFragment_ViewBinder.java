/*
 * Butter Knife entry point for AuthUploadFragment. bind hands the target, the finder and the
 * source view to AuthUploadFragmentBinder, which does the binding.
 */
package com.melvovia.siyue.ui.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.app.common.ui.mine.binding.AuthUploadFragmentBinder;

public final class AuthUploadFragment_ViewBinder implements ViewBinder<AuthUploadFragment> {

    @Override
    public Unbinder bind(Finder finder, AuthUploadFragment target, Object source) {
        return new AuthUploadFragmentBinder<>(target, finder, source);
    }
}

/*
 * Binds ShareFragment by handing the target, finder and source to a FragmentBinder, which is
 * returned as the Unbinder.
 */
package com.melvovia.siyue.ui.share.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import core.base.app.ui.share.fragment.FragmentBinder;

public final class ShareFragment_ViewBinder implements ViewBinder<ShareFragment> {
    @Override
    public Unbinder bind(Finder finder, ShareFragment target, Object source) {
        return new FragmentBinder<>(target, finder, source);
    }
}

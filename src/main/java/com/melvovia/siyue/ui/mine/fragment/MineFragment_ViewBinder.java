/*
 * Butter Knife entry point for MineFragment. bind hands the target, the finder and the source to
 * MineFragmentBinder, which does the binding.
 */
package com.melvovia.siyue.ui.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.app.common.ui.mine.binding.MineFragmentBinder;

public final class MineFragment_ViewBinder implements ViewBinder<MineFragment> {

    @Override
    public Unbinder bind(Finder finder, MineFragment target, Object source) {
        return new MineFragmentBinder<>(target, finder, source);
    }
}

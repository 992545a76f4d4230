/*
 * Connects ButterKnife to HkWallRankDialog.Builder: bind creates the
 * HkWallRankDialog$Builder_ViewBinding that wires the views and returns it as the Unbinder.
 */
package com.melvovia.siyue.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HkWallRankDialog$Builder_ViewBinder implements ViewBinder<HkWallRankDialog.Builder> {
    @Override public Unbinder bind(Finder finder, HkWallRankDialog.Builder target, Object source) {
        return new HkWallRankDialog$Builder_ViewBinding<>(target, finder, source);
    }
}

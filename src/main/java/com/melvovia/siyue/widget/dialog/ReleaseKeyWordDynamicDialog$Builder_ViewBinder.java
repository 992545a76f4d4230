/*
 * Connects a ReleaseKeyWordDynamicDialog.Builder to ButterKnife by returning a new ViewBinding,
 * which wires the builder's views and clicks against the given source.
 */
package com.melvovia.siyue.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReleaseKeyWordDynamicDialog$Builder_ViewBinder
    implements ViewBinder<ReleaseKeyWordDynamicDialog.Builder> {
    @Override
    public Unbinder bind(Finder finder, ReleaseKeyWordDynamicDialog.Builder target, Object source) {
        return new ReleaseKeyWordDynamicDialog$Builder_ViewBinding<>(target, finder, source);
    }
}

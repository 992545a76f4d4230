/*
 * Connects a ShareDialog.Builder to ButterKnife by returning a new ViewBinding that fills the
 * builder's view fields from the given source.
 */
package com.melvovia.siyue.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareDialog$Builder_ViewBinder
    implements ViewBinder<ShareDialog.Builder> {
    @Override
    public Unbinder bind(Finder finder, ShareDialog.Builder target, Object source) {
        return new ShareDialog$Builder_ViewBinding<>(target, finder, source);
    }
}

/*
 * Connects a ShareSearchDialog.Builder to ButterKnife by returning a new ViewBinding that fills
 * its fields and routes its clicks for the given source.
 */
package com.melvovia.siyue.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareSearchDialog$Builder_ViewBinder
    implements ViewBinder<ShareSearchDialog.Builder> {
    @Override
    public Unbinder bind(Finder finder, ShareSearchDialog.Builder target, Object source) {
        return new ShareSearchDialog$Builder_ViewBinding<>(target, finder, source);
    }
}

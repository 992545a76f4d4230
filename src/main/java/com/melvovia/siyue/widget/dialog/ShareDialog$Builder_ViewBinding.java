/*
 * Looks up the close icon, share grid and tip text in the source view and stores them in a
 * ShareDialog.Builder; unbind sets those three fields back to null. No click listeners are
 * attached here, so the builder sets the close listener itself.
 */
package com.melvovia.siyue.widget.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;

public class ShareDialog$Builder_ViewBinding<T extends ShareDialog.Builder>
    implements Unbinder {
    public T target;

    public ShareDialog$Builder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mIvClose = finder.findRequiredViewAsType(source, R.id.rank_iv_close, "field 'mIvClose'", ImageView.class);
        target.mShareRecycler = finder.findRequiredViewAsType(source, R.id.share_recycler, "field 'mShareRecycler'", RecyclerView.class);
        target.mShareTv = finder.findRequiredViewAsType(source, R.id.tv_share_tv, "field 'mShareTv'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // Throws on a second unbind because target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mIvClose = null;
        target.mShareRecycler = null;
        target.mShareTv = null;

        this.target = null;
    }
}

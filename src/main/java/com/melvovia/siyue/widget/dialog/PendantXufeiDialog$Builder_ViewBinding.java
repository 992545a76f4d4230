/*
 * Connects the pendant dialog builder to its inflated layout. The constructor stores the recycler
 * on the builder and sends taps on the close view to onViewClicked. unbind undoes both and may run
 * only once per binding.
 */
package com.melvovia.siyue.widget.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;

public class PendantXufeiDialog$Builder_ViewBinding<T extends PendantXufeiDialog.Builder> implements Unbinder {
  public T target;

  private View tvCloseView;

  public PendantXufeiDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mPendantRecycler = finder.findRequiredViewAsType(source, R.id.pendant_recycler, "field 'mPendantRecycler'", RecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so the clearing below runs at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPendantRecycler = null;

    // Removing the listener stops the close view from holding the anonymous class, which captures
    // the builder.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;

    this.target = null;
  }
}

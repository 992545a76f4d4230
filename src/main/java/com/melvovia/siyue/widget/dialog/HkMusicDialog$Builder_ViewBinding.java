/*
 * Connects HkMusicDialog.Builder to its inflated layout. The constructor looks up the close
 * button, the list and the search area by id. It stores the first two in the builder's fields and
 * routes clicks on the close button and the search area to the builder's onViewClicked. unbind()
 * clears the fields and both listeners and may run only once.
 */
package com.melvovia.siyue.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;

public class HkMusicDialog$Builder_ViewBinding<T extends HkMusicDialog.Builder> implements Unbinder {
  public T target;

  private View ivCloseView;

  private View flSearchView;

  public HkMusicDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so the layout has to contain every id looked up
    // here.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    // The debounced listener collapses rapid repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mWallRecycler = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mWallRecycler'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.fl_search, "method 'onViewClicked'");
    flSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind() fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvClose = null;
    target.mWallRecycler = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    flSearchView.setOnClickListener(null);
    flSearchView = null;

    this.target = null;
  }
}

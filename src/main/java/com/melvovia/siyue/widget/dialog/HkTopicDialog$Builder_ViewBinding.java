/*
 * Connects HkTopicDialog.Builder to its layout. The tag flow layout is stored in mTagFlowLayout.
 * The close and refresh buttons are not stored; they only get debounced click listeners that call
 * the builder's onViewClicked. unbind() clears the field and both listeners and may be called
 * once; a second call throws.
 */
package com.melvovia.siyue.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.widget.flowlayout.TagFlowLayout;

public class HkTopicDialog$Builder_ViewBinding<T extends HkTopicDialog.Builder> implements Unbinder {
  public T target;

  private View ivCloseView;

  private View flRefreshView;

  public HkTopicDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is absent, so the layout must define all three ids.
    target.mTagFlowLayout = finder.findRequiredViewAsType(source, R.id.flow_tag_layout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_refresh, "method 'onViewClicked'");
    flRefreshView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagFlowLayout = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    flRefreshView.setOnClickListener(null);
    flRefreshView = null;

    this.target = null;
  }
}

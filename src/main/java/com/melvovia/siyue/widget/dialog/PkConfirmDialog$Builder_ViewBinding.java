/*
 * Connects PkConfirmDialog.Builder to its inflated layout. It fills the title, close, message and
 * tips text fields. Taps on the close, negative and positive views all go to the single
 * onViewClicked(View) handler, which tells them apart by id. Each clickable view is remembered so
 * unbind can remove its listener, clear the builder's field references and then drop the target.
 */
package com.melvovia.siyue.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;

public class PkConfirmDialog$Builder_ViewBinding<T extends PkConfirmDialog.Builder> implements Unbinder {
  public T target;

  private View tvCloseView;
  private View negativeView;
  private View positiveView;

  public PkConfirmDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mDialogTitle = finder.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    View view;
    // The close view is both a bound field and a tap source, so it is looked up once and then
    // cast, rather than found twice.
    view = finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onViewClicked'");
    target.mTvClose = finder.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
    tvCloseView = view;
    // The clicked view is passed through so the builder's handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDialogMessage = finder.findRequiredViewAsType(source, R.id.dialog_message, "field 'mDialogMessage'", TextView.class);
    target.mDialogTips = finder.findRequiredViewAsType(source, R.id.dialog_tips, "field 'mDialogTips'", TextView.class);
    // The negative and positive views have no field on the builder. They are kept only here so
    // that unbind can clear their listeners.
    view = finder.findRequiredView(source, R.id.dialog_negative, "method 'onViewClicked'");
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_positive, "method 'onViewClicked'");
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogTitle = null;
    target.mTvClose = null;
    target.mDialogMessage = null;
    target.mDialogTips = null;

    // Each listener is removed so the views stop holding anonymous classes that capture the
    // builder.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;

    this.target = null;
  }
}

/*
 * Fills the five view fields of a PendantDialog.Builder from the inflated layout and routes two
 * clicks, tv_set to onViewClicked and iv_close to onCloseClicked. Each id must exist with the
 * stated type, or the constructor fails. unbind nulls the fields and detaches both listeners, and
 * it allows only one call.
 */
package com.melvovia.siyue.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.widget.PhotoWithPendantView;

public class PendantDialog$Builder_ViewBinding<T extends PendantDialog.Builder> implements Unbinder {
  public T target;

  /**
   * These two fields keep the clicked views so that unbind can detach their listeners.
   */
  private View view2131298877;

  private View view2131297057;

  public PendantDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mDialogTitle = finder.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mPhoto = finder.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", PhotoWithPendantView.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    View view = finder.findRequiredView(source, R.id.tv_set, "field 'mTvSet' and method 'onViewClicked'");
    target.mTvSet = finder.castView(view, R.id.tv_set, "field 'mTvSet'", TextView.class);
    view2131298877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The close view gets a listener but no field, so unbind undoes only its listener.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onCloseClicked'");
    view2131297057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogTitle = null;
    target.mPhoto = null;
    target.mTvPrice = null;
    target.mTvSet = null;
    target.mTvTime = null;

    view2131298877.setOnClickListener(null);
    view2131298877 = null;
    view2131297057.setOnClickListener(null);
    view2131297057 = null;

    this.target = null;
  }
}

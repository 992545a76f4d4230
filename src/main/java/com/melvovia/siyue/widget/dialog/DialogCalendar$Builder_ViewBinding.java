/*
 * Binds the calendar dialog Builder's six view fields from its inflated layout and routes clicks
 * on the two arrows and two buttons to the Builder's onViewClicked. The constructor looks up each
 * view by id and keeps the four clickable ones so that unbind can detach their listeners later.
 * unbind then nulls every field and may run only once per binding.
 */
package com.melvovia.siyue.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.widget.calendarview.weiget.CalendarView;

public class DialogCalendar$Builder_ViewBinding<T extends DialogCalendar.Builder> implements Unbinder {
  /**
   * Holds the Builder until unbind runs; null afterwards marks the binding as cleared.
   */
  public T target;

  /**
   * This field and the three below keep the clickable views so unbind can remove their listeners
   * without another lookup.
   */
  private View view2131297112;

  private View view2131297145;

  private View view2131296667;

  private View view2131296668;

  public DialogCalendar$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.iv_last, "field 'mIvLast' and method 'onViewClicked'");
    target.mIvLast = finder.castView(view, R.id.iv_last, "field 'mIvLast'", ImageView.class);
    view2131297112 = view;
    // Each clickable view gets a debouncing listener, so rapid repeated taps do not all reach
    // onViewClicked. All four views share that one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onViewClicked'");
    target.mIvNext = finder.castView(view, R.id.iv_next, "field 'mIvNext'", ImageView.class);
    view2131297145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCalendar = finder.findRequiredViewAsType(source, R.id.calendar, "field 'mCalendar'", CalendarView.class);
    view = finder.findRequiredView(source, R.id.dialog_negative, "field 'mDialogNegative' and method 'onViewClicked'");
    target.mDialogNegative = finder.castView(view, R.id.dialog_negative, "field 'mDialogNegative'", Button.class);
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_positive, "field 'mDialogPositive' and method 'onViewClicked'");
    target.mDialogPositive = finder.castView(view, R.id.dialog_positive, "field 'mDialogPositive'", Button.class);
    view2131296668 = view;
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
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLast = null;
    target.mTitle = null;
    target.mIvNext = null;
    target.mCalendar = null;
    target.mDialogNegative = null;
    target.mDialogPositive = null;

    // Listeners are removed before the references are dropped, because the anonymous listeners
    // capture the Builder.
    view2131297112.setOnClickListener(null);
    view2131297112 = null;
    view2131297145.setOnClickListener(null);
    view2131297145 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;

    this.target = null;
  }
}

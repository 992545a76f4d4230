/*
 * Finds the title, phone field, get-code button and code field in the source view and stores them
 * on the Builder. Clicks on the get-code, negative and positive buttons go to the Builder's
 * onViewClicked through debouncing listeners. unbind reverses this: it clears the Builder's view
 * fields, detaches the three listeners and drops the target, so a second unbind throws.
 */
package com.melvovia.siyue.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;

public class CompletePhoneDialog$Builder_ViewBinding<T extends CompletePhoneDialog.Builder> implements Unbinder {
  public T target;

  /**
   * Kept only so unbind can remove the click listener from the get-code button.
   */
  private View view2131296502;

  private View view2131296667;

  private View view2131296668;

  public CompletePhoneDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mDialogTitle = finder.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditText.class);
    // The get-code button is both a field and a click source, so it is found once as a plain View
    // and then cast to Button.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = finder.castView(view, R.id.btn_get_code, "field 'mTvGetCode'", Button.class);
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEdtCodeNum = finder.findRequiredViewAsType(source, R.id.edt_code_num, "field 'mEdtCodeNum'", EditText.class);
    // The negative and positive buttons have no field on the Builder; they are looked up only to
    // attach listeners.
    view = finder.findRequiredView(source, R.id.dialog_negative, "method 'onViewClicked'");
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_positive, "method 'onViewClicked'");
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
    // A null target means unbind already ran, and a repeated call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogTitle = null;
    target.mEdtPhoneNum = null;
    target.mTvGetCode = null;
    target.mEdtCodeNum = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // anonymous listeners that capture the Builder.
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;

    this.target = null;
  }
}

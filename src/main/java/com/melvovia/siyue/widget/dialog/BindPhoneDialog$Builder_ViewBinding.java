/*
 * Connects a BindPhoneDialog.Builder to its inflated layout. The constructor looks up each
 * required view by id in source through the Finder and stores it in the builder's public fields.
 * It also routes clicks on the get-code, negative and positive buttons to the builder's
 * onViewClicked. unbind reverses this once, clearing the fields and detaching the listeners. The
 * three private view fields exist only so unbind can reach the clickable views, including the
 * positive button, which has no field on the builder.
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
import com.melvovia.siyue.widget.EditPwd;

public class BindPhoneDialog$Builder_ViewBinding<T extends BindPhoneDialog.Builder> implements Unbinder {
  public T target;

  private View viewBtnGetCode;

  private View viewDialogNegative;

  private View viewDialogPositive;

  public BindPhoneDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mDialogTitle = finder.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mViewDivider = finder.findRequiredView(source, R.id.dialog_divider, "field 'mViewDivider'");
    target.mEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditText.class);
    // The view is fetched once as a plain View so the same reference can be cast into the field
    // and also receive the click listener.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = finder.castView(view, R.id.btn_get_code, "field 'mTvGetCode'", Button.class);
    viewBtnGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_negative, "field 'mBtnNegative' and method 'onViewClicked'");
    target.mBtnNegative = finder.castView(view, R.id.dialog_negative, "field 'mBtnNegative'", Button.class);
    viewDialogNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEdtCodeNum = finder.findRequiredViewAsType(source, R.id.edt_code_num, "field 'mEdtCodeNum'", EditText.class);
    target.mBindEdtSetPwd = finder.findRequiredViewAsType(source, R.id.bind_edt_set_pwd, "field 'mBindEdtSetPwd'", EditPwd.class);
    // The positive button is looked up only to attach the click handler; nothing on the target
    // stores it.
    view = finder.findRequiredView(source, R.id.dialog_positive, "method 'onViewClicked'");
    viewDialogPositive = view;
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
    // A second unbind call fails here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogTitle = null;
    target.mTvContent = null;
    target.mViewDivider = null;
    target.mEdtPhoneNum = null;
    target.mTvGetCode = null;
    target.mBtnNegative = null;
    target.mEdtCodeNum = null;
    target.mBindEdtSetPwd = null;

    // Removing the listeners drops their references to target, so the builder is no longer
    // reachable through these views.
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
    viewDialogNegative.setOnClickListener(null);
    viewDialogNegative = null;
    viewDialogPositive.setOnClickListener(null);
    viewDialogPositive = null;

    this.target = null;
  }
}

/*
 * Wires a TeenProtectDialog.Builder to its inflated layout for ButterKnife. The constructor looks
 * up each required view by id, stores five of them in the builder's public fields, and attaches
 * debounced click listeners that forward to the builder's click methods. It keeps its own
 * references to the four clickable views so that unbind can detach their listeners. unbind must
 * run at most once after construction; a second call fails because the target reference is already
 * cleared.
 */
package com.melvovia.siyue.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;

public class TeenProtectDialog$Builder_ViewBinding<T extends TeenProtectDialog.Builder> implements Unbinder {
  public T target;

  /**
   * One of four fields holding a clickable view, kept only so unbind can remove its listener;
   * tv_set_teen and tv_i_know are held here but never stored on the builder.
   */
  private View view2131298635;

  private View view2131298563;

  private View view2131298878;

  private View view2131298663;

  public TeenProtectDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The description string is used only in the error message if the id is missing; a missing
    // required view makes the lookup fail instead of leaving a null field.
    target.mTvTeenProtect = finder.findRequiredViewAsType(source, R.id.tv_teen_protect, "field 'mTvTeenProtect'", TextView.class);
    View view;
    // Found once and then used both as a typed field and as a click source, so the same view is
    // not looked up twice.
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForget' and method 'onTvForgetPwdClicked'");
    target.mTvForget = finder.castView(view, R.id.tv_forget_pwd, "field 'mTvForget'", TextView.class);
    view2131298635 = view;
    // DebouncingOnClickListener filters rapid repeated taps, so one fast double tap does not start
    // the target activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvForgetPwdClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_close_teen, "field 'mTvCloseTeen' and method 'onTvCloseTeenClicked'");
    target.mTvCloseTeen = finder.castView(view, R.id.tv_close_teen, "field 'mTvCloseTeen'", TextView.class);
    view2131298563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvCloseTeenClicked();
      }
    });
    target.mLayoutForgetPwd = finder.findRequiredViewAsType(source, R.id.layout_forget_pwd, "field 'mLayoutForgetPwd'", LinearLayout.class);
    target.mLayoutIKnow = finder.findRequiredViewAsType(source, R.id.layout_i_know, "field 'mLayoutIKnow'", LinearLayout.class);
    // Bound only for its click, so no builder field is set and only the local reference is kept.
    view = finder.findRequiredView(source, R.id.tv_set_teen, "method 'onTvSetClicked'");
    view2131298878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvSetClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_i_know, "method 'onTvIKnowClicked'");
    view2131298663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvIKnowClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTeenProtect = null;
    target.mTvForget = null;
    target.mTvCloseTeen = null;
    target.mLayoutForgetPwd = null;
    target.mLayoutIKnow = null;

    // Removing each listener drops the anonymous class's captured reference to the builder.
    view2131298635.setOnClickListener(null);
    view2131298635 = null;
    view2131298563.setOnClickListener(null);
    view2131298563 = null;
    view2131298878.setOnClickListener(null);
    view2131298878 = null;
    view2131298663.setOnClickListener(null);
    view2131298663 = null;

    this.target = null;
  }
}

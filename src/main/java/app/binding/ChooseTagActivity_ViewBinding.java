/*
 * Binds ChooseTagActivity's title text and TagFlowLayout to its fields and hooks two clicks. The
 * return view calls target.onViewClicked() and the submit view calls target.onSubmitClicked(),
 * both with no View argument. unbind nulls the fields, detaches both listeners and then drops
 * target, so it may only be called once.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.activity.ChooseTagActivity;
import com.melvovia.siyue.widget.flowlayout.TagFlowLayout;

public class ChooseTagActivity_ViewBinding<T extends ChooseTagActivity> implements Unbinder {
  public T target;

  private View returnView;

  private View submitView;

  public ChooseTagActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // mFlowLayout is checked to be a TagFlowLayout, so a layout with another class under this id
    // makes binding throw.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onSubmitClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard relies on this.target being nulled at the end of a successful unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mFlowLayout = null;

    returnView.setOnClickListener(null);
    returnView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

/*
 * Wires a ChooseAdLocationActivity to its layout: the constructor stores five views found by id in
 * source in the activity's fields, then gives five views a click handler. All five share
 * target.onViewClicked, which gets the tapped view as its argument. unbind() nulls those fields,
 * detaches the listeners through the views held here and drops target, so it can run only once.
 */
package app.shared.lib.ui.trend.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.activity.ChooseAdLocationActivity;
import com.melvovia.siyue.widget.flowlayout.TagFlowLayout;

/**
 * Binds the views and click handlers of ChooseAdLocationActivity; unbind() clears them and may run only once.
 */
public class ChooseAdLocationActivity_ViewBinding<T extends ChooseAdLocationActivity> implements Unbinder {
  /**
   * Set to null by unbind(), which checks it first to refuse a second call.
   */
  public T target;

  /**
   * These references exist so unbind() can clear each listener; tv_look_person_exp is clickable
   * but has no target field.
   */
  private View viewIvReturn;
  private View viewBtnNext;
  private View viewTvLookExp;
  private View viewTvLookPersonExp;
  private View viewTvRight;

  public ChooseAdLocationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // tv_right and tv_look_exp are both a target field and a clickable view, each looked up twice
    // to the same view.
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvLookExp = finder.findRequiredViewAsType(source, R.id.tv_look_exp, "field 'mTvLookExp'", TextView.class);
    target.mDynamicFlowLayout = finder.findRequiredViewAsType(source, R.id.location_flowLayout, "field 'mDynamicFlowLayout'", TagFlowLayout.class);
    target.mPersonFlowLayout = finder.findRequiredViewAsType(source, R.id.same_city_flowLayout, "field 'mPersonFlowLayout'", TagFlowLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    // The debouncing listener ignores a tap made before the main thread re-enables clicks after
    // the previous one, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_look_exp, "method 'onViewClicked'");
    viewTvLookExp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_look_person_exp, "method 'onViewClicked'");
    viewTvLookPersonExp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Without this check a second call would stop on a NullPointerException; with it the message
    // says the bindings are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvLookExp = null;
    target.mDynamicFlowLayout = null;
    target.mPersonFlowLayout = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvLookExp.setOnClickListener(null);
    viewTvLookExp = null;
    viewTvLookPersonExp.setOnClickListener(null);
    viewTvLookPersonExp = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}

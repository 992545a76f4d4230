/*
 * Hooks ChooseTopicActivity to its title and flow-layout views and routes taps on the return and
 * ensure views to onViewClicked(View) through debounced listeners; unbind() releases the fields
 * first and the listeners second.
 */
package app.lib.core.ui.trend.binder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.activity.ChooseTopicActivity;
import com.melvovia.siyue.widget.flowlayout.TagFlowLayout;

/**
 * Binds the views and click handlers of ChooseTopicActivity; unbind() clears them and may run only once.
 */
public class ChooseTopicActivityUnbinder<T extends ChooseTopicActivity> implements Unbinder {
  public T target;

  private View viewIvReturn;
  /**
   * btn_ensure has no activity field, so this reference is the only way unbind() can reach it to
   * detach its listener.
   */
  private View viewBtnEnsure;

  public ChooseTopicActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The id here is flowLayout, in camel case unlike the other ids, and the view is cast to
    // TagFlowLayout.
    target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ensure, "method 'onViewClicked'");
    viewBtnEnsure = view;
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
    // A null target means unbind() already ran, so this throws rather than repeating it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mFlowLayout = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewBtnEnsure.setOnClickListener(null);
    viewBtnEnsure = null;

    this.target = null;
  }
}

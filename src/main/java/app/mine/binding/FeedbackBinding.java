/*
 * Binds the feedback screen with ButterKnife. The constructor stores the title, the input field
 * and the input-limit text in the activity, and gives the return icon and the submit button
 * debounced listeners that both call the activity's onViewClicked. unbind may run only once; it
 * nulls the three view fields and detaches both listeners.
 */
package app.mine.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.FeedbackActivity;

public class FeedbackBinding<T extends FeedbackActivity> implements Unbinder {
  public T target;

  private View returnView;
  private View submitView;

  public FeedbackBinding(final T target, Finder finder, Object source) {
    View view;
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdtInput = finder.findRequiredViewAsType(source, R.id.edt_input, "field 'mEdtInput'", EditText.class);
    target.mTvInputLimit = finder.findRequiredViewAsType(source, R.id.tv_input_limit, "field 'mTvInputLimit'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, because it is the only thing that tells the shared
        // handler whether the return icon or the submit button fired.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    submitView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mEdtInput = null;
    target.mTvInputLimit = null;

    // Both listeners capture target, so they are removed before the binding drops its handles and
    // its target.
    returnView.setOnClickListener(null);
    returnView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

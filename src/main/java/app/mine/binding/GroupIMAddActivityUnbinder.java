/*
 * Binds the title, input-limit text and input field of a GroupIMAddActivity into its fields via a
 * ButterKnife Finder. Clicks on the return and submit views go through debounced listeners to the
 * activity's onViewClicked(View). Binding happens in the constructor; unbind() reverses it and
 * throws if it already ran.
 */
package app.mine.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.GroupIMAddActivity;

/**
 * Binds the views and click handlers of GroupIMAddActivity; unbind() clears them and may run only once.
 */
public class GroupIMAddActivityUnbinder<T extends GroupIMAddActivity> implements Unbinder {
  public T target;

  /**
   * These are held by the binder, not the activity, since neither clicked view has a field on the
   * activity and unbind() must still reach them to drop their listeners.
   */
  private View viewIvReturn;
  private View viewBtnSubmit;

  public GroupIMAddActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvInputLimit = finder.findRequiredViewAsType(source, R.id.tv_input_limit, "field 'mTvInputLimit'", TextView.class);
    target.mEdtInput = finder.findRequiredViewAsType(source, R.id.edt_input, "field 'mEdtInput'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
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
    // A null target means unbind() already finished, so a second call fails fast instead of
    // dereferencing the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvInputLimit = null;
    target.mEdtInput = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;

    this.target = null;
  }
}

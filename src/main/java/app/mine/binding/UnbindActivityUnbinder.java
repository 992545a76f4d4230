/*
 * Binds the phone-number text, code input, get-code text and title of an UnbindActivity via a
 * ButterKnife Finder. Debounced clicks on the return icon, get-code text and unbind-phone text go
 * to onViewClicked(View), which receives the tapped view. unbind() reverses the work once and
 * throws if repeated.
 */
package app.mine.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.UnbindActivity;

/**
 * Binds the views and click handlers of UnbindActivity; unbind() clears them and may run only once.
 */
public class UnbindActivityUnbinder<T extends UnbindActivity> implements Unbinder {
  public T target;

  private View viewIvReturn;
  private View viewBindTvGetCode;
  private View viewTvUnbindPhone;

  public UnbindActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvPhoneNum = finder.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    target.mBindEdtCode = finder.findRequiredViewAsType(source, R.id.bind_edt_code, "field 'mBindEdtCode'", EditText.class);
    // mTvGetCode is bound to R.id.bind_tv_get_code, and the same id is looked up again for the
    // click listener below, so changing the id means editing both lookups.
    target.mTvGetCode = finder.findRequiredViewAsType(source, R.id.bind_tv_get_code, "field 'mTvGetCode'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_tv_get_code, "method 'onViewClicked'");
    viewBindTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_unbind_phone has no activity field; viewTvUnbindPhone is the only reference kept, and
    // unbind() uses it to detach the listener.
    view = finder.findRequiredView(source, R.id.tv_unbind_phone, "method 'onViewClicked'");
    viewTvUnbindPhone = view;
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
    // A second call throws, because the first one ends by nulling this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPhoneNum = null;
    target.mBindEdtCode = null;
    target.mTvGetCode = null;
    target.mTvTitle = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewBindTvGetCode.setOnClickListener(null);
    viewBindTvGetCode = null;
    viewTvUnbindPhone.setOnClickListener(null);
    viewTvUnbindPhone = null;

    this.target = null;
  }
}

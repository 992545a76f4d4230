/*
 * Binds AuthPhoneActivity's phone and code inputs, the get-code button and a message text to the
 * layout. Clicks on the get-code button and on the dialog's negative and positive buttons go to
 * onViewClicked with the clicked view. Lookups happen once in the constructor and fail on a
 * missing id. unbind() clears everything and may run only once.
 */
package app.mine.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.AuthPhoneActivity;

/**
 * Binds the views and click handlers of AuthPhoneActivity; unbind() clears them and may run only once.
 */
public class AuthPhoneActivityBinder<T extends AuthPhoneActivity> implements Unbinder {
  public T target;

  /**
   * Only btn_get_code is also a target field. The two dialog buttons are held solely here so their
   * listeners can be removed.
   */
  private View viewBtnGetCode;
  private View viewDialogNegative;
  private View viewDialogPositive;

  public AuthPhoneActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditText.class);
    target.mEdtCodeNum = finder.findRequiredViewAsType(source, R.id.edt_code_num, "field 'mEdtCodeNum'", EditText.class);
    // The field mTvGetCode is bound to btn_get_code as a Button. The class argument is the type
    // the found view is cast to.
    target.mTvGetCode = finder.findRequiredViewAsType(source, R.id.btn_get_code, "field 'mTvGetCode'", Button.class);
    target.mTvMsg = finder.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    // Fetched again as a plain View so the binder owns the reference it clears in unbind().
    view = finder.findRequiredView(source, R.id.btn_get_code, "method 'onViewClicked'");
    viewBtnGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_negative, "method 'onViewClicked'");
    viewDialogNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_positive, "method 'onViewClicked'");
    viewDialogPositive = view;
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
    // unbind() can be used only once; the nulled target below marks it as done.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdtPhoneNum = null;
    target.mEdtCodeNum = null;
    target.mTvGetCode = null;
    target.mTvMsg = null;
    // Clearing each listener drops the view's captured reference to target.
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
    viewDialogNegative.setOnClickListener(null);
    viewDialogNegative = null;
    viewDialogPositive.setOnClickListener(null);
    viewDialogPositive = null;

    this.target = null;
  }
}

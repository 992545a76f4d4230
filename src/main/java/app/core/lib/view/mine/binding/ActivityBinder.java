/*
 * Wires ForgetPwdActivity to its layout. It binds eleven views into the activity's fields,
 * including the EditPhoneNum and EditPwd widgets. It then gives four of them debounced listeners
 * that pass the clicked view to onClick(View). Those four views are kept in private fields, so
 * unbind() can detach the listeners after nulling the activity's fields.
 */
package app.core.lib.view.mine.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.ForgetPwdActivity;
import com.melvovia.siyue.widget.EditPhoneNum;
import com.melvovia.siyue.widget.EditPwd;

/**
 * Binds the views and click handlers of ForgetPwdActivity; unbind() clears them and may run only once.
 */
public class ActivityBinder<T extends ForgetPwdActivity> implements Unbinder {
  public T target;

  private View viewIvReturn;
  private View viewTvGetCode;
  private View viewTvSubmit;
  private View viewTvRight;

  public ActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The class argument is checked against the found view, so the layout must declare these ids
    // with the EditPhoneNum and EditPwd types. A plain EditText would fail the lookup with
    // IllegalStateException.
    target.mEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditPhoneNum.class);
    target.mEdtCode = finder.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", EditText.class);
    target.mEdtSetPwd = finder.findRequiredViewAsType(source, R.id.edt_set_pwd, "field 'mEdtSetPwd'", EditPwd.class);
    target.mEdtEnsurePwd = finder.findRequiredViewAsType(source, R.id.edt_ensure_pwd, "field 'mEdtEnsurePwd'", EditPwd.class);
    target.mTvSubmit = finder.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mCheckboxSetPwd = finder.findRequiredViewAsType(source, R.id.checkbox_set_pwd, "field 'mCheckboxSetPwd'", CheckBox.class);
    target.mCheckboxEnsurePwd = finder.findRequiredViewAsType(source, R.id.checkbox_ensure_pwd, "field 'mCheckboxEnsurePwd'", CheckBox.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvGetCode = finder.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    // This binder routes clicks to onClick rather than onViewClicked; the quoted string appears
    // only in the error message when the id is missing.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every one of the four listeners calls this one method, and the view passed in is what
        // tells the return, get-code, submit and right-text clicks apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_code, "method 'onClick'");
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here, before the already-null handles below could be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mEdtPhoneNum = null;
    target.mEdtCode = null;
    target.mEdtSetPwd = null;
    target.mEdtEnsurePwd = null;
    target.mTvSubmit = null;
    target.mCheckboxSetPwd = null;
    target.mCheckboxEnsurePwd = null;
    target.mTvRight = null;
    target.mTvGetCode = null;
    // All four click views are also activity fields, already nulled above, so the private handles
    // are the only remaining way to reach them and remove the listeners that capture the activity.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    // Cleared last, so the guard reports a repeat call only once all fields and listeners are
    // released.
    this.target = null;
  }
}

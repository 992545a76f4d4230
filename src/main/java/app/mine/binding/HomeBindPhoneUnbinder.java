/*
 * Binds eleven views of a HomeBindPhoneActivity through a ButterKnife Finder: the phone, code and
 * two password inputs, their two checkboxes, the get-code and submit texts, the title, the right
 * text and the return icon. It then attaches debounced click listeners to four of them (return
 * icon, phone input, get-code text, submit text). All four call the activity's onClick(View) with
 * the tapped view, so one handler serves every one of them. The constructor binds; unbind() nulls
 * the fields and listeners, and can run only once.
 */
package app.mine.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.HomeBindPhoneActivity;
import com.melvovia.siyue.widget.EditPhoneNum;
import com.melvovia.siyue.widget.EditPwd;

/**
 * Binds the views and click handlers of HomeBindPhoneActivity; unbind() clears them and may run only once.
 */
public class HomeBindPhoneUnbinder<T extends HomeBindPhoneActivity> implements Unbinder {
  public T target;

  private View viewIvReturn;
  /**
   * Holds the phone-number input for listener removal; both the constructor and unbind() refer to
   * it under this name, so a rename must change them together.
   */
  private View view2131296718;
  private View viewTvGetCode;
  private View viewTvSubmit;

  public HomeBindPhoneUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // EditPhoneNum and EditPwd are app widgets, and findRequiredViewAsType casts the found view to
    // the given class. A layout with another view type at these ids therefore fails at bind time,
    // not on first use.
    target.mEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditPhoneNum.class);
    target.mTvGetCode = finder.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    target.mEdtCode = finder.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", EditText.class);
    target.mEdtSetPwd = finder.findRequiredViewAsType(source, R.id.edt_set_pwd, "field 'mEdtSetPwd'", EditPwd.class);
    target.mEdtEnsurePwd = finder.findRequiredViewAsType(source, R.id.edt_ensure_pwd, "field 'mEdtEnsurePwd'", EditPwd.class);
    target.mCheckboxSetPwd = finder.findRequiredViewAsType(source, R.id.checkbox_set_pwd, "field 'mCheckboxSetPwd'", CheckBox.class);
    target.mCheckboxEnsurePwd = finder.findRequiredViewAsType(source, R.id.checkbox_ensure_pwd, "field 'mCheckboxEnsurePwd'", CheckBox.class);
    target.mTvSubmit = finder.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone input gets a click listener in addition to its field binding, so taps on it also
    // reach onClick with this view.
    view = finder.findRequiredView(source, R.id.edt_phone_num, "method 'onClick'");
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
  }

  @Override
  public void unbind() {
    // Copying the field to a local lets the null check and the clearing below share one read; a
    // second unbind() call stops here with IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mEdtPhoneNum = null;
    target.mTvGetCode = null;
    target.mEdtCode = null;
    target.mEdtSetPwd = null;
    target.mEdtEnsurePwd = null;
    target.mCheckboxSetPwd = null;
    target.mCheckboxEnsurePwd = null;
    target.mTvSubmit = null;
    target.mTvRight = null;
    // Each listener is removed before its reference is dropped, because once the field is null the
    // binder can no longer reach the view.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;

    this.target = null;
  }
}

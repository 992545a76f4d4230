/*
 * Wires LoginBindPhoneActivity's phone-binding form into its fields and routes three clicks to it.
 * The constructor finds each id in source through the Finder and stores seven views on the target,
 * including the custom EditPhoneNum and EditPwd widgets. The return image, the get-code text and
 * the bind text get debouncing listeners that all call onViewClicked with the tapped view.
 * unbind() nulls those fields, detaches the listeners through the private view fields and then
 * clears target.
 */
package app.mine.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.LoginBindPhoneActivity;
import com.melvovia.siyue.widget.EditPhoneNum;
import com.melvovia.siyue.widget.EditPwd;

/**
 * Binds the views and click handlers of LoginBindPhoneActivity; unbind() clears them and may run only once.
 */
public class BindingUnbinder<T extends LoginBindPhoneActivity> implements Unbinder {
  public T target;

  /**
   * bind_tv_get_code and tv_bing_phone are also target fields. These copies let unbind() detach
   * their listeners after the target's fields are already null.
   */
  private View viewIvReturn;
  private View viewBindTvGetCode;
  private View viewTvBingPhone;

  public BindingUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // findRequiredViewAsType casts to the custom widget class, so a layout with a different view
    // class at this id fails here with an exception naming the field.
    target.mBindEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.bind_edt_phone_num, "field 'mBindEdtPhoneNum'", EditPhoneNum.class);
    target.mTvGetCode = finder.findRequiredViewAsType(source, R.id.bind_tv_get_code, "field 'mTvGetCode'", TextView.class);
    target.mBindEdtCode = finder.findRequiredViewAsType(source, R.id.bind_edt_code, "field 'mBindEdtCode'", EditText.class);
    target.mBindEdtSetPwd = finder.findRequiredViewAsType(source, R.id.bind_edt_set_pwd, "field 'mBindEdtSetPwd'", EditPwd.class);
    target.mTvBingPhone = finder.findRequiredViewAsType(source, R.id.tv_bing_phone, "field 'mTvBingPhone'", TextView.class);
    target.mCheckboxPwd = finder.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    // All three listeners call the same onViewClicked, so the view passed in is the only thing
    // that differs between them. The debouncing base class ignores a tap that comes before it has
    // re-enabled itself on the main thread.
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
    view = finder.findRequiredView(source, R.id.tv_bing_phone, "method 'onViewClicked'");
    viewTvBingPhone = view;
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
    target.mBindEdtPhoneNum = null;
    target.mTvGetCode = null;
    target.mBindEdtCode = null;
    target.mBindEdtSetPwd = null;
    target.mTvBingPhone = null;
    target.mCheckboxPwd = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewBindTvGetCode.setOnClickListener(null);
    viewBindTvGetCode = null;
    viewTvBingPhone.setOnClickListener(null);
    viewTvBingPhone = null;

    this.target = null;
  }
}

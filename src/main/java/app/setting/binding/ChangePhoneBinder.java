/*
 * Binds the change-phone screen of a ChangePhoneActivity: its title bar, current-number label,
 * password input with checkbox, and two action buttons. The return, forget-password and next views
 * each get a debounced listener that passes the tapped view to the same onViewClicked. Each of
 * those three views is also held here so unbind can detach its listener; unbind nulls target last,
 * so it may run only once.
 */
package app.setting.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.setting.activity.ChangePhoneActivity;
import com.melvovia.siyue.widget.EditPwd;

public class ChangePhoneBinder<T extends ChangePhoneActivity> implements Unbinder {
  public T target;

  private View return_view;

  private View tv_forget_pwd;

  private View nex_view;

  public ChangePhoneBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each clickable view goes through findRequiredView and then castView. A missing id or a wrong
    // widget type therefore fails here in the constructor, not later in a click handler.
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    return_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mNowBindPhoneNum = finder.findRequiredViewAsType(source, R.id.now_bind_phone_num, "field 'mNowBindPhoneNum'", TextView.class);
    // mEdtPwd is typed as the app's EditPwd widget, so the layout must declare that class at
    // edt_pwd for the cast inside findRequiredViewAsType to succeed.
    target.mEdtPwd = finder.findRequiredViewAsType(source, R.id.edt_pwd, "field 'mEdtPwd'", EditPwd.class);
    target.mCheckboxPwd = finder.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onViewClicked'");
    target.mTvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
    tv_forget_pwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    nex_view = view;
    // This is the same handler as the other two buttons. onViewClicked receives v, which lets it
    // tell next apart from return and forget-password.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mNowBindPhoneNum = null;
    target.mEdtPwd = null;
    target.mCheckboxPwd = null;
    target.mTvForgetPwd = null;
    target.mTvNext = null;

    // The order of detaching does not matter. Each listener must be removed before its field is
    // nulled, because that field is this binder's only handle on the view.
    return_view.setOnClickListener(null);
    return_view = null;
    tv_forget_pwd.setOnClickListener(null);
    tv_forget_pwd = null;
    nex_view.setOnClickListener(null);
    nex_view = null;

    this.target = null;
  }
}

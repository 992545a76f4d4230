/*
 * Binds LoginActivity's login screen: eleven fields and five click targets. The fields cover
 * last-login marker icons, phone and password inputs, two check boxes, a layout, the logo and two
 * text views. The click targets are phone login, QQ, register, forgotten password and WeChat, and
 * all of them forward to onViewClicked with the clicked view. The constructor performs every
 * lookup and listener assignment; unbind() reverses both and can be called only once.
 */
package app.main.core.ui.mine.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.LoginActivity;
import com.melvovia.siyue.widget.EditPhoneNum;
import com.melvovia.siyue.widget.EditPwd;

/**
 * Binds the views and click handlers of LoginActivity; unbind() clears them and may run only once.
 */
public class LoginBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind().
   */
  public T target;

  /**
   * Only tv_login_phone is also a bound field. The QQ, register, forgot-password and WeChat views
   * are held here solely to carry listeners.
   */
  private View viewTvLoginPhone;
  private View viewBtnLoginQq;
  private View viewRegister;
  private View viewTvForgetPwd;
  private View viewLoginWechat;

  public LoginBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvLastLoginQq = finder.findRequiredViewAsType(source, R.id.iv_last_login_qq, "field 'mIvLastLoginQq'", ImageView.class);
    target.mIvLastLoginWechat = finder.findRequiredViewAsType(source, R.id.iv_last_login_wechat, "field 'mIvLastLoginWechat'", ImageView.class);
    target.mIvLastLoginPhone = finder.findRequiredViewAsType(source, R.id.iv_last_login_phone, "field 'mIvLastLoginPhone'", ImageView.class);
    target.mEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditPhoneNum.class);
    // The field mEdtPwd is bound to id edt_print_pwd. The id is what gets looked up, so renaming
    // either side must keep this pairing.
    target.mEdtPwd = finder.findRequiredViewAsType(source, R.id.edt_print_pwd, "field 'mEdtPwd'", EditPwd.class);
    // The two CheckBox fields come from different ids, checkbox_pwd and ckb_pwd.
    target.mCheckboxPwd = finder.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
    target.mRelayout = finder.findRequiredViewAsType(source, R.id.relayout, "field 'mRelayout'", RelativeLayout.class);
    target.mIvLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mCheckBox = finder.findRequiredViewAsType(source, R.id.ckb_pwd, "field 'mCheckBox'", CheckBox.class);
    target.mTvLoginPhone = finder.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'mTvLoginPhone'", TextView.class);
    target.mTvLoginProtocol = finder.findRequiredViewAsType(source, R.id.tv_login_protocol, "field 'mTvLoginProtocol'", TextView.class);
    // Same view as mTvLoginPhone, fetched again so its listener can be tracked for removal.
    view = finder.findRequiredView(source, R.id.tv_login_phone, "method 'onViewClicked'");
    viewTvLoginPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity receives the clicked view and must tell the five sources apart itself.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_qq, "method 'onViewClicked'");
    viewBtnLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    viewTvForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wechat, "method 'onViewClicked'");
    viewLoginWechat = view;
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
    // Guards against a second unbind(); once target is gone, the listener fields below are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLastLoginQq = null;
    target.mIvLastLoginWechat = null;
    target.mIvLastLoginPhone = null;
    target.mEdtPhoneNum = null;
    target.mEdtPwd = null;
    target.mCheckboxPwd = null;
    target.mRelayout = null;
    target.mIvLogo = null;
    target.mCheckBox = null;
    target.mTvLoginPhone = null;
    target.mTvLoginProtocol = null;
    // Each listener holds target through the captured final parameter, so clearing them breaks the
    // reference from view to activity.
    viewTvLoginPhone.setOnClickListener(null);
    viewTvLoginPhone = null;
    viewBtnLoginQq.setOnClickListener(null);
    viewBtnLoginQq = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewLoginWechat.setOnClickListener(null);
    viewLoginWechat = null;

    this.target = null;
  }
}

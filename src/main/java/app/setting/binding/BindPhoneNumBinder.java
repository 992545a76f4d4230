/*
 * Wires the views of the bind-phone-number screen into fields of a BindPhoneNumActivity and routes
 * clicks from three of them to its onViewClicked handler. The constructor looks up each view in
 * source through the Finder, casts it to the field's declared type and stores it on target. The
 * return, get-code and bind views are also kept here so unbind can later detach their listeners.
 * unbind may run only once; afterwards target and every view held here are null.
 */
package app.setting.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.setting.activity.BindPhoneNumActivity;
import com.melvovia.siyue.widget.EditPhoneNum;
import com.melvovia.siyue.widget.EditPwd;

/**
 * T lets this binder serve BindPhoneNumActivity or any subclass, because every field it writes is
 * declared on that activity.
 */
public class BindPhoneNumBinder<T extends BindPhoneNumActivity> implements Unbinder {
  public T target;

  private View return_view;

  private View bn_wo_get_code;

  private View tv_bing_phone;

  public BindPhoneNumBinder(T target, Finder finder, Object source) {
    this.target = target;

    // view is reused for each lookup that needs both a field and a click listener.
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error message.
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    return_view = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread
    // re-enables clicks, so a fast double tap reaches onViewClicked once. The tapped view is
    // passed on so one handler can serve all three buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mBindEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.bind_edt_phone_num, "field 'mBindEdtPhoneNum'", EditPhoneNum.class);
    target.mBindEdtCode = finder.findRequiredViewAsType(source, R.id.bind_edt_code, "field 'mBindEdtCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.bind_tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = finder.castView(view, R.id.bind_tv_get_code, "field 'mTvGetCode'", TextView.class);
    bn_wo_get_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBindEdtSetPwd = finder.findRequiredViewAsType(source, R.id.bind_edt_set_pwd, "field 'mBindEdtSetPwd'", EditPwd.class);
    target.mCheckboxPwd = finder.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.tv_bing_phone, "field 'mTvBingPhone' and method 'onViewClicked'");
    target.mTvBingPhone = finder.castView(view, R.id.tv_bing_phone, "field 'mTvBingPhone'", TextView.class);
    tv_bing_phone = view;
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
    // target doubles as the bound flag. It is cleared last, so a second unbind call throws here
    // instead of reaching the view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mBindEdtPhoneNum = null;
    target.mBindEdtCode = null;
    target.mTvGetCode = null;
    target.mBindEdtSetPwd = null;
    target.mCheckboxPwd = null;
    target.mTvBingPhone = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so leaving them set would keep the activity reachable from those views.
    return_view.setOnClickListener(null);
    return_view = null;
    bn_wo_get_code.setOnClickListener(null);
    bn_wo_get_code = null;
    tv_bing_phone.setOnClickListener(null);
    tv_bing_phone = null;

    this.target = null;
  }
}

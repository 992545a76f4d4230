/*
 * Wires a ForgetPwdCloseTeenActivity's title, phone-number input, code input and its get-code and
 * next buttons into fields. The get-code, next and return views each get a debounced listener that
 * calls its own no-argument handler. Those three views are held in get_view, nex_view and
 * return_view so unbind can detach their listeners. unbind clears the five activity fields first,
 * then the listeners, and nulls target last so a repeated call throws.
 */
package app.setting.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.setting.activity.ForgetPwdCloseTeenActivity;
import com.melvovia.siyue.widget.EditPhoneNum;

public class ForgetPwdCloseTeenBinder<T extends ForgetPwdCloseTeenActivity> implements Unbinder {
  public T target;

  private View get_view;

  private View nex_view;

  private View return_view;

  public ForgetPwdCloseTeenBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditPhoneNum.class);
    target.mEdtCode = finder.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", EditText.class);
    // findRequiredView followed by castView lets the same view serve both as the mTvGetCode field
    // and as the click source held in get_view.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onTvGetCodeClicked'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    get_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvGetCodeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onBtnNextClicked'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    nex_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnNextClicked();
      }
    });
    // The return view is looked up only to attach its listener; the activity gets no field for it
    // from this binder.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onMIvReturnClicked'");
    return_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvReturnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. Checking it first avoids touching view fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mEdtPhoneNum = null;
    target.mEdtCode = null;
    target.mTvGetCode = null;
    target.mBtnNext = null;

    get_view.setOnClickListener(null);
    get_view = null;
    nex_view.setOnClickListener(null);
    nex_view = null;
    return_view.setOnClickListener(null);
    return_view = null;

    this.target = null;
  }
}

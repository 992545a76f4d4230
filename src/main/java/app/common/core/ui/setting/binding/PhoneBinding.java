/*
 * Binds VerificationPhoneActivity to its layout: eight views, among them the phone number field,
 * the code field and the get-code and bind texts, are stored into the activity's fields by id.
 * Debounced listeners on the return arrow, the bind text and the get-code text all call
 * onViewClicked(View), which must branch on the view it receives. unbind clears the fields,
 * detaches the three listeners and then the target, so a second unbind throws.
 */
package app.common.core.ui.setting.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.setting.activity.VerificationPhoneActivity;
import com.melvovia.siyue.widget.EditPhoneNum;

/**
 * Binds the views and click handlers of VerificationPhoneActivity; unbind() clears them and may run only once.
 */
public class PhoneBinding<T extends VerificationPhoneActivity> implements Unbinder {
  /**
   * Non-null until unbind; its null is what unbind checks to refuse a repeat.
   */
  public T target;

  /**
   * Held so unbind can reach the three clickable views after the matching activity fields are
   * nulled.
   */
  private View viewIvReturn;
  private View viewTvBingPhone;
  private View viewTvGetCode;

  public PhoneBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    // The phone field is typed as EditPhoneNum, so the layout must use that class or the cast
    // fails when binding.
    target.mEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditPhoneNum.class);
    target.mTvGetCode = finder.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    target.mEdtCode = finder.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", EditText.class);
    target.mTvBingPhone = finder.findRequiredViewAsType(source, R.id.tv_bing_phone, "field 'mTvBingPhone'", TextView.class);
    // iv_return, tv_bing_phone and tv_get_code are each bound twice, as a field above and as a
    // click target here; each pair is one view.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clicks share this handler and pass their view so it can branch on the id.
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
    view = finder.findRequiredView(source, R.id.tv_get_code, "method 'onViewClicked'");
    viewTvGetCode = view;
    // The debounce is shared among listeners, so a tap on get-code right after another click can
    // be dropped.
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
    // A second unbind lands here, since target is nulled only at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mIvTitleRight = null;
    target.mTvRight = null;
    target.mEdtPhoneNum = null;
    target.mTvGetCode = null;
    target.mEdtCode = null;
    target.mTvBingPhone = null;
    // Listeners are removed before the views are dropped, so none call into the activity
    // afterwards.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvBingPhone.setOnClickListener(null);
    viewTvBingPhone = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;

    // Nulled last, once every field and listener has been released.
    this.target = null;
  }
}

/*
 * Binds a SettingTeenSecretActivity to its views with the same wiring as
 * SettingEnsureTeenSecretBinder. The return icon and the next button are each looked up once,
 * stored in the activity and given debounced listeners that call onIvReturnClicked() and
 * onBtnNextClicked(). The title, the tips text and the PwdEditText input are only stored. unbind()
 * clears the five fields, removes both listeners and works once.
 */
package app.setting.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.setting.activity.SettingTeenSecretActivity;
import com.melvovia.siyue.widget.PwdEditText;

/**
 * 青少年模式设置密码
 */
public class SettingTeenSecretBinder<T extends SettingTeenSecretActivity> implements Unbinder {
  public T target;

  /**
   * Separate handle on the return icon so unbind() can remove its listener after mIvReturn is
   * cleared.
   */
  private View return_;

  private View btn_next;

  public SettingTeenSecretBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onIvReturnClicked'");
    // A view under iv_return that is not an ImageView makes castView throw before the listener is
    // set.
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    return_ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvReturnClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // The activity's password entry must be a PwdEditText, or this lookup throws.
    target.mVerificationCodeInput = finder.findRequiredViewAsType(source, R.id.verificationCodeInput, "field 'mVerificationCodeInput'", PwdEditText.class);
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onBtnNextClicked'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btn_next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every press of the next button reaches the activity only through this listener; clicks
        // in very quick succession are dropped by the debouncing listener.
        target.onBtnNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because target is null after the first successful unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvTips = null;
    target.mVerificationCodeInput = null;
    target.mBtnNext = null;

    return_.setOnClickListener(null);
    return_ = null;
    // Removing the listener first matters because it captures the activity; only then is the
    // reference dropped.
    btn_next.setOnClickListener(null);
    btn_next = null;

    this.target = null;
  }
}

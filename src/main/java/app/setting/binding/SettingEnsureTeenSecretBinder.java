/*
 * Binds a SettingEnsureTeenSecretActivity to its views. The return icon and the next button are
 * each looked up once, stored in mIvReturn and mBtnNext, and given debounced listeners that call
 * onIvReturnClicked() and onBtnNextClicked(). The title, the tips text and the PwdEditText input
 * are only stored. unbind() sets the five activity fields to null, removes both listeners and can
 * run once.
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
import com.melvovia.siyue.ui.setting.activity.SettingEnsureTeenSecretActivity;
import com.melvovia.siyue.widget.PwdEditText;

/**
 * 确认青少年模式密码
 */
public class SettingEnsureTeenSecretBinder<T extends SettingEnsureTeenSecretActivity> implements Unbinder {
  public T target;

  private View return_;

  /**
   * Keeps the next button so its listener can be removed after mBtnNext has been set to null.
   */
  private View btn_next;

  public SettingEnsureTeenSecretBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onIvReturnClicked'");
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
    // The view under verificationCodeInput must be a PwdEditText; any other type makes the
    // constructor throw.
    target.mVerificationCodeInput = finder.findRequiredViewAsType(source, R.id.verificationCodeInput, "field 'mVerificationCodeInput'", PwdEditText.class);
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onBtnNextClicked'");
    // castView checks that the btn_next view is a Button; the listener below is attached only if
    // that check passes.
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btn_next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each handler takes no arguments, so each button needs its own listener instead of one
        // shared method that switches on the view.
        target.onBtnNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind(), since target is set to null only at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvTips = null;
    target.mVerificationCodeInput = null;
    target.mBtnNext = null;

    return_.setOnClickListener(null);
    return_ = null;
    // Detached through the binder's own reference because target.mBtnNext is already null here.
    btn_next.setOnClickListener(null);
    btn_next = null;

    this.target = null;
  }
}

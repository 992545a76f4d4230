/*
 * Binds a SettingActivity to its settings screen. The constructor stores the title TextView and
 * the pay-error SwitchButton in the activity. It then finds the return icon and nineteen clickable
 * rows or buttons and gives each a debounced listener that calls the activity's single
 * onViewClicked(View). Each clickable view is also kept in a private field of this binder, because
 * the activity has no field for it and unbind() needs it to detach the listener. unbind() clears
 * the two activity fields, removes all twenty listeners and drops the target, and it works once
 * only.
 */
package app.setting.binding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.setting.activity.SettingActivity;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

public class SettingBinder<T extends SettingActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind() ends; unbind() relies on that null to reject
   * repeat calls.
   */
  public T target;

  /**
   * Each private View below exists only so unbind() can reach the view again and remove its
   * listener.
   */
  private View return_;

  private View rl_account_bing;

  private View rl_black_list;

  /**
   * Declared among the other rows but bound last in the constructor, and unbind() also handles it
   * last.
   */
  private View rl_chat_fee_setting;

  private View rl_mark_list;

  private View rl_one_step_gone;

  private View rl_notice_setting;

  private View rl_clear_cache;

  private View rl_clear_chated;

  private View rl_clear_call;

  private View rl_mulite_luange;

  private View rl_about_hk;

  private View rl_feed_back;

  private View rl_to_score;

  private View rl_open_permission;

  private View tv_logout;

  private View rl_secrecy_setting;

  private View layout_pay;

  private View rl_reset_app;

  private View rl_account_safe;

  /**
   * target is declared final so the anonymous listeners can capture it; they call the parameter
   * directly and never read this.target.
   */
  public SettingBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSbtnPayError = finder.findRequiredViewAsType(source, R.id.sbtn_pay_error, "field 'mSbtnPayError'", SwitchButton.class);
    View view;
    // This lookup has no castView step, so any View type under iv_return is accepted; it throws
    // only if the id is absent from source.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    return_ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twenty listeners pass the clicked view to one handler, so onViewClicked must branch
        // on v's id. A new row needs an id case there, a field and block here, and a matching pair
        // of lines in unbind().
        target.onViewClicked(v);
      }
    });
    // Binding runs in this fixed order; a missing id throws here and leaves every later row
    // without a listener.
    view = finder.findRequiredView(source, R.id.rl_account_bing, "method 'onViewClicked'");
    rl_account_bing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_black_list, "method 'onViewClicked'");
    rl_black_list = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mark_list, "method 'onViewClicked'");
    rl_mark_list = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_one_step_gone, "method 'onViewClicked'");
    rl_one_step_gone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_notice_setting, "method 'onViewClicked'");
    rl_notice_setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
    rl_clear_cache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear_chated, "method 'onViewClicked'");
    rl_clear_chated = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear_call, "method 'onViewClicked'");
    rl_clear_call = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mulite_luange, "method 'onViewClicked'");
    rl_mulite_luange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about_hk, "method 'onViewClicked'");
    rl_about_hk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feed_back, "method 'onViewClicked'");
    rl_feed_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_to_score, "method 'onViewClicked'");
    rl_to_score = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_open_permission, "method 'onViewClicked'");
    rl_open_permission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the click is wired for the logout view; no activity field receives it, so the activity
    // cannot reach it through this binder.
    view = finder.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    tv_logout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_secrecy_setting, "method 'onViewClicked'");
    rl_secrecy_setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_pay, "method 'onViewClicked'");
    layout_pay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reset_app, "method 'onViewClicked'");
    rl_reset_app = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_account_safe, "method 'onViewClicked'");
    rl_account_safe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Assigned straight into the field without going through view; the result is the same as in
    // the blocks above.
    rl_chat_fee_setting = finder.findRequiredView(source, R.id.rl_chat_fee_setting, "method 'onViewClicked'");
    rl_chat_fee_setting.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here because this.target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only these two activity fields were set by the constructor, so only they are cleared.
    target.mTvTitle = null;
    target.mSbtnPayError = null;

    // Each listener is detached before its reference is dropped; clearing only the field would
    // leave the view holding a listener that still captures the activity.
    return_.setOnClickListener(null);
    return_ = null;
    rl_account_bing.setOnClickListener(null);
    rl_account_bing = null;
    rl_black_list.setOnClickListener(null);
    rl_black_list = null;
    rl_mark_list.setOnClickListener(null);
    rl_mark_list = null;
    rl_one_step_gone.setOnClickListener(null);
    rl_one_step_gone = null;
    rl_notice_setting.setOnClickListener(null);
    rl_notice_setting = null;
    rl_clear_cache.setOnClickListener(null);
    rl_clear_cache = null;
    rl_clear_chated.setOnClickListener(null);
    rl_clear_chated = null;
    rl_clear_call.setOnClickListener(null);
    rl_clear_call = null;
    rl_mulite_luange.setOnClickListener(null);
    rl_mulite_luange = null;
    rl_about_hk.setOnClickListener(null);
    rl_about_hk = null;
    rl_feed_back.setOnClickListener(null);
    rl_feed_back = null;
    rl_to_score.setOnClickListener(null);
    rl_to_score = null;
    rl_open_permission.setOnClickListener(null);
    rl_open_permission = null;
    tv_logout.setOnClickListener(null);
    tv_logout = null;
    rl_secrecy_setting.setOnClickListener(null);
    rl_secrecy_setting = null;
    layout_pay.setOnClickListener(null);
    layout_pay = null;
    rl_reset_app.setOnClickListener(null);
    rl_reset_app = null;
    rl_account_safe.setOnClickListener(null);
    rl_account_safe = null;
    // Removed last, matching its position in the constructor.
    rl_chat_fee_setting.setOnClickListener(null);
    rl_chat_fee_setting = null;

    // Cleared last, so the guard above only starts to trip once every listener has been detached.
    this.target = null;
  }
}

/*
 * Wires a NoticeSettingActivity to its layout. The constructor looks up the title text and four
 * switch buttons and stores them in the activity's fields. It then attaches debounced click
 * listeners to the return icon and the live-notice row, and both listeners forward to the
 * activity's onClick(View). unbind() undoes this and may be called once, after the constructor has
 * finished.
 */
package app.setting.binding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.setting.activity.NoticeSettingActivity;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

public class NoticeSettingBinder<T extends NoticeSettingActivity> implements Unbinder {
  /**
   * Set from construction until unbind(); the null it holds afterwards is how a second unbind() is
   * detected.
   */
  public T target;

  /**
   * Kept only so unbind() can detach the return icon's listener, because no activity field holds
   * this view.
   */
  private View return_;

  private View rl_notice_live;

  public NoticeSettingBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another type;
    // the quoted text only names the member in that error.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSbtnMsgTip = finder.findRequiredViewAsType(source, R.id.sbtn_msg_tip, "field 'mSbtnMsgTip'", SwitchButton.class);
    target.mSbtnBillNotice = finder.findRequiredViewAsType(source, R.id.sbtn_bill_notice, "field 'mSbtnBillNotice'", SwitchButton.class);
    target.mSbtnRunningNotice = finder.findRequiredViewAsType(source, R.id.sbtn_running_notice, "field 'mSbtnRunningNotice'", SwitchButton.class);
    target.mSbtnVibNotice = finder.findRequiredViewAsType(source, R.id.sbtn_msg_vib, "field 'mSbtnVibNotice'", SwitchButton.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    return_ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same method with the clicked view, so onClick must tell the
        // return icon and the live-notice row apart by the view's id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_notice_live, "method 'onClick'");
    rl_notice_live = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard works because target is cleared only at the very end of a successful unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mSbtnMsgTip = null;
    target.mSbtnBillNotice = null;
    target.mSbtnRunningNotice = null;
    target.mSbtnVibNotice = null;

    // Each listener is detached before its reference is dropped, since the listener captures the
    // activity.
    return_.setOnClickListener(null);
    return_ = null;
    rl_notice_live.setOnClickListener(null);
    rl_notice_live = null;

    this.target = null;
  }
}

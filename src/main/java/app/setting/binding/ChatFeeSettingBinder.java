/*
 * Connects a ChatFeeSettingActivity's title and its SwitchButton to fields and routes debounced
 * taps on the return view to the activity's onClick, passing the tapped view. Only the return view
 * is held here, so unbind can detach its listener before clearing target.
 */
package app.setting.binding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.setting.activity.ChatFeeSettingActivity;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

public class ChatFeeSettingBinder<T extends ChatFeeSettingActivity> implements Unbinder {
 public T target;

 private View return_view;

 public ChatFeeSettingBinder(T target, Finder finder, Object source) {
  this.target = target;

  View view;
  target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  // The switch field is looked up under sbtn_msg_tip, so the view with that id in the layout must
  // be a SwitchButton or the cast fails.
  target.mSbtnMsgChatFee = finder.findRequiredViewAsType(source, R.id.sbtn_msg_tip, "field 'mSbtnMsgChatFee'", SwitchButton.class);
  view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
  return_view = view;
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
  if (target == null) throw new IllegalStateException("Bindings already cleared.");

  target.mTvTitle = null;
  target.mSbtnMsgChatFee = null;

  return_view.setOnClickListener(null);
  return_view = null;

  this.target = null;
 }
}

/*
 * Binds a LogoutActivity's title, list and confirm button. Debounced clicks from the confirm
 * button and the return view go to the one onViewClicked, which receives the tapped view. Both
 * clickable views are held in ensure_logout_view and return_view so unbind can detach their
 * listeners. target is cleared last, so a second unbind throws.
 */
package app.setting.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.setting.activity.LogoutActivity;

public class LogoutBinder<T extends LogoutActivity> implements Unbinder {
 public T target;

 private View ensure_logout_view;

 private View return_view;

 public LogoutBinder(T target, Finder finder, Object source) {
  this.target = target;

  View view;
  target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  target.mLogoutRecycler = finder.findRequiredViewAsType(source, R.id.logout_recycler, "field 'mLogoutRecycler'", RecyclerView.class);
  view = finder.findRequiredView(source, R.id.btn_ensure_logout, "field 'mBtnEnsureLogout' and method 'onViewClicked'");
  target.mBtnEnsureLogout = finder.castView(view, R.id.btn_ensure_logout, "field 'mBtnEnsureLogout'", Button.class);
  ensure_logout_view = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View v) {
    target.onViewClicked(v);
   }
  });
  // The description names only the method, so the return view is checked and given a listener but
  // not stored on target.
  view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
  return_view = view;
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

  target.mTvTitle = null;
  target.mLogoutRecycler = null;
  target.mBtnEnsureLogout = null;

  ensure_logout_view.setOnClickListener(null);
  ensure_logout_view = null;
  return_view.setOnClickListener(null);
  return_view = null;

  this.target = null;
 }
}

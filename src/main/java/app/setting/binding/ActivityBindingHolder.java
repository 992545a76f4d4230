/*
 * Binds two views of the account screen into the target's fields and sends clicks on three,
 * iv_return, rl_logout and rl_cancel_liaozhu, to the target's onViewClicked with the clicked view.
 * iv_return and rl_cancel_liaozhu have no field, so the kept views are the only references
 * unbind() can use to detach their listeners. target is nulled last, and a second unbind() throws.
 */
package app.setting.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.setting.activity.AccountSafeActivity;

/**
 * Binds the views and click handlers of AccountSafeActivity; unbind() clears them and may run only once.
 */
public class ActivityBindingHolder<T extends AccountSafeActivity> implements Unbinder {
  public T target;

  private View viewIvReturn;
  private View viewRlLogout;
  private View viewRlCancelLiaozhu;

  public ActivityBindingHolder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // rl_logout is looked up again below for its listener; both lookups return the same view.
    target.mRlLogout = finder.findRequiredViewAsType(source, R.id.rl_logout, "field 'mRlLogout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_logout, "method 'onViewClicked'");
    viewRlLogout = view;
    // Each listener captures target, so leaving it attached keeps the activity reachable from the
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cancel_liaozhu, "method 'onViewClicked'");
    viewRlCancelLiaozhu = view;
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
    // Guards against a second unbind() before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRlLogout = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewRlLogout.setOnClickListener(null);
    viewRlLogout = null;
    viewRlCancelLiaozhu.setOnClickListener(null);
    viewRlCancelLiaozhu = null;

    this.target = null;
  }
}

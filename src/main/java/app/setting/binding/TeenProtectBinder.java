/*
 * Binds a TeenProtectActivity to its layout. The title, the teen image, the status text and the
 * tips text are stored in the activity. The return icon and the open button get debounced
 * listeners that both call onViewClicked(View). The activity keeps no field for those two views,
 * so this binder holds them in order to detach the listeners in unbind(), which may run once.
 */
package app.setting.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.setting.activity.TeenProtectActivity;

/**
 * 青少年模式 set
 */
public class TeenProtectBinder<T extends TeenProtectActivity> implements Unbinder {
  public T target;

  private View return_;

  /**
   * Held only so that unbind() can remove the open button's listener.
   */
  private View btn_open;

  public TeenProtectBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTeen = finder.findRequiredViewAsType(source, R.id.iv_teen, "field 'mIvTeen'", ImageView.class);
    target.mTvTeenStatus = finder.findRequiredViewAsType(source, R.id.tv_teen_status, "field 'mTvTeenStatus'", TextView.class);
    target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    return_ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Shared handler: the activity tells the return icon from the open button by the view
        // passed in.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_open, "method 'onViewClicked'");
    btn_open = view;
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
    // Set to null at the end of the first unbind(), so a repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvTeen = null;
    target.mTvTeenStatus = null;
    target.mTvTips = null;

    return_.setOnClickListener(null);
    return_ = null;
    // The listener captures the activity, so it is removed before the reference is dropped.
    btn_open.setOnClickListener(null);
    btn_open = null;

    this.target = null;
  }
}

/*
 * Wires RechargeH5Activity to its layout. It binds three views into the activity's fields and puts
 * debounced listeners on iv_return and tv_right, then keeps both views in private fields so
 * unbind() can remove the listeners and clear everything once.
 */
package app.core.lib.ui.order.binder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.order.activity.RechargeH5Activity;

/**
 * Binds the views and click handlers of RechargeH5Activity; unbind() clears them and may run only once.
 */
public class ActivityUnbinder<T extends RechargeH5Activity> implements Unbinder {
  public T target;

  private View viewIvReturn;
  private View viewTvRight;

  public ActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mLlLayout = finder.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The return view calls the no-argument onViewClicked, while tv_right below calls the
        // overload that takes the view, so the two listeners reach different methods of the
        // activity.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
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
    // Throws on a second call, so the listener handles are never touched once they are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mLlLayout = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}

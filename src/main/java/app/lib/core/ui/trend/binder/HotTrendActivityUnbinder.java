/*
 * Binds HotTrendActivity's title view into its public field and sends debounced taps on iv_return
 * to the no-argument onViewClicked(); unbind() releases both and can run once.
 */
package app.lib.core.ui.trend.binder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.activity.HotTrendActivity;

/**
 * Binds the views and click handlers of HotTrendActivity; unbind() clears them and may run only once.
 */
public class HotTrendActivityUnbinder<T extends HotTrendActivity> implements Unbinder {
  public T target;

  /**
   * iv_return has no activity field, so unbind() clears its listener through this reference.
   */
  private View viewIvReturn;

  public HotTrendActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is discarded, so the activity's handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings are gone; calling again throws instead of dereferencing the
    // nulled view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}

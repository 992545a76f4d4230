/*
 * Connects a MainListActivity to its layout. Four view fields are assigned. The iv_return view
 * gets a debounced listener that calls onViewClicked. tv_back, which is also stored as mTvBack,
 * gets one that calls onBackViewClicked. unbind clears the fields, detaches both listeners and
 * drops target.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.activity.MainListActivity;

/**
 * Binds the views and click handlers of MainListActivity; unbind() clears them and may run only once.
 */
public class ActivityUnbinder<T extends MainListActivity> implements Unbinder {
  public T target;

  /**
   * Holds the iv_return view, which has no target field; it is kept only so unbind can remove its
   * listener.
   */
  private View view2131297194;
  private View viewTvBack;

  /**
   * Any missing id or mismatched view class throws IllegalStateException, with the quoted field or
   * method in its message.
   */
  public ActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mLayoutSw = finder.findRequiredViewAsType(source, R.id.layout_sw, "field 'mLayoutSw'", SwipeRefreshLayout.class);
    target.mTvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mMainListRecycler = finder.findRequiredViewAsType(source, R.id.main_list_recycler, "field 'mMainListRecycler'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    view2131297194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // tv_back is fetched again; the result is the same view already stored in mTvBack.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onBackViewClicked'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutSw = null;
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mMainListRecycler = null;
    // Detaching the listeners removes, from both views, the reference to target that they
    // captured.
    view2131297194.setOnClickListener(null);
    view2131297194 = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;

    this.target = null;
  }
}

/*
 * Wires HuakaiQuoActivity's refresh layout, title and list fields to its layout and sends
 * back-icon clicks to the activity. Views are fetched by id in the constructor, which fails at
 * once if one is missing. unbind() undoes all of it, and calling it twice throws.
 */
package app.main.core.ui.mine.binding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.HuakaiQuoActivity;

/**
 * Binds the views and click handlers of HuakaiQuoActivity; unbind() clears them and may run only once.
 */
public class HuakaiQuoBinding<T extends HuakaiQuoActivity> implements Unbinder {
  public T target;

  private View viewIvReturn;

  public HuakaiQuoBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerQuo = finder.findRequiredViewAsType(source, R.id.recycler_quo, "field 'mRecyclerQuo'", RecyclerView.class);
    // The click is debounced by DebouncingOnClickListener. The handler called here takes no
    // argument, so the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, and the listener field below would then be null;
    // failing with a clear message avoids a bare NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwLayout = null;
    target.mTvTitle = null;
    target.mRecyclerQuo = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}

/*
 * Stores the swipe-refresh layout and history RecyclerView of PromoteHistoryFragment in its fields
 * on construction. unbind() nulls them and then clears target, so a second call throws
 * IllegalStateException; there are no listeners to remove.
 */
package app.core.base.view.binder.fragment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.fragment.PromoteHistoryFragment;

/**
 * Binds the views and click handlers of PromoteHistoryFragment; unbind() clears them and may run only once.
 */
public class PromoteHistoryFragmentUnbinder<T extends PromoteHistoryFragment> implements Unbinder {
  public T target;

  public PromoteHistoryFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // If swp_view is missing or of another type, the finder throws before mHistoryRecycler is
    // assigned.
    target.mSwpView = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwpView'", SwipeRefreshLayout.class);
    target.mHistoryRecycler = finder.findRequiredViewAsType(source, R.id.history_recycler, "field 'mHistoryRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwpView = null;
    target.mHistoryRecycler = null;

    this.target = null;
  }
}

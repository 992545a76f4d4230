/*
 * ButterKnife-style binder that, on construction, finds three required views in source and assigns
 * them to the fragment's list, swipe-refresh and loading-status fields; unbind clears those fields
 * and the stored target.
 */
package app.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.fragment.FollowFragment;
import com.melvovia.siyue.widget.LoadingStatusLayout;

public class FollowFragmentBinder<T extends FollowFragment> implements Unbinder {
    public T target;

  public FollowFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or has another type, and the quoted text
    // names the field in that error.
    target.mRcView = finder.findRequiredViewAsType(source, R.id.rc_view, "field 'mRcView'", RecyclerView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
  }

  /**
   * A second unbind throws IllegalStateException because target is nulled at the end of the first.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcView = null;
    target.mSwipeRefreshLayout = null;
    target.mLoadingStatusLayout = null;

    this.target = null;
  }
}

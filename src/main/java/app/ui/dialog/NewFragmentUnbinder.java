/*
 * Binds a NewFragment: three views looked up by id in source go into the fragment's fields, and
 * unbind() nulls them and then forgets the fragment; no listeners are attached.
 */
package app.ui.dialog;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.fragment.NewFragment;
import com.melvovia.siyue.widget.LoadingStatusLayout;

/**
 * Binds the views and click handlers of NewFragment; unbind() clears them and may run only once.
 */
public class NewFragmentUnbinder<T extends NewFragment> implements Unbinder {
  public T target;

  public NewFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // A missing id makes findRequiredViewAsType throw with the quoted field name in its message.
    target.mRcView = finder.findRequiredViewAsType(source, R.id.rc_view, "field 'mRcView'", RecyclerView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind() gets past here; it leaves target null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcView = null;
    target.mSwipeRefreshLayout = null;
    target.mLoadingStatusLayout = null;

    this.target = null;
  }
}

/*
 * Assigns a PkFragment's sw_layout and recycler_pk views to its two fields, and unbind sets both
 * back to null; no click listeners are attached.
 */
package app.base.core.ui.view.binder;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.ranking.fragment.PkFragment;

/**
 * Binds the views and click handlers of PkFragment; unbind() clears them and may run only once.
 */
public class FragmentBinder<T extends PkFragment> implements Unbinder {
  public T target;

  /**
   * Both lookups are required; a missing id or a wrong view class throws IllegalStateException.
   */
  public FragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    target.mRecyclerPk = finder.findRequiredViewAsType(source, R.id.recycler_pk, "field 'mRecyclerPk'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwLayout = null;
    target.mRecyclerPk = null;

    this.target = null;
  }
}

package app.ui.order.binding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.order.fragment.OrderFragment;

/**
 * Binds the views and click handlers of OrderFragment; unbind() clears them and may run only once.
 */
public class OrderFragmentBinding<T extends OrderFragment> implements Unbinder {
  public T target;

  public OrderFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mSwpView = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwpView'", SwipeRefreshLayout.class);
    target.mOrderRecycler = finder.findRequiredViewAsType(source, R.id.order_recycler, "field 'mOrderRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwpView = null;
    target.mOrderRecycler = null;

    this.target = null;
  }
}

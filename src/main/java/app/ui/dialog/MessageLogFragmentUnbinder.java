/*
 * Binds a MessageLogFragment: the constructor copies three views found by id in source into its
 * fields, and unbind() nulls them and drops the fragment; no click listeners are set, so there is
 * nothing else to detach.
 */
package app.ui.dialog;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.fragment.MessageLogFragment;
import com.melvovia.siyue.widget.LoadingStatusLayout;

/**
 * Binds the views and click handlers of MessageLogFragment; unbind() clears them and may run only once.
 */
public class MessageLogFragmentUnbinder<T extends MessageLogFragment> implements Unbinder {
  public T target;

  public MessageLogFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if source has no view with that id.
    target.mReceiveGiftRecycler = finder.findRequiredViewAsType(source, R.id.rcv_msg_log, "field 'mReceiveGiftRecycler'", RecyclerView.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    target.mSwpView = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwpView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind() already ran, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mReceiveGiftRecycler = null;
    target.mLoadingStatusLayout = null;
    target.mSwpView = null;

    this.target = null;
  }
}

package base.core.app.ui.mine.binding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.AccessListActivity;

/**
 * Binds the views and click handlers of AccessListActivity; unbind() clears them and may run only once.
 */
public class AccessListActivityUnbinder<T extends AccessListActivity> implements Unbinder {
  public T target;

  private View viewIvBack;

  public AccessListActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mAccessRecycler = finder.findRequiredViewAsType(source, R.id.access_recycler, "field 'mAccessRecycler'", RecyclerView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAccessRecycler = null;
    target.mSwLayout = null;
    target.mTvTitle = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}

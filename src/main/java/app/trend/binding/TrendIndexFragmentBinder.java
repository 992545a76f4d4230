/*
 * Binds a TrendIndexFragment to its layout. The recycler and two image views are stored on the
 * fragment, and three views get debounced click handlers; the release-dynamic view is bound only
 * as a click source. unbind nulls the three fields, detaches the three listeners and clears
 * target, after which any further call throws.
 */
package app.trend.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.fragment.TrendIndexFragment;

public class TrendIndexFragmentBinder<T extends TrendIndexFragment> implements Unbinder {
  public T target;

  private View viewIvReturnTop;

  private View viewIvOpenPermission;

  /**
   * The only reference to the release-dynamic view, since the fragment has no field for it; unbind
   * needs it to remove the listener.
   */
  private View viewIvReleaseDynamic;

  public TrendIndexFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRecyclerTrend = finder.findRequiredViewAsType(source, R.id.recycler_trend, "field 'mRecyclerTrend'", RecyclerView.class);
    // A combined binding: the view is found once, cast into mIvReturnTop, then reused as the click
    // source for onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_return_top, "field 'mIvReturnTop' and method 'onViewClicked'");
    target.mIvReturnTop = finder.castView(view, R.id.iv_return_top, "field 'mIvReturnTop'", ImageView.class);
    viewIvReturnTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_to_open_permission, "field 'mIvOpenPermission' and method 'onOpenPermissionClicked'");
    target.mIvOpenPermission = finder.castView(view, R.id.iv_to_open_permission, "field 'mIvOpenPermission'", ImageView.class);
    viewIvOpenPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenPermissionClicked();
      }
    });
    // There is no castView here, so a view of any type at this id is accepted.
    view = finder.findRequiredView(source, R.id.iv_release_dynamic, "method 'onIvReleaseClicked'");
    viewIvReleaseDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvReleaseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only three fields are cleared because the release-dynamic view was never assigned to the
    // fragment.
    target.mRecyclerTrend = null;
    target.mIvReturnTop = null;
    target.mIvOpenPermission = null;

    viewIvReturnTop.setOnClickListener(null);
    viewIvReturnTop = null;
    viewIvOpenPermission.setOnClickListener(null);
    viewIvOpenPermission = null;
    viewIvReleaseDynamic.setOnClickListener(null);
    viewIvReleaseDynamic = null;

    this.target = null;
  }
}

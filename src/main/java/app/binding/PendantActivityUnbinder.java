/*
 * Connects a PendantMoreActivity to its title and recycler views and routes iv_return clicks
 * through a debounced listener to onViewClicked. unbind clears both fields, the listener and
 * target.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.activity.PendantMoreActivity;

/**
 * Binds the views and click handlers of PendantMoreActivity; unbind() clears them and may run only once.
 */
public class PendantActivityUnbinder<T extends PendantMoreActivity> implements Unbinder {
  public T target;

  /**
   * The iv_return view, kept only so unbind can remove its listener; the target has no field for
   * it.
   */
  private View view2131297194;

  /**
   * The field lookups and the click lookup are all required, and each throws IllegalStateException
   * when its view is missing or of the wrong class.
   */
  public PendantActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerMore = finder.findRequiredViewAsType(source, R.id.recycler_more, "field 'mRecyclerMore'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    view2131297194 = view;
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
    // A second unbind throws here, before reaching the null view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRecyclerMore = null;
    view2131297194.setOnClickListener(null);
    view2131297194 = null;

    this.target = null;
  }
}

package base.core.app.ui.main.binding;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.holder.RecListHeaderHolder;

/**
 * Binds the views and click handlers of RecListHeaderHolder; unbind() clears them and may run only once.
 */
public class RecListHeaderHolderUnbinder<T extends RecListHeaderHolder> implements Unbinder {
  public T target;

  private View viewLayoutSearch;

  public RecListHeaderHolderUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mLayoutSearch = finder.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.layout_search, "method 'onViewClicked'");
    viewLayoutSearch = view;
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

    target.mLayoutSearch = null;
    viewLayoutSearch.setOnClickListener(null);
    viewLayoutSearch = null;

    this.target = null;
  }
}

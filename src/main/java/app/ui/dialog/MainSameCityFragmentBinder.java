/*
 * Binds the same-city fragment's recycler and three image buttons to its fields and attaches
 * debouncing click listeners to the buttons. The iv_tobe_here and iv_to_open_permission buttons
 * both call onViewClicked with the tapped view, so the fragment must distinguish them by that
 * view, while the return-to-top button calls onReturnClicked. Each button view is also kept
 * privately so unbind can detach its listener before the references are dropped.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.fragment.MainSameCityFragment;

public class MainSameCityFragmentBinder<T extends MainSameCityFragment> implements Unbinder {
    public T target;

  private View viewIvTobeHere;

  private View viewIvOpenPermission;

  private View viewIvReturnTop;

  public MainSameCityFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerSameCity = finder.findRequiredViewAsType(source, R.id.recycler_same_city, "field 'mRecyclerSameCity'", RecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_tobe_here, "field 'mIvTobeHere' and method 'onViewClicked'");
    target.mIvTobeHere = finder.castView(view, R.id.iv_tobe_here, "field 'mIvTobeHere'", ImageView.class);
    viewIvTobeHere = view;
    // DebouncingOnClickListener routes taps through doClick and ignores further taps until the
    // main thread has handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_to_open_permission, "field 'mIvOpenPermission' and method 'onViewClicked'");
    target.mIvOpenPermission = finder.castView(view, R.id.iv_to_open_permission, "field 'mIvOpenPermission'", ImageView.class);
    viewIvOpenPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return_top, "field 'mIvReturnTop' and method 'onReturnClicked'");
    target.mIvReturnTop = finder.castView(view, R.id.iv_return_top, "field 'mIvReturnTop'", ImageView.class);
    viewIvReturnTop = view;
    // Unlike the other two handlers, this one does not pass the clicked view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReturnClicked();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerSameCity = null;
    target.mIvTobeHere = null;
    target.mIvOpenPermission = null;
    target.mIvReturnTop = null;

    // Listeners are removed before the view fields are nulled because each listener captures
    // target.
    viewIvTobeHere.setOnClickListener(null);
    viewIvTobeHere = null;
    viewIvOpenPermission.setOnClickListener(null);
    viewIvOpenPermission = null;
    viewIvReturnTop.setOnClickListener(null);
    viewIvReturnTop = null;

    this.target = null;
  }
}

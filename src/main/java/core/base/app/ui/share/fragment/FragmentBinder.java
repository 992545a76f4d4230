/*
 * Binds ShareFragment's five view fields by id and one debounced click on btn_rank_type that calls
 * target.onViewClicked() with no arguments. unbind reverses both and clears target, so it may be
 * called only once.
 */
package core.base.app.ui.share.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.share.fragment.ShareFragment;

/**
 * Binds the views and click handlers of ShareFragment; unbind() clears them and may run only once.
 */
public class FragmentBinder<T extends ShareFragment> implements Unbinder {
  public T target;

  /**
   * Held so unbind can detach the click listener.
   */
  private View viewBtnRankType;

  public FragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a wrong view type fails at bind time.
    target.mLayoutShareRank = finder.findRequiredViewAsType(source, R.id.layout_share_rank, "field 'mLayoutShareRank'", RelativeLayout.class);
    target.mShareRecycler = finder.findRequiredViewAsType(source, R.id.share_recycler, "field 'mShareRecycler'", RecyclerView.class);
    target.mShareTvMyCurrentRank = finder.findRequiredViewAsType(source, R.id.share_tv_my_current_rank, "field 'mShareTvMyCurrentRank'", TextView.class);
    target.mShareTvRank = finder.findRequiredViewAsType(source, R.id.share_tv_rank, "field 'mShareTvRank'", TextView.class);
    target.mShareTvRankName = finder.findRequiredViewAsType(source, R.id.share_tv_rank_name, "field 'mShareTvRankName'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_rank_type, "method 'onViewClicked'");
    viewBtnRankType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed, because the fragment has one click handler for one
        // button.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag; it is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutShareRank = null;
    target.mShareRecycler = null;
    target.mShareTvMyCurrentRank = null;
    target.mShareTvRank = null;
    target.mShareTvRankName = null;
    // Detaching the listener stops later taps from reaching the fragment after unbinding.
    viewBtnRankType.setOnClickListener(null);
    viewBtnRankType = null;

    this.target = null;
  }
}

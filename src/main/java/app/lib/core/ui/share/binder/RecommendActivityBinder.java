/*
 * Wires RecommendActivity to its layout. The constructor looks up the recycler and title views
 * into the activity's fields, then gives the return and recommend views debounced listeners that
 * forward to onViewClicked(View). unbind() undoes each step. The binder writes these fields from
 * another package, so they and the handler must be public.
 */
package app.lib.core.ui.share.binder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.share.activity.RecommendActivity;
import com.melvovia.siyue.widget.AutoPollRecyclerView;

/**
 * Binds the views and click handlers of RecommendActivity; unbind() clears them and may run only once.
 */
public class RecommendActivityBinder<T extends RecommendActivity> implements Unbinder {
  public T target;

  /**
   * Listener views are kept here because btn_recommend and iv_return have no field on the
   * activity, and unbind() needs them to detach their listeners.
   */
  private View viewIvReturn;
  private View viewBtnRecommend;

  public RecommendActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRecyclerRecommend = finder.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'mRecyclerRecommend'", AutoPollRecyclerView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_recommend, "method 'onViewClicked'");
    viewBtnRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target doubles as the unbound flag, so a second unbind() throws instead of
    // dereferencing the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerRecommend = null;
    target.mTvTitle = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewBtnRecommend.setOnClickListener(null);
    viewBtnRecommend = null;

    this.target = null;
  }
}

/*
 * Connects RecRandomActivity's layout to its fields and clicks. The constructor stores six
 * required views on the target and gives the follow-all, refresh and return views one listener
 * each. All three listeners call target.onViewClicked(View) with the clicked view, so the activity
 * tells them apart by id. unbind() nulls the fields, detaches the three listeners and can run only
 * once.
 */
package app.common.lib.ui.main.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.activity.RecRandomActivity;
import com.melvovia.siyue.widget.LoadingStatusLayout;

/**
 * Binds the views and click handlers of RecRandomActivity; unbind() clears them and may run only once.
 */
public class RecRandomBinding<T extends RecRandomActivity> implements Unbinder {
  public T target;

  private View viewTvFollowAll;
  private View viewTvRefresh;
  private View viewIvReturn;

  public RecRandomBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    target.mRcvList = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    // The field is filled from R.id.ll_rec_container, and that view must be a RelativeLayout in
    // the layout, or binding throws.
    target.mRlRecContainer = finder.findRequiredViewAsType(source, R.id.ll_rec_container, "field 'mRlRecContainer'", RelativeLayout.class);
    target.mTvFollowAll = finder.findRequiredViewAsType(source, R.id.tv_follow_all, "field 'mTvFollowAll'", TextView.class);
    target.mTvRefresh = finder.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    // tv_follow_all and tv_refresh are each looked up twice, once as typed fields and once to
    // attach their listeners. Both lookups of an id return the same view.
    view = finder.findRequiredView(source, R.id.tv_follow_all, "method 'onViewClicked'");
    viewTvFollowAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
    viewTvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread runs its
    // re-enable post, so a quick double tap reaches onViewClicked once.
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
    // target doubles as the bound flag: null means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mLoadingStatusLayout = null;
    target.mRcvList = null;
    target.mRlRecContainer = null;
    target.mTvFollowAll = null;
    target.mTvRefresh = null;
    viewTvFollowAll.setOnClickListener(null);
    viewTvFollowAll = null;
    viewTvRefresh.setOnClickListener(null);
    viewTvRefresh = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}

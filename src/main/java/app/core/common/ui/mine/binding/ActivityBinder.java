/*
 * Binds WishListActivity. The constructor puts twelve required views into the activity's fields
 * and gives three views debounced listeners that each call onClick(View) with the tapped view.
 * unbind() nulls the fields and detaches those listeners through the views kept in private fields.
 * It then clears target, so a later call throws IllegalStateException.
 */
package app.core.common.ui.mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.WishListActivity;
import com.melvovia.siyue.widget.LoadingStatusLayout;

/**
 * Binds the views and click handlers of WishListActivity; unbind() clears them and may run only once.
 */
public class ActivityBinder<T extends WishListActivity> implements Unbinder {
  /**
   * Set in the constructor and checked by unbind(); the click listeners never read it.
   */
  public T target;

  private View viewIvReturn;
  private View viewIvRankReturn;
  private View viewLayoutRank;

  public ActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    // A view of the wrong class at sw_layout, rcv_list or loading_view makes the finder throw
    // before any listener is attached.
    target.mRcvList = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    target.mLoadingView = finder.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingStatusLayout.class);
    // layout_rank and iv_rank_return are both fields and click sources; each id is looked up once
    // for each role.
    target.mLayoutRank = finder.findRequiredViewAsType(source, R.id.layout_rank, "field 'mLayoutRank'", LinearLayout.class);
    target.mIvRankReturn = finder.findRequiredViewAsType(source, R.id.iv_rank_return, "field 'mIvRankReturn'", ImageView.class);
    target.mIvRank1 = finder.findRequiredViewAsType(source, R.id.iv_rank_1, "field 'mIvRank1'", ImageView.class);
    target.mIvRank2 = finder.findRequiredViewAsType(source, R.id.iv_rank_2, "field 'mIvRank2'", ImageView.class);
    target.mIvRank3 = finder.findRequiredViewAsType(source, R.id.iv_rank_3, "field 'mIvRank3'", ImageView.class);
    target.mLlWishRank = finder.findRequiredViewAsType(source, R.id.ll_wish_rank, "field 'mLlWishRank'", LinearLayout.class);
    target.mTvMyRank = finder.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'mTvMyRank'", TextView.class);
    target.mTvLookAllRank = finder.findRequiredViewAsType(source, R.id.tv_look_all_rank, "field 'mTvLookAllRank'", TextView.class);
    // iv_return has a listener but no field, so the activity only sees it as the argument to
    // onClick.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    viewIvReturn = view;
    // All three listeners call onClick(View), so the handler must branch on the view it gets. The
    // debounce also drops a second tap that lands before the first has been re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_rank_return, "method 'onClick'");
    viewIvRankReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_rank, "method 'onClick'");
    viewLayoutRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mSwLayout = null;
    target.mRcvList = null;
    target.mLoadingView = null;
    target.mLayoutRank = null;
    target.mIvRankReturn = null;
    target.mIvRank1 = null;
    target.mIvRank2 = null;
    target.mIvRank3 = null;
    target.mLlWishRank = null;
    target.mTvMyRank = null;
    target.mTvLookAllRank = null;
    // The listeners keep the activity reachable through the captured constructor parameter, so
    // they are removed explicitly before the view fields are dropped.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewIvRankReturn.setOnClickListener(null);
    viewIvRankReturn = null;
    viewLayoutRank.setOnClickListener(null);
    viewLayoutRank = null;

    // Nulled last, so the null check at the top rejects any further unbind().
    this.target = null;
  }
}

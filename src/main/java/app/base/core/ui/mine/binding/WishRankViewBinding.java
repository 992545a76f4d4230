/*
 * Connects a WishRankActivity to its layout. The constructor looks up seventeen views by id and
 * stores each in a field of the target. It then wires four clickable views to the target's
 * onClick. Those four views are kept in private fields only so that unbind can detach their
 * listeners later. unbind nulls the target's view fields, removes the listeners and then drops
 * target.
 */
package app.base.core.ui.mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.google.android.material.appbar.AppBarLayout;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.WishRankActivity;
import com.melvovia.siyue.widget.LoadingStatusLayout;

/**
 * Binds the views and click handlers of WishRankActivity; unbind() clears them and may run only once.
 */
public class WishRankViewBinding<T extends WishRankActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  public T target;

  /**
   * Kept only so unbind can remove the listener; iv_return is not assigned to any target field.
   */
  private View viewIvReturn;
  private View viewLayoutTop1;
  private View viewLayoutTop2;
  private View viewLayoutTop3;

  /**
   * finder searches source for each id. Every lookup is required, so a missing id or a view of the
   * wrong class throws IllegalStateException naming the quoted field, and fields assigned before
   * it stay set.
   */
  public WishRankViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRankRg = finder.findRequiredViewAsType(source, R.id.rank_rg, "field 'mRankRg'", RadioGroup.class);
    target.mIvTop1 = finder.findRequiredViewAsType(source, R.id.iv_top1, "field 'mIvTop1'", ImageView.class);
    target.mTvTop1Name = finder.findRequiredViewAsType(source, R.id.tv_top1_name, "field 'mTvTop1Name'", TextView.class);
    target.mTvTop2Name = finder.findRequiredViewAsType(source, R.id.tv_top2_name, "field 'mTvTop2Name'", TextView.class);
    target.mTvTop3Name = finder.findRequiredViewAsType(source, R.id.tv_top3_name, "field 'mTvTop3Name'", TextView.class);
    target.mIvTop2 = finder.findRequiredViewAsType(source, R.id.iv_top2, "field 'mIvTop2'", ImageView.class);
    target.mIvTop3 = finder.findRequiredViewAsType(source, R.id.iv_top3, "field 'mIvTop3'", ImageView.class);
    target.mTvMyWishNum = finder.findRequiredViewAsType(source, R.id.tv_my_wish, "field 'mTvMyWishNum'", TextView.class);
    target.mTvMyRank = finder.findRequiredViewAsType(source, R.id.rank_my_rank, "field 'mTvMyRank'", TextView.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.load_view, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    target.mRcvList = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    target.mAppbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mTvTag1 = finder.findRequiredViewAsType(source, R.id.tv_tag1, "field 'mTvTag1'", TextView.class);
    target.mTvTag2 = finder.findRequiredViewAsType(source, R.id.tv_tag2, "field 'mTvTag2'", TextView.class);
    target.mTvTag3 = finder.findRequiredViewAsType(source, R.id.tv_tag3, "field 'mTvTag3'", TextView.class);
    // The back view is looked up only to attach a click listener; the quoted "method 'onClick'"
    // text is used only in the error message when the id is missing.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    viewIvReturn = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after the previous debounced click. It passes the clicked view p0, so the one shared
    // onClick receives which of the four views was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for the three top layouts; all four views call the same target.onClick.
    view = finder.findRequiredView(source, R.id.layout_top1, "method 'onClick'");
    viewLayoutTop1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_top2, "method 'onClick'");
    viewLayoutTop2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_top3, "method 'onClick'");
    viewLayoutTop3 = view;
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
    // A second unbind throws here, before touching the view fields that the first call already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRankRg = null;
    target.mIvTop1 = null;
    target.mTvTop1Name = null;
    target.mTvTop2Name = null;
    target.mTvTop3Name = null;
    target.mIvTop2 = null;
    target.mIvTop3 = null;
    target.mTvMyWishNum = null;
    target.mTvMyRank = null;
    target.mLoadingStatusLayout = null;
    target.mRcvList = null;
    target.mAppbar = null;
    target.mSwipeLayout = null;
    target.mTvTag1 = null;
    target.mTvTag2 = null;
    target.mTvTag3 = null;
    // Each anonymous listener captured the final target, so removing it stops the view from
    // keeping the activity reachable.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewLayoutTop1.setOnClickListener(null);
    viewLayoutTop1 = null;
    viewLayoutTop2.setOnClickListener(null);
    viewLayoutTop2 = null;
    viewLayoutTop3.setOnClickListener(null);
    viewLayoutTop3 = null;

    // Cleared last; after this the binding holds no reference to a view or to the activity.
    this.target = null;
  }
}

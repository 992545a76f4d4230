/*
 * Binds OrderDetailActivity to its layout: six views are stored into the activity's fields by id,
 * among them a LazyViewPager and a MagicIndicator tab strip, and the return arrow gets a debounced
 * click listener that calls the no-argument onViewClicked. unbind clears the fields, detaches the
 * listener and then the target, so it may run only once. Every lookup is required and fails on a
 * missing id.
 */
package app.common.core.ui.order.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.order.activity.OrderDetailActivity;
import com.melvovia.siyue.widget.LazyViewPager;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;

/**
 * Binds the views and click handlers of OrderDetailActivity; unbind() clears them and may run only once.
 */
public class OrderDetailUnbinder<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Set until unbind; a null here makes unbind throw.
   */
  public T target;

  /**
   * The binder's own handle on the return arrow, used by unbind to remove its listener after
   * mIvReturn is cleared.
   */
  private View viewIvReturn;

  public OrderDetailUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mOrderViewpager = finder.findRequiredViewAsType(source, R.id.order_viewpager, "field 'mOrderViewpager'", LazyViewPager.class);
    target.mCommentTab = finder.findRequiredViewAsType(source, R.id.comment_tab, "field 'mCommentTab'", MagicIndicator.class);
    // iv_return is both this field and, below, the click target; the two lookups give the same
    // view.
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click is routed without its view, so this handler cannot tell which view fired.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, because target is nulled last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderViewpager = null;
    target.mCommentTab = null;
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    // Detaching keeps the arrow, should it outlive the binder, from calling into the activity.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    // Cleared after everything else has been released.
    this.target = null;
  }
}

/*
 * Binds RewardhallActivity's six view fields and three debounced clicks, each of which forwards
 * the clicked view to target.onViewClicked, then reverses all of it in unbind. The click views are
 * kept in fields only so unbind can detach their listeners. target is cleared last, so a second
 * unbind throws.
 */
package lib.core.app.ui.reward.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.reward.activity.RewardhallActivity;
import com.melvovia.siyue.widget.LoadingStatusLayout;

/**
 * Binds the views and click handlers of RewardhallActivity; unbind() clears them and may run only once.
 */
public class ActivityUnbinder<T extends RewardhallActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind treats null as already cleared.
   */
  public T target;

  private View viewIvReturn;
  private View viewTvRight;
  private View viewIvPubReward;

  public ActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is required and typed, so the layout must contain every one of these ids with a
    // matching view class.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSwpView = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwpView'", SwipeRefreshLayout.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mRcvRewardHall = finder.findRequiredViewAsType(source, R.id.rcv_reward_hall, "field 'mRcvRewardHall'", RecyclerView.class);
    target.mIvPubReward = finder.findRequiredViewAsType(source, R.id.iv_pub_reward, "field 'mIvPubReward'", ImageView.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    // iv_return, tv_right and iv_pub_reward are each found again for their click binding, so
    // tv_right and iv_pub_reward are both a field and a click target.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    // Debouncing drops a click that follows another too closely, so a fast double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked gets the view and must branch on its id across these three buttons.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pub_reward, "method 'onViewClicked'");
    viewIvPubReward = view;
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
    // Fails fast on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mSwpView = null;
    target.mTvRight = null;
    target.mRcvRewardHall = null;
    target.mIvPubReward = null;
    target.mLoadingStatusLayout = null;
    // Detaching the listeners keeps taps after unbind from reaching the activity.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvPubReward.setOnClickListener(null);
    viewIvPubReward = null;

    this.target = null;
  }
}

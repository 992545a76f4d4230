/*
 * Binds PublishRewardActivity to its layout. Twenty-one required views, from a
 * PhotoWithPendantView header to a LoadingStatusLayout, are cast into the activity's fields, and
 * five views get debounced listeners that all call onViewClicked(View). unbind() nulls those
 * fields and then detaches and drops the five listener views. Because the binder sits in a
 * different package from the activity, every field written here and the handler must be public.
 */
package app.main.common.ui.bind.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.reward.activity.PublishRewardActivity;
import com.melvovia.siyue.widget.LoadingStatusLayout;
import com.melvovia.siyue.widget.PhotoWithPendantView;

/**
 * Binds the views and click handlers of PublishRewardActivity; unbind() clears them and may run only once.
 */
public class ActivityUnbinder<T extends PublishRewardActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind(); it is also the flag that makes a second
   * unbind() fail.
   */
  public T target;

  /**
   * Five listener views: four of them share ids with activity fields, while iv_return is reachable
   * only here.
   */
  private View viewIvReturn;
  private View viewRlPubContainer;
  private View viewTvEditReward;
  private View viewTvDelReward;
  private View viewTvRight;

  /**
   * Each lookup throws from ButterKnife when its id is absent or of another type, so a layout
   * missing any of these ids fails here and leaves the activity partly bound with no unbinder
   * returned.
   */
  public ActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The header is cast to PhotoWithPendantView, so the layout entry must be that class or a
    // subclass of it.
    target.mItemIvHeader = finder.findRequiredViewAsType(source, R.id.item_iv_header, "field 'mItemIvHeader'", PhotoWithPendantView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // Several fields differ from their ids: tv_sex_age feeds mTvSex, tx_reward_detail feeds
    // mTvRWDetail and load_view feeds mLoadingStatusLayout.
    target.mTvSex = finder.findRequiredViewAsType(source, R.id.tv_sex_age, "field 'mTvSex'", TextView.class);
    target.mTvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mLShowReward = finder.findRequiredViewAsType(source, R.id.ll_show_reward, "field 'mLShowReward'", LinearLayout.class);
    target.mTvCurrentReward = finder.findRequiredViewAsType(source, R.id.tv_current_reward, "field 'mTvCurrentReward'", TextView.class);
    target.mTvWillAble = finder.findRequiredViewAsType(source, R.id.tv_will_able, "field 'mTvWillAble'", TextView.class);
    target.mTvVideoCnt = finder.findRequiredViewAsType(source, R.id.tv_video_cnt, "field 'mTvVideoCnt'", TextView.class);
    target.mTvEdtReward = finder.findRequiredViewAsType(source, R.id.tv_edit_reward, "field 'mTvEdtReward'", TextView.class);
    target.mTvDelReward = finder.findRequiredViewAsType(source, R.id.tv_del_reward, "field 'mTvDelReward'", TextView.class);
    target.mRlPubContainer = finder.findRequiredViewAsType(source, R.id.rl_pub_container, "field 'mRlPubContainer'", RelativeLayout.class);
    target.mTvNewStatus = finder.findRequiredViewAsType(source, R.id.tv_new_status, "field 'mTvNewStatus'", TextView.class);
    target.mTvRWDetail = finder.findRequiredViewAsType(source, R.id.tx_reward_detail, "field 'mTvRWDetail'", TextView.class);
    target.mLLWillContianer = finder.findRequiredViewAsType(source, R.id.ll_will_container, "field 'mLLWillContianer'", LinearLayout.class);
    target.mTvWillReward = finder.findRequiredViewAsType(source, R.id.tv_will_reward, "field 'mTvWillReward'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mLlRuleContainer = finder.findRequiredViewAsType(source, R.id.ll_rule_container, "field 'mLlRuleContainer'", LinearLayout.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.load_view, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    // The debouncing base class ignores a tap that comes before the re-enable it posts, and the
    // flag is shared, so a fast second tap on any of these five views is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners pass the tapped view to one handler, which must tell iv_return,
        // rl_pub_container, tv_edit_reward, tv_del_reward and tv_right apart from it.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pub_container, "method 'onViewClicked'");
    viewRlPubContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id tv_edit_reward is bound to mTvEdtReward above and here gets its listener through the
    // same view.
    view = finder.findRequiredView(source, R.id.tv_edit_reward, "method 'onViewClicked'");
    viewTvEditReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_del_reward, "method 'onViewClicked'");
    viewTvDelReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call stops here; without this check, the listener clears below would hit the nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields go first; the listener views are separate references, so their clears below still
    // work.
    target.mItemIvHeader = null;
    target.mTvName = null;
    target.mTvSex = null;
    target.mTvCity = null;
    target.mTvStatus = null;
    target.mTvPrice = null;
    target.mLShowReward = null;
    target.mTvCurrentReward = null;
    target.mTvWillAble = null;
    target.mTvVideoCnt = null;
    target.mTvEdtReward = null;
    target.mTvDelReward = null;
    target.mRlPubContainer = null;
    target.mTvNewStatus = null;
    target.mTvRWDetail = null;
    target.mLLWillContianer = null;
    target.mTvWillReward = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mLlRuleContainer = null;
    target.mLoadingStatusLayout = null;
    // Detaching each listener removes the view's path back to the activity through the listener's
    // captured target.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewRlPubContainer.setOnClickListener(null);
    viewRlPubContainer = null;
    viewTvEditReward.setOnClickListener(null);
    viewTvEditReward = null;
    viewTvDelReward.setOnClickListener(null);
    viewTvDelReward = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    // Cleared last, marking the bindings as released for the guard above.
    this.target = null;
  }
}

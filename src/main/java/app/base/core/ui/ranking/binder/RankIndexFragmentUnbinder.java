/*
 * Connects a RankIndexFragment to its layout. The constructor assigns thirty-four view fields on
 * the target. It then attaches a debounced listener to each of the day, week and month radio
 * buttons, and all three call onViewClicked with the tapped view. Those three buttons are held
 * both in target fields and in private fields here, and the private fields serve only unbind.
 * unbind nulls every target field, detaches the three listeners and drops target.
 */
package app.base.core.ui.ranking.binder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.google.android.material.appbar.AppBarLayout;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.ranking.fragment.RankIndexFragment;
import pl.droidsonroids.gif.GifImageView;

/**
 * Binds the views and click handlers of RankIndexFragment; unbind() clears them and may run only once.
 */
public class RankIndexFragmentUnbinder<T extends RankIndexFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as spent.
   */
  public T target;

  /**
   * Private references, so unbind can still reach the buttons after it has nulled the target's
   * mRankRb fields.
   */
  private View viewRankRbDay;
  private View viewRankRbWeek;
  private View viewRankRbMonth;

  /**
   * Lookups run in this order and each one is required. If one throws IllegalStateException, the
   * fields set before it stay assigned and no listener is attached yet.
   */
  public RankIndexFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fields come in three groups whose ids end in 1, 2 and 3; each group also picks up one of the
    // day, week and month radio buttons.
    target.mTvTop1Name = finder.findRequiredViewAsType(source, R.id.tv_top1_name, "field 'mTvTop1Name'", TextView.class);
    target.mIvTop1 = finder.findRequiredViewAsType(source, R.id.iv_top1, "field 'mIvTop1'", ImageView.class);
    // iv_top1_bg is requested as GifImageView, unlike the plain ImageView used for iv_top2_bg and
    // iv_top3_bg, so a layout with a non-GIF view at that id fails the type check.
    target.mIvTop1Bg = finder.findRequiredViewAsType(source, R.id.iv_top1_bg, "field 'mIvTop1Bg'", GifImageView.class);
    target.mIcPkStatus1 = finder.findRequiredViewAsType(source, R.id.ic_pk_status_1, "field 'mIcPkStatus1'", ImageView.class);
    target.mLayoutTop1 = finder.findRequiredViewAsType(source, R.id.layout_top1, "field 'mLayoutTop1'", LinearLayout.class);
    target.mFlTop1 = finder.findRequiredViewAsType(source, R.id.fl_top1, "field 'mFlTop1'", FrameLayout.class);
    // The bg_sel_ views are requested as plain View, so any view class in the layout passes the
    // type check.
    target.mBgSel1 = finder.findRequiredViewAsType(source, R.id.bg_sel_1, "field 'mBgSel1'", View.class);
    target.mRankRbDay = finder.findRequiredViewAsType(source, R.id.rank_rb_day, "field 'mRankRbDay'", RadioButton.class);
    target.mTvTop2Name = finder.findRequiredViewAsType(source, R.id.tv_top2_name, "field 'mTvTop2Name'", TextView.class);
    target.mIvTop2 = finder.findRequiredViewAsType(source, R.id.iv_top2, "field 'mIvTop2'", ImageView.class);
    target.mIvTop2Bg = finder.findRequiredViewAsType(source, R.id.iv_top2_bg, "field 'mIvTop2Bg'", ImageView.class);
    target.mIcPkStatus2 = finder.findRequiredViewAsType(source, R.id.ic_pk_status_2, "field 'mIcPkStatus2'", ImageView.class);
    target.mLayoutTop2 = finder.findRequiredViewAsType(source, R.id.layout_top2, "field 'mLayoutTop2'", LinearLayout.class);
    target.mFlTop2 = finder.findRequiredViewAsType(source, R.id.fl_top2, "field 'mFlTop2'", FrameLayout.class);
    target.mBgSel2 = finder.findRequiredViewAsType(source, R.id.bg_sel_2, "field 'mBgSel2'", View.class);
    target.mRankRbWeek = finder.findRequiredViewAsType(source, R.id.rank_rb_week, "field 'mRankRbWeek'", RadioButton.class);
    target.mTvTop3Name = finder.findRequiredViewAsType(source, R.id.tv_top3_name, "field 'mTvTop3Name'", TextView.class);
    target.mIvTop3 = finder.findRequiredViewAsType(source, R.id.iv_top3, "field 'mIvTop3'", ImageView.class);
    target.mIvTop3Bg = finder.findRequiredViewAsType(source, R.id.iv_top3_bg, "field 'mIvTop3Bg'", ImageView.class);
    target.mIcPkStatus3 = finder.findRequiredViewAsType(source, R.id.ic_pk_status_3, "field 'mIcPkStatus3'", ImageView.class);
    target.mLayoutTop3 = finder.findRequiredViewAsType(source, R.id.layout_top3, "field 'mLayoutTop3'", LinearLayout.class);
    target.mFlTop3 = finder.findRequiredViewAsType(source, R.id.fl_top3, "field 'mFlTop3'", FrameLayout.class);
    target.mBgSel3 = finder.findRequiredViewAsType(source, R.id.bg_sel_3, "field 'mBgSel3'", View.class);
    target.mRankRbMonth = finder.findRequiredViewAsType(source, R.id.rank_rb_month, "field 'mRankRbMonth'", RadioButton.class);
    target.mRankRg = finder.findRequiredViewAsType(source, R.id.rank_rg, "field 'mRankRg'", RadioGroup.class);
    // The id rcv_list is stored in mRecyclerRank, and swipe_layout below goes into mSwView, so
    // field names and ids differ here.
    target.mRecyclerRank = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRecyclerRank'", RecyclerView.class);
    target.mRankMyType = finder.findRequiredViewAsType(source, R.id.tv_rank_type, "field 'mRankMyType'", TextView.class);
    target.mRankMyCoin = finder.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'mRankMyCoin'", TextView.class);
    target.mRankMyRank = finder.findRequiredViewAsType(source, R.id.rank_my_rank, "field 'mRankMyRank'", TextView.class);
    target.mAppbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mSwView = finder.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwView'", SwipeRefreshLayout.class);
    target.mTvTag1 = finder.findRequiredViewAsType(source, R.id.tv_tag1, "field 'mTvTag1'", TextView.class);
    target.mTvTag2 = finder.findRequiredViewAsType(source, R.id.tv_tag2, "field 'mTvTag2'", TextView.class);
    target.mTvTag3 = finder.findRequiredViewAsType(source, R.id.tv_tag3, "field 'mTvTag3'", TextView.class);
    // Each radio button is looked up again for its listener; findRequiredView returns the same
    // view already stored in the matching mRankRb field.
    view = finder.findRequiredView(source, R.id.rank_rb_day, "method 'onViewClicked'");
    viewRankRbDay = view;
    // Passing p0 lets the single onViewClicked tell the three buttons apart. The debouncing
    // listener drops a click that comes before clicks are re-enabled after the previous debounced
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_rb_week, "method 'onViewClicked'");
    viewRankRbWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_rb_month, "method 'onViewClicked'");
    viewRankRbMonth = view;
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
    // A second call stops here instead of failing on the already-null private view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTop1Name = null;
    target.mIvTop1 = null;
    target.mIvTop1Bg = null;
    target.mIcPkStatus1 = null;
    target.mLayoutTop1 = null;
    target.mFlTop1 = null;
    target.mBgSel1 = null;
    target.mRankRbDay = null;
    target.mTvTop2Name = null;
    target.mIvTop2 = null;
    target.mIvTop2Bg = null;
    target.mIcPkStatus2 = null;
    target.mLayoutTop2 = null;
    target.mFlTop2 = null;
    target.mBgSel2 = null;
    target.mRankRbWeek = null;
    target.mTvTop3Name = null;
    target.mIvTop3 = null;
    target.mIvTop3Bg = null;
    target.mIcPkStatus3 = null;
    target.mLayoutTop3 = null;
    target.mFlTop3 = null;
    target.mBgSel3 = null;
    target.mRankRbMonth = null;
    target.mRankRg = null;
    target.mRecyclerRank = null;
    target.mRankMyType = null;
    target.mRankMyCoin = null;
    target.mRankMyRank = null;
    target.mAppbar = null;
    target.mSwView = null;
    target.mTvTag1 = null;
    target.mTvTag2 = null;
    target.mTvTag3 = null;
    // Removing the listeners releases the captured target, which the buttons would otherwise keep
    // reachable for as long as they exist.
    viewRankRbDay.setOnClickListener(null);
    viewRankRbDay = null;
    viewRankRbWeek.setOnClickListener(null);
    viewRankRbWeek = null;
    viewRankRbMonth.setOnClickListener(null);
    viewRankRbMonth = null;

    // From here on, any further unbind call throws IllegalStateException.
    this.target = null;
  }
}

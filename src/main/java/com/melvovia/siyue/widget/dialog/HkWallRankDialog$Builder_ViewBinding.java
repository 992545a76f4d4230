/*
 * Wires the rank dialog's layout into a HkWallRankDialog.Builder. The constructor looks up seven
 * required views in source, stores them in the builder's public fields, and gives five of them
 * click listeners that forward to the builder's onViewClicked. It keeps those five views in its
 * own fields so unbind can later detach their listeners. unbind then clears the builder's fields
 * and its own reference, so it can run once per binding.
 */
package com.melvovia.siyue.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;

/**
 * Holds the builder until unbind; null afterwards marks the binding as cleared.
 */
public class HkWallRankDialog$Builder_ViewBinding<T extends HkWallRankDialog.Builder> implements Unbinder {
  public T target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other four
   * view fields below.
   */
  private View ivCloseView;

  private View tvBtnView;

  private View rankRbDayView;

  private View rankRbWeekView;

  private View rankRbMonthView;

  /**
   * Each findRequiredView call fails if the id is absent from source, so the layout must contain
   * every id used here; the description string is what that failure reports.
   */
  public HkWallRankDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener calls doClick, which hands the clicked view to onViewClicked so
    // the builder can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'mTvBtn' and method 'onViewClicked'");
    target.mTvBtn = finder.castView(view, R.id.tv_btn, "field 'mTvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_rb_day, "field 'mRankRbDay' and method 'onViewClicked'");
    target.mRankRbDay = finder.castView(view, R.id.rank_rb_day, "field 'mRankRbDay'", RadioButton.class);
    rankRbDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_rb_week, "field 'mRankRbWeek' and method 'onViewClicked'");
    target.mRankRbWeek = finder.castView(view, R.id.rank_rb_week, "field 'mRankRbWeek'", RadioButton.class);
    rankRbWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_rb_month, "field 'mRankRbMonth' and method 'onViewClicked'");
    target.mRankRbMonth = finder.castView(view, R.id.rank_rb_month, "field 'mRankRbMonth'", RadioButton.class);
    rankRbMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group and recycler get no listener, so no reference to them is kept here.
    target.mRankRg = finder.findRequiredViewAsType(source, R.id.rank_rg, "field 'mRankRg'", RadioGroup.class);
    target.mWallRecycler = finder.findRequiredViewAsType(source, R.id.wall_recycler, "field 'mWallRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvClose = null;
    target.mTvBtn = null;
    target.mRankRbDay = null;
    target.mRankRbWeek = null;
    target.mRankRbMonth = null;
    target.mRankRg = null;
    target.mWallRecycler = null;

    // Listeners are detached so these views no longer reference the builder after unbinding.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    rankRbDayView.setOnClickListener(null);
    rankRbDayView = null;
    rankRbWeekView.setOnClickListener(null);
    rankRbWeekView = null;
    rankRbMonthView.setOnClickListener(null);
    rankRbMonthView = null;

    this.target = null;
  }
}

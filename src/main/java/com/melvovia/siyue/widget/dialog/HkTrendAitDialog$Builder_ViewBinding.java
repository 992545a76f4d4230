/*
 * Copies the builder's follow and fans radio buttons, their radio group and the list view from an
 * inflated view into the builder's public fields. It sends clicks on both radio buttons and on the
 * close icon to the builder's single onViewClicked handler. The constructor looks up every view as
 * required, so a layout without one of these ids fails at bind time. unbind clears the fields and
 * the listeners, and it may run only once.
 */
package com.melvovia.siyue.widget.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;

public class HkTrendAitDialog$Builder_ViewBinding<T extends HkTrendAitDialog.Builder> implements Unbinder {
  public T target;

  private View viewRankRbFollow;

  private View viewIvClose;

  private View viewRankRbFans;

  public HkTrendAitDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is also kept in a private field so that unbind can detach its listener later.
    view = finder.findRequiredView(source, R.id.rank_rb_follow, "field 'mRankRbFollow' and method 'onViewClicked'");
    target.mRankRbFollow = finder.castView(view, R.id.rank_rb_follow, "field 'mRankRbFollow'", RadioButton.class);
    viewRankRbFollow = view;
    // A debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_rb_fans, "field 'mRankRbFans' and method 'onViewClicked'");
    target.mRankRbFans = finder.castView(view, R.id.rank_rb_fans, "field 'mRankRbFans'", RadioButton.class);
    viewRankRbFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRankRg = finder.findRequiredViewAsType(source, R.id.rank_rg, "field 'mRankRg'", RadioGroup.class);
    target.mWallRecycler = finder.findRequiredViewAsType(source, R.id.wall_recycler, "field 'mWallRecycler'", RecyclerView.class);
    // The close icon has no field on the builder, so this private reference is the only handle on
    // it that unbind can use.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRankRbFollow = null;
    target.mRankRbFans = null;
    target.mRankRg = null;
    target.mWallRecycler = null;

    viewRankRbFollow.setOnClickListener(null);
    viewRankRbFollow = null;
    viewRankRbFans.setOnClickListener(null);
    viewRankRbFans = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    this.target = null;
  }
}

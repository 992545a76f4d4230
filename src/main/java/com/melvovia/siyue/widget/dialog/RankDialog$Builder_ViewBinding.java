/*
 * Fills RankDialog.Builder's six view fields from an inflated layout: four checkable rank options,
 * the close image and the title. No click listeners are attached here because the builder sets its
 * own, so unbind only nulls the fields and then the target.
 */
package com.melvovia.siyue.widget.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.widget.flowlayout.TextViewCheckable;

public class RankDialog$Builder_ViewBinding<T extends RankDialog.Builder> implements Unbinder {
  public T target;

  public RankDialog$Builder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another class. The
    // layout must contain all six views with these types.
    target.mTvRankAll = finder.findRequiredViewAsType(source, R.id.tv_rank_all, "field 'mTvRankAll'", TextViewCheckable.class);
    target.mTvRankMonth = finder.findRequiredViewAsType(source, R.id.tv_rank_month, "field 'mTvRankMonth'", TextViewCheckable.class);
    target.mTvRankWeek = finder.findRequiredViewAsType(source, R.id.tv_rank_week, "field 'mTvRankWeek'", TextViewCheckable.class);
    target.mTvRankDay = finder.findRequiredViewAsType(source, R.id.tv_rank_day, "field 'mTvRankDay'", TextViewCheckable.class);
    target.mIvClose = finder.findRequiredViewAsType(source, R.id.rank_iv_close, "field 'mIvClose'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvRankAll = null;
    target.mTvRankMonth = null;
    target.mTvRankWeek = null;
    target.mTvRankDay = null;
    target.mIvClose = null;
    target.mTvTitle = null;

    this.target = null;
  }
}

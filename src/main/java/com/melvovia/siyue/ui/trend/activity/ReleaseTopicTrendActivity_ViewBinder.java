/*
 * bind looks up each view in source and stores it in the activity's field of the matching type. It
 * then attaches a debouncing click listener to every id in CLICKS, and each listener forwards the
 * tapped view to onViewClicked. Because each lookup requires its view to be present, bind has to
 * run after the activity's layout is set. The returned Unbinder reverses both steps: it removes
 * the listeners from the same views and nulls every field that bind assigned.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.widget.ait.AitEditTextView;

/**
 * ButterKnife entry point of ReleaseTopicTrendActivity: its @BindView fields and the @OnClick
 * views that all go to onViewClicked(View).
 */
public final class ReleaseTopicTrendActivity_ViewBinder implements ViewBinder<ReleaseTopicTrendActivity> {
  /**
   * Ids whose clicks go to onViewClicked. The clicked array follows this order.
   */
  private static final int[] CLICKS = {R.id.tv_ait_ta, R.id.btn_release, R.id.iv_return};

  @Override
  public Unbinder bind(Finder finder, final ReleaseTopicTrendActivity target, Object source) {
    target.mLayoutContent = finder.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mEdtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", AitEditTextView.class);
    target.mRecyclerPic = finder.findRequiredViewAsType(source, R.id.recycler_pic, "field 'mRecyclerPic'", RecyclerView.class);
    target.mTvCurrentCity = finder.findRequiredViewAsType(source, R.id.tv_current_city, "field 'mTvCurrentCity'", TextView.class);
    target.mTvRelocation = finder.findRequiredViewAsType(source, R.id.tv_relocation, "field 'mTvRelocation'", TextView.class);
    target.mRecyclerTips = finder.findRequiredViewAsType(source, R.id.recycler_tips, "field 'mRecyclerTips'", RecyclerView.class);
    target.mEdtTvSum = finder.findRequiredViewAsType(source, R.id.edt_tv_sum, "field 'mEdtTvSum'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    // The layout_recommend view is stored in mLayoutTopics.
    target.mLayoutTopics = finder.findRequiredViewAsType(source, R.id.layout_recommend, "field 'mLayoutTopics'", LinearLayout.class);
    // Keeps the exact views that received listeners, so unbind can detach them without looking
    // them up again.
    final View[] clicked = new View[CLICKS.length];
    for (int i = 0; i < CLICKS.length; i++) {
      clicked[i] = finder.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      // Debouncing ignores a repeated click that comes right after the first one, for example a
      // quick double tap on btn_release.
      clicked[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The activity tells the views apart by their id inside onViewClicked.
          target.onViewClicked(p0);
        }
      });
    }
    return new Unbinder() {
      @Override
      public void unbind() {
        // Removes the listeners first, so a late tap cannot reach the activity after unbinding.
        for (View view : clicked) {
          view.setOnClickListener(null);
        }
        // Nulls each field set in bind, so the activity keeps no references to the views.
        target.mLayoutContent = null;
        target.mEdtContent = null;
        target.mRecyclerPic = null;
        target.mTvCurrentCity = null;
        target.mTvRelocation = null;
        target.mRecyclerTips = null;
        target.mEdtTvSum = null;
        target.mTvTitle = null;
        target.mIvReturn = null;
        target.mLayoutTopics = null;
      }
    };
  }
}

/*
 * bind fills fourteen view fields of the activity from source, converting each view to its
 * declared type. It then gives the four ids in CLICKS a debouncing listener that passes the tapped
 * view to onViewClicked. Each lookup requires its view, so bind must run after the activity's
 * layout is in place. iv_return and btn_release are both stored in fields and wired for clicks, so
 * the same view objects serve both purposes. The Unbinder that bind returns detaches those four
 * listeners and then nulls all fourteen fields.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.view.View;
import android.widget.Button;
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
import com.melvovia.siyue.widget.flowlayout.TagFlowLayout;

/**
 * ButterKnife entry point of ReleaseTrendActivity: its @BindView fields and the @OnClick views
 * that all go to onViewClicked(View).
 */
public final class ReleaseTrendActivity_ViewBinder implements ViewBinder<ReleaseTrendActivity> {
  /**
   * Ids whose clicks go to onViewClicked, in the order the clicked array stores their views.
   */
  private static final int[] CLICKS = {R.id.iv_return, R.id.tv_key_word, R.id.tv_ait_ta, R.id.btn_release};

  @Override
  public Unbinder bind(Finder finder, final ReleaseTrendActivity target, Object source) {
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // tv_key_word is stored in mTvKeyWord and is also in CLICKS, so the keyword label can be
    // tapped.
    target.mTvKeyWord = finder.findRequiredViewAsType(source, R.id.tv_key_word, "field 'mTvKeyWord'", TextView.class);
    target.mEdtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", AitEditTextView.class);
    target.mEdtTvSum = finder.findRequiredViewAsType(source, R.id.edt_tv_sum, "field 'mEdtTvSum'", TextView.class);
    target.mRecyclerPic = finder.findRequiredViewAsType(source, R.id.recycler_pic, "field 'mRecyclerPic'", RecyclerView.class);
    target.mLayoutContent = finder.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mLayoutTips = finder.findRequiredViewAsType(source, R.id.layout_tips, "field 'mLayoutTips'", LinearLayout.class);
    target.mRecyclerTips = finder.findRequiredViewAsType(source, R.id.recycler_tips, "field 'mRecyclerTips'", RecyclerView.class);
    target.mLayoutTopics = finder.findRequiredViewAsType(source, R.id.layout_recommend, "field 'mLayoutTopics'", LinearLayout.class);
    target.mTvCurrentCity = finder.findRequiredViewAsType(source, R.id.tv_current_city, "field 'mTvCurrentCity'", TextView.class);
    target.mTvRelocation = finder.findRequiredViewAsType(source, R.id.tv_relocation, "field 'mTvRelocation'", TextView.class);
    // The flowLayout view is stored in mFlowLayout.
    target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    // btn_release is stored here and is also in CLICKS, so the activity can change the button
    // while its taps still reach onViewClicked.
    target.mBtnRelease = finder.findRequiredViewAsType(source, R.id.btn_release, "field 'mBtnRelease'", Button.class);
    // Holds the views that received listeners, so unbind can clear exactly those.
    final View[] clicked = new View[CLICKS.length];
    for (int i = 0; i < CLICKS.length; i++) {
      clicked[i] = finder.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      // Debouncing ignores a repeated click that arrives right after the first one, so a double
      // tap on release counts once.
      clicked[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The activity tells the four views apart by their id inside onViewClicked.
          target.onViewClicked(p0);
        }
      });
    }
    return new Unbinder() {
      @Override
      public void unbind() {
        // Listeners go first, so no tap can reach the activity once unbinding has started.
        for (View view : clicked) {
          view.setOnClickListener(null);
        }
        // Every field assigned in bind is nulled here, so the activity keeps no references to the
        // views.
        target.mIvReturn = null;
        target.mTvTitle = null;
        target.mTvKeyWord = null;
        target.mEdtContent = null;
        target.mEdtTvSum = null;
        target.mRecyclerPic = null;
        target.mLayoutContent = null;
        target.mLayoutTips = null;
        target.mRecyclerTips = null;
        target.mLayoutTopics = null;
        target.mTvCurrentCity = null;
        target.mTvRelocation = null;
        target.mFlowLayout = null;
        target.mBtnRelease = null;
      }
    };
  }
}

/*
 * Binds a TrendFragment to its layout. The constructor fetches thirteen typed views into the
 * fragment's fields and attaches debounced click handlers to four views. Three of those four
 * (more-hot, more-topic and filter) are looked up only for their click and are never stored on the
 * fragment. unbind clears the fields, detaches every listener through the private view references,
 * and then drops target so that a repeated call throws. Any view id missing from source makes
 * construction fail inside Finder rather than leaving a null field.
 */
package app.trend.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.fragment.TrendFragment;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;
import com.melvovia.siyue.widget.LazyViewPager;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;
import com.google.android.material.appbar.AppBarLayout;

public class TrendFragmentBinder<T extends TrendFragment> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind sets it to null; that null state is what
   * marks the binder as used up.
   */
  public T target;

  private View viewBtnNewMsg;

  /**
   * This view and the next two have no field on the fragment, so these references are the only
   * handle unbind has for removing their listeners.
   */
  private View viewTvMoreHot;

  private View viewTvMoreTopic;

  private View viewLayoutFilter;

  public TrendFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.sw_main_top, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mTrendViewpager = finder.findRequiredViewAsType(source, R.id.trend_viewpager, "field 'mTrendViewpager'", LazyViewPager.class);
    target.mTrendTvSearch = finder.findRequiredViewAsType(source, R.id.trend_iv_search, "field 'mTrendTvSearch'", TextView.class);
    target.mIvFilter = finder.findRequiredViewAsType(source, R.id.iv_filter, "field 'mIvFilter'", ImageView.class);
    // Looked up once and then cast, because the same view is both the mBtnNewMsg field and the
    // source of onBtnMsgClicked.
    view = finder.findRequiredView(source, R.id.btn_new_msg, "field 'mBtnNewMsg' and method 'onBtnMsgClicked'");
    target.mBtnNewMsg = finder.castView(view, R.id.btn_new_msg, "field 'mBtnNewMsg'", TextView.class);
    viewBtnNewMsg = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so one fast double tap calls onBtnMsgClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnMsgClicked();
      }
    });
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    target.mRecyclerHotTrend = finder.findRequiredViewAsType(source, R.id.recycler_hot_trend, "field 'mRecyclerHotTrend'", RecyclerView.class);
    target.mRecyclerHotTopic = finder.findRequiredViewAsType(source, R.id.recycler_hot_topic, "field 'mRecyclerHotTopic'", RecyclerView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.main_rec_header_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mAppbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mFrameLayout = finder.findRequiredViewAsType(source, R.id.layout_content, "field 'mFrameLayout'", FrameLayout.class);
    target.mCoordinatorLayout = finder.findRequiredViewAsType(source, R.id.main_content, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    // A method-only binding: the description names just the handler, and the view is kept only in
    // viewTvMoreHot.
    view = finder.findRequiredView(source, R.id.tv_more_hot, "method 'onMoreHotClicked'");
    viewTvMoreHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike onBtnMsgClicked and onClickedFilter, this handler receives the clicked view.
        target.onMoreHotClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more_topic, "method 'onMoreTopicClicked'");
    viewTvMoreTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreTopicClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_filter, "method 'onClickedFilter'");
    viewLayoutFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedFilter();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null only at the last step of unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mTrendViewpager = null;
    target.mTrendTvSearch = null;
    target.mIvFilter = null;
    target.mBtnNewMsg = null;
    target.mTopAudioView = null;
    target.mSwLayout = null;
    target.mRecyclerHotTrend = null;
    target.mRecyclerHotTopic = null;
    target.mRecyclerView = null;
    target.mAppbar = null;
    target.mFrameLayout = null;
    target.mCoordinatorLayout = null;

    // Listeners are removed after the fields are cleared. Each anonymous listener holds target, so
    // leaving one attached would keep the fragment reachable from its view.
    viewBtnNewMsg.setOnClickListener(null);
    viewBtnNewMsg = null;
    viewTvMoreHot.setOnClickListener(null);
    viewTvMoreHot = null;
    viewTvMoreTopic.setOnClickListener(null);
    viewTvMoreTopic = null;
    viewLayoutFilter.setOnClickListener(null);
    viewLayoutFilter = null;

    this.target = null;
  }
}

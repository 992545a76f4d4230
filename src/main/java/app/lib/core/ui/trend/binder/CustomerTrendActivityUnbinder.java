/*
 * Connects CustomerTrendActivity to seven views and three click handlers, with each tapped view
 * going to its own method: btn_new_msg to onBtnNewClicked(), tv_release to onRelseseClick() and
 * iv_return to onViewClicked(), none of them given the view. The three clickable ids are also
 * stored as activity fields, so the same views are reached twice. unbind() nulls the fields, then
 * detaches and drops the listener views.
 */
package app.lib.core.ui.trend.binder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.activity.CustomerTrendActivity;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;

/**
 * Binds the views and click handlers of CustomerTrendActivity; unbind() clears them and may run only once.
 */
public class CustomerTrendActivityUnbinder<T extends CustomerTrendActivity> implements Unbinder {
  public T target;

  /**
   * Held apart from the activity fields because those are already null when unbind() reaches the
   * listener clears.
   */
  private View viewBtnNewMsg;
  private View viewTvRelease;
  private View viewIvReturn;

  public CustomerTrendActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // iv_return is cast to ImageView for the field; the lookup below fetches it again as a plain
    // View for the listener.
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mCustomTrendRecycler = finder.findRequiredViewAsType(source, R.id.custom_trend_recycler, "field 'mCustomTrendRecycler'", RecyclerView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRelease = finder.findRequiredViewAsType(source, R.id.tv_release, "field 'mTvRelease'", TextView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
    target.mBtnNewMsg = finder.findRequiredViewAsType(source, R.id.btn_new_msg, "field 'mBtnNewMsg'", Button.class);
    view = finder.findRequiredView(source, R.id.btn_new_msg, "method 'onBtnNewClicked'");
    viewBtnNewMsg = view;
    // The debouncing listener ignores a tap that arrives before its posted reset, and that flag is
    // shared across all such listeners, so of two near-simultaneous taps on new-message, release
    // or return only the first runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNewClicked();
      }
    });
    // The method name in the message string matches the activity's handler as spelled,
    // onRelseseClick.
    view = finder.findRequiredView(source, R.id.tv_release, "method 'onRelseseClick'");
    viewTvRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelseseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first call ended by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mCustomTrendRecycler = null;
    target.mTvTitle = null;
    target.mTvRelease = null;
    target.mSwLayout = null;
    target.mTopAudioView = null;
    target.mBtnNewMsg = null;
    viewBtnNewMsg.setOnClickListener(null);
    viewBtnNewMsg = null;
    viewTvRelease.setOnClickListener(null);
    viewTvRelease = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}

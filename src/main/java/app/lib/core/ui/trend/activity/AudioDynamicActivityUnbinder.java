/*
 * Connects AudioDynamicActivity to its views. Six required views are looked up by id and cast into
 * the activity's fields, then three clickable views get debounced listeners. unbind() nulls the
 * same fields and listeners. A failed lookup throws from the constructor, so any field set before
 * the missing view stays assigned and no unbinder is returned to clear it.
 */
package app.lib.core.ui.trend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.activity.AudioDynamicActivity;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;

/**
 * Binds the views and click handlers of AudioDynamicActivity; unbind() clears them and may run only once.
 */
public class AudioDynamicActivityUnbinder<T extends AudioDynamicActivity> implements Unbinder {
  public T target;

  private View viewIvReturnTop;
  private View viewIvReturn;
  private View viewIvRelease;

  public AudioDynamicActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // iv_return_top is cast to TextView here and looked up again below for its click listener;
    // both lookups return the same view.
    target.mIvReturnTop = finder.findRequiredViewAsType(source, R.id.iv_return_top, "field 'mIvReturnTop'", TextView.class);
    target.mAudioRecycler = finder.findRequiredViewAsType(source, R.id.audio_recycler, "field 'mAudioRecycler'", RecyclerView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    target.mIvRelease = finder.findRequiredViewAsType(source, R.id.iv_release, "field 'mIvRelease'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
    view = finder.findRequiredView(source, R.id.iv_return_top, "method 'onViewClicked'");
    viewIvReturnTop = view;
    // ButterKnife's debouncing listeners share one static enable flag, so a second tap on any
    // bound view before the posted reset runs is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other two handlers, this calls the no-argument onViewClicked() and drops the
        // clicked view, so the activity needs both overloads.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // iv_return and iv_release share onViewClicked(View), which must tell them apart from the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_release, "method 'onViewClicked'");
    viewIvRelease = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturnTop = null;
    target.mAudioRecycler = null;
    target.mSwLayout = null;
    target.mIvRelease = null;
    target.mTvTitle = null;
    target.mTopAudioView = null;
    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity through the captured target.
    viewIvReturnTop.setOnClickListener(null);
    viewIvReturnTop = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewIvRelease.setOnClickListener(null);
    viewIvRelease = null;

    this.target = null;
  }
}

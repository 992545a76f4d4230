/*
 * Binds a TrendListHeaderHolder's header. Two text views that double as click sources and three
 * recyclers go into the holder's fields. Both text views send clicks to the same onViewClicked,
 * passing the view so the handler can tell them apart. unbind clears the five fields, removes the
 * two listeners through the private references and then drops target, so it runs only once.
 */
package app.trend.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.holder.TrendListHeaderHolder;

public class TrendListHeaderHolderBinder<T extends TrendListHeaderHolder> implements Unbinder {
  public T target;

  private View viewTvMoreHot;

  private View viewTvMoreTopic;

  public TrendListHeaderHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;

    // The description string appears in Finder's exception if the id is missing; the view is then
    // cast into the field and reused as a click source.
    view = finder.findRequiredView(source, R.id.tv_more_hot, "field 'mTvMoreHot' and method 'onViewClicked'");
    target.mTvMoreHot = finder.castView(view, R.id.tv_more_hot, "field 'mTvMoreHot'", TextView.class);
    viewTvMoreHot = view;
    // The listener captures the final target, so it must be removed in unbind or the view would
    // keep the holder reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerHotTrend = finder.findRequiredViewAsType(source, R.id.recycler_hot_trend, "field 'mRecyclerHotTrend'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_more_topic, "field 'mTvMoreTopic' and method 'onViewClicked'");
    target.mTvMoreTopic = finder.castView(view, R.id.tv_more_topic, "field 'mTvMoreTopic'", TextView.class);
    viewTvMoreTopic = view;
    // A separate listener instance with the same handler as the more-hot view; the passed view is
    // the only thing that distinguishes the two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerHotTopic = finder.findRequiredViewAsType(source, R.id.recycler_hot_topic, "field 'mRecyclerHotTopic'", RecyclerView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.main_rec_header_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMoreHot = null;
    target.mRecyclerHotTrend = null;
    target.mTvMoreTopic = null;
    target.mRecyclerHotTopic = null;
    target.mRecyclerView = null;

    viewTvMoreHot.setOnClickListener(null);
    viewTvMoreHot = null;
    viewTvMoreTopic.setOnClickListener(null);
    viewTvMoreTopic = null;

    this.target = null;
  }
}

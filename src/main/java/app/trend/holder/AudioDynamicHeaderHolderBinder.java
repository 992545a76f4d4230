/*
 * Binds three required views of an AudioDynamicHeaderHolder (the banner, the more-hot text and the
 * hot-trend recycler) into the holder's fields, with no click handling. unbind clears those fields
 * and then target, so it works once and a second call throws IllegalStateException.
 */
package app.trend.holder;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.holder.AudioDynamicHeaderHolder;
import com.melvovia.siyue.widget.convenientbanner.ConvenientBanner;

public class AudioDynamicHeaderHolderBinder<T extends AudioDynamicHeaderHolder> implements Unbinder {
  public T target;

  public AudioDynamicHeaderHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Finder throws if the id is missing or the view is not a ConvenientBanner, so the field is
    // never left null after construction.
    target.mTopicDetailBanner = finder.findRequiredViewAsType(source, R.id.topic_detail_banner, "field 'mTopicDetailBanner'", ConvenientBanner.class);
    target.mTvMoreHot = finder.findRequiredViewAsType(source, R.id.tv_more_hot, "field 'mTvMoreHot'", TextView.class);
    target.mRecyclerHotTrend = finder.findRequiredViewAsType(source, R.id.recycler_hot_trend, "field 'mRecyclerHotTrend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopicDetailBanner = null;
    target.mTvMoreHot = null;
    target.mRecyclerHotTrend = null;

    this.target = null;
  }
}

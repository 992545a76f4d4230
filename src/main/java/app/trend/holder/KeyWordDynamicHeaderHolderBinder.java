/*
 * Binds the more-hot text and the hot-trend recycler of a KeyWordDynamicHeaderHolder into its
 * fields; construction fails if either id is missing or has the wrong type. unbind nulls both
 * fields and then target, so a second call throws.
 */
package app.trend.holder;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.holder.KeyWordDynamicHeaderHolder;

public class KeyWordDynamicHeaderHolderBinder<T extends KeyWordDynamicHeaderHolder> implements Unbinder {
  public T target;

  public KeyWordDynamicHeaderHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvMoreHot = finder.findRequiredViewAsType(source, R.id.tv_more_hot, "field 'mTvMoreHot'", TextView.class);
    target.mRecyclerHotTrend = finder.findRequiredViewAsType(source, R.id.recycler_hot_trend, "field 'mRecyclerHotTrend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMoreHot = null;
    target.mRecyclerHotTrend = null;

    this.target = null;
  }
}

/*
 * Binds eight required views of a TopicDetailHeaderHolder into the holder's fields, with no click
 * handling: two images, a banner, four text views and the hot-trend recycler. Each lookup checks
 * both that the view exists and that it has the right type, so none of the fields is null after
 * construction. unbind nulls all eight and then target, which makes a repeated call throw
 * IllegalStateException.
 */
package app.trend.holder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.holder.TopicDetailHeaderHolder;
import com.melvovia.siyue.widget.convenientbanner.ConvenientBanner;

public class TopicDetailHeaderHolderBinder<T extends TopicDetailHeaderHolder> implements Unbinder {
  public T target;

  public TopicDetailHeaderHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvTopicCover = finder.findRequiredViewAsType(source, R.id.iv_topic_cover, "field 'mIvTopicCover'", ImageView.class);
    target.mTopicDetailBanner = finder.findRequiredViewAsType(source, R.id.topic_detail_banner, "field 'mTopicDetailBanner'", ConvenientBanner.class);
    target.mIvTopicBg = finder.findRequiredViewAsType(source, R.id.iv_topic_bg, "field 'mIvTopicBg'", ImageView.class);
    target.mTvTopicTitle = finder.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'mTvTopicTitle'", TextView.class);
    target.mTvMoreHot = finder.findRequiredViewAsType(source, R.id.tv_more_hot, "field 'mTvMoreHot'", TextView.class);
    target.mTvTopic = finder.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
    target.mTvTopicNum = finder.findRequiredViewAsType(source, R.id.tv_topic_num, "field 'mTvTopicNum'", TextView.class);
    target.mRecyclerHotTrend = finder.findRequiredViewAsType(source, R.id.recycler_hot_trend, "field 'mRecyclerHotTrend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is the binder's only state and becomes null only as the final step, so this check is
    // what allows unbind to run just once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTopicCover = null;
    target.mTopicDetailBanner = null;
    target.mIvTopicBg = null;
    target.mTvTopicTitle = null;
    target.mTvMoreHot = null;
    target.mTvTopic = null;
    target.mTvTopicNum = null;
    target.mRecyclerHotTrend = null;

    this.target = null;
  }
}

/*
 * Binds TopicDetailActivity. Four required views go into the activity's fields, and three views
 * get debounced click listeners and are kept in private fields. The release and back icons pass
 * the tapped view to onViewClicked(View), while the return-to-top icon calls the no-argument
 * onViewClicked(), so the activity needs both overloads. unbind() nulls the fields, detaches the
 * three listeners and clears target; a second call throws IllegalStateException.
 */
package app.core.common.ui.trend.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.activity.TopicDetailActivity;

/**
 * Binds the views and click handlers of TopicDetailActivity; unbind() clears them and may run only once.
 */
public class TopicActivityUnbinder<T extends TopicDetailActivity> implements Unbinder {
  public T target;

  private View viewIvRelease;
  private View viewIvReturn;
  private View viewIvReturnTop;

  public TopicActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mSwView = finder.findRequiredViewAsType(source, R.id.sw_view, "field 'mSwView'", SwipeRefreshLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTopicDetailRecycler = finder.findRequiredViewAsType(source, R.id.topic_detail_recycler, "field 'mTopicDetailRecycler'", RecyclerView.class);
    target.mIvReturnTop = finder.findRequiredViewAsType(source, R.id.iv_return_top, "field 'mIvReturnTop'", ImageView.class);
    // iv_release is bound for clicks only and has no field; iv_return_top, bound to mIvReturnTop
    // above, is fetched again below for its listener.
    view = finder.findRequiredView(source, R.id.iv_release, "method 'onViewClicked'");
    viewIvRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return_top, "method 'onViewClicked'");
    viewIvReturnTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other two listeners, this one does not pass the view, so onViewClicked(View)
        // never receives iv_return_top.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwView = null;
    target.mTvTitle = null;
    target.mTopicDetailRecycler = null;
    target.mIvReturnTop = null;
    // Each listener captured the activity through the final constructor parameter; removing the
    // listeners ends that reference before target is cleared.
    viewIvRelease.setOnClickListener(null);
    viewIvRelease = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewIvReturnTop.setOnClickListener(null);
    viewIvReturnTop = null;

    this.target = null;
  }
}

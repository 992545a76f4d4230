/*
 * Connects MoreTopicActivity's layout to its fields. The constructor looks up four required views
 * by id and stores them on the target. It also sends clicks on the return image to
 * target.onViewClicked(), and unbind() reverses all of this. The constructor needs the layout to
 * exist in source already. unbind() may run only once, because a second call finds target null and
 * throws IllegalStateException.
 */
package app.common.core.ui.trend.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.activity.MoreTopicActivity;

/**
 * Binds the views and click handlers of MoreTopicActivity; unbind() clears them and may run only once.
 */
public class MoreTopicActivityViewBinding<T extends MoreTopicActivity> implements Unbinder {
  public T target;

  private View viewIvReturn;

  public MoreTopicActivityViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in the message. A layout change therefore shows up at bind time, not as a
    // later null access.
    target.mSwView = finder.findRequiredViewAsType(source, R.id.sw_view, "field 'mSwView'", SwipeRefreshLayout.class);
    target.mTopicListRecycler = finder.findRequiredViewAsType(source, R.id.topic_list_recycler, "field 'mTopicListRecycler'", RecyclerView.class);
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    // Kept so unbind() can detach the listener from the same view after mIvReturn has been nulled.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwView = null;
    target.mTopicListRecycler = null;
    target.mIvReturn = null;
    target.mTvTitle = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}

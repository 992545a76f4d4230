/*
 * Connects HuakaiPosterActivity's fields to the views of its layout and routes clicks on the back
 * icon and the share button to the activity's onViewClicked. The constructor looks up each view by
 * id through the Butter Knife Finder, which throws at once when a required view is missing.
 * unbind() later nulls the same fields and removes the listeners. It must run at most once, since
 * a second call finds target null and throws.
 */
package app.main.core.ui.mine.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.HuakaiPosterActivity;

/**
 * Binds the views and click handlers of HuakaiPosterActivity; unbind() clears them and may run only once.
 */
public class HuakaiPosterBinding<T extends HuakaiPosterActivity> implements Unbinder {
  /**
   * Held until unbind() and null afterwards, which is how a second unbind() is detected.
   */
  public T target;

  /**
   * Kept only so unbind() can remove the listeners set on these views.
   */
  private View viewIvReturn;
  private View viewBtnHkPoster;

  public HuakaiPosterBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvBac = finder.findRequiredViewAsType(source, R.id.iv_bac, "field 'mIvBac'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.poster_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnSharePost = finder.findRequiredViewAsType(source, R.id.btn_hk_poster, "field 'mBtnSharePost'", Button.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_hk_poster was already fetched as mBtnSharePost, so the field and this listener refer to
    // one button.
    view = finder.findRequiredView(source, R.id.btn_hk_poster, "method 'onViewClicked'");
    viewBtnHkPoster = view;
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

    target.mIvBac = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mBtnSharePost = null;
    // Removing the listeners matters because each anonymous listener captures target, so a view
    // that outlives the activity would otherwise keep it reachable.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewBtnHkPoster.setOnClickListener(null);
    viewBtnHkPoster = null;

    this.target = null;
  }
}

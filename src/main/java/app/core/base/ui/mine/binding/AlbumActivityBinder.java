/*
 * Connects AlbumActivity's layout to its fields. The constructor stores two RecyclerViews, the
 * title, the return image and the right-hand text on the target. It then sends clicks on the
 * return image and the right-hand text to target.onClick(View). unbind() undoes both steps, and
 * the null check on target makes a second call throw.
 */
package app.core.base.ui.mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.AlbumActivity;

/**
 * Binds the views and click handlers of AlbumActivity; unbind() clears them and may run only once.
 */
public class AlbumActivityBinder<T extends AlbumActivity> implements Unbinder {
  public T target;

  private View viewIvReturn;
  private View viewTvRight;

  public AlbumActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mPicRecycler = finder.findRequiredViewAsType(source, R.id.pic_recycler, "field 'mPicRecycler'", RecyclerView.class);
    target.mNoticeRecycler = finder.findRequiredViewAsType(source, R.id.notice_recycler, "field 'mNoticeRecycler'", RecyclerView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // iv_return is bound both as the mIvReturn field and, below, as a click source. The field and
    // the listener end up on the same view.
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right-hand text shares onClick with the return image, so onClick has to branch on the
    // clicked view's id.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPicRecycler = null;
    target.mNoticeRecycler = null;
    target.mTvTitle = null;
    target.mIvReturn = null;
    target.mTvRight = null;
    // Listeners are cleared through the views stored in this binding, since the target's fields
    // were nulled just above.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}

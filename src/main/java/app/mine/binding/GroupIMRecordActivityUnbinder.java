/*
 * Fills four view fields of a GroupIMRecordActivity (title, right text, loading layout and list)
 * from a source using a ButterKnife Finder. Only the return view's click is wired, debounced, to
 * onViewClicked(View). unbind() clears those fields and that one listener, and rejects a second
 * call.
 */
package app.mine.binding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.GroupIMRecordActivity;
import com.melvovia.siyue.widget.LoadingStatusLayout;

/**
 * Binds the views and click handlers of GroupIMRecordActivity; unbind() clears them and may run only once.
 */
public class GroupIMRecordActivityUnbinder<T extends GroupIMRecordActivity> implements Unbinder {
  public T target;

  private View viewIvReturn;

  public GroupIMRecordActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    target.mRcvGroupIm = finder.findRequiredViewAsType(source, R.id.rcv_group_im, "field 'mRcvGroupIm'", RecyclerView.class);
    // The return view is fetched only for its listener; the activity has no field for it, so
    // viewIvReturn is the sole reference unbind() can use.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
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

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mLoadingStatusLayout = null;
    target.mRcvGroupIm = null;
    // Removing the listener drops the view's reference to the activity, which the anonymous class
    // captured through target.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}

/*
 * Implements ButterKnife's Unbinder for the class-room activity. The constructor looks up the
 * list, title and loading-status views in source and writes them into the target's fields, and
 * unbind nulls those fields and drops the target.
 */
package app.msg.binding;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.msg.activity.HKClassRoomActivity;
import com.melvovia.siyue.widget.LoadingStatusLayout;

public class ClassRoomActivityBinder<T extends HKClassRoomActivity> implements Unbinder {
  public T target;

  public ClassRoomActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextView = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextView'", TextView.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTextView = null;
    target.mLoadingStatusLayout = null;

    this.target = null;
  }
}

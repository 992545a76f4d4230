/*
 * Looks up the system-notice activity's list, title and right-hand text views in source and stores
 * them in the target's fields. unbind sets those fields back to null and releases the target,
 * throwing if it is called twice.
 */
package app.msg.binding;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.msg.activity.NIMSystemNoticeActivity;

public class SystemNoticeActivityBinder<T extends NIMSystemNoticeActivity> implements Unbinder {
  public T target;

  public SystemNoticeActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if its id is missing from source, so a layout lacking any of these ids
    // cannot be bound.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextView = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextView'", TextView.class);
    target.mTextRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTextRight'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTextView = null;
    target.mTextRight = null;

    this.target = null;
  }
}

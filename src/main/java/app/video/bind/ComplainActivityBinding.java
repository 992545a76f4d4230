/*
 * Wires a ComplainActivity's title, right-hand text button and recycler list to its fields through
 * a Finder. Taps on the right text and on the return icon both go to the activity's
 * onViewClicked(View), which must tell them apart by the view it receives. The constructor looks
 * up and casts every view at once. unbind later nulls those fields and detaches both listeners,
 * and may run only once per instance.
 */
package app.video.bind;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.video.activity.ComplainActivity;

public class ComplainActivityBinding<T extends ComplainActivity> implements Unbinder {
  public T target;

  /**
   * Held only so unbind can remove the click listener from the return icon, which has no field in
   * the activity.
   */
  private View ivReturnView;

  private View tvRightView;

  public ComplainActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the field and the listener, so the same View is cast, stored and
    // given the handler.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRcvList = finder.findRequiredViewAsType(source, R.id.complain_recycler, "field 'mRcvList'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRcvList = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}

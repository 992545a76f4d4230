/*
 * Looks up five views of a GroupIMActivity in a source through a ButterKnife Finder and stores
 * them in the activity's public fields. It then attaches debounced click listeners to the return,
 * add and right-text views, each forwarding the tapped view to the activity's onViewClicked. The
 * constructor does all the binding. unbind() undoes it once, and a second call throws.
 */
package app.mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.GroupIMActivity;
import com.melvovia.siyue.widget.LoadingStatusLayout;

/**
 * Binds the views and click handlers of GroupIMActivity; unbind() clears them and may run only once.
 */
public class GroupIMActivityUnbinder<T extends GroupIMActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled as the last step of unbind(), so null here means the
   * bindings are gone; unbind() uses it as its once-only guard.
   */
  public T target;

  /**
   * The binder keeps its own reference to each clicked view. The return view has no field on the
   * activity, and the activity fields are nulled first in unbind(), yet the listeners must still
   * be removed afterwards.
   */
  private View viewIvReturn;
  private View viewIvAddIm;
  private View viewTvRight;

  public GroupIMActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    target.mIvAddIM = finder.findRequiredViewAsType(source, R.id.iv_add_im, "field 'mIvAddIM'", ImageView.class);
    target.mRcvGroupIm = finder.findRequiredViewAsType(source, R.id.rcv_group_im, "field 'mRcvGroupIm'", RecyclerView.class);
    // The description string only goes into the error the finder raises when the id is missing
    // from source, so a layout without iv_return fails here rather than on the first tap.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    // DebouncingOnClickListener forwards to doClick only while a flag shared by all such listeners
    // is set, and re-enables it on the next main-thread pass, so a quick double tap yields one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_add_im is resolved a second time, after being stored in mIvAddIM, because the field
    // binding and the click binding are done separately.
    view = finder.findRequiredView(source, R.id.iv_add_im, "method 'onViewClicked'");
    viewIvAddIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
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
    target.mIvAddIM = null;
    target.mRcvGroupIm = null;
    // Each anonymous listener holds the final target, so leaving them on the views would keep the
    // activity reachable after unbinding.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewIvAddIm.setOnClickListener(null);
    viewIvAddIm = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}

/*
 * Wires BecomeGoddessActivity's views into its fields and routes two clicks to it. The constructor
 * finds each id in source through the Finder and stores seven typed views on the target. It gives
 * the return image and tv_to_get debouncing listeners that call onViewClicked. unbind() reverses
 * all of this, using the private view fields to reach the listeners.
 */
package app.mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.BecomeGoddessActivity;

/**
 * Binds the views and click handlers of BecomeGoddessActivity; unbind() clears them and may run only once.
 */
public class BecomeGoddessActivityBinder<T extends BecomeGoddessActivity> implements Unbinder {
  public T target;

  /**
   * Kept so unbind() can remove the listener, even though iv_return has no field on the target.
   */
  private View viewIvReturn;
  private View viewTvToGet;

  public BecomeGoddessActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is absent or the view is of another
    // class.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvGodnessGetDetail = finder.findRequiredViewAsType(source, R.id.tv_godness_get_detail, "field 'mTvGodnessGetDetail'", TextView.class);
    target.mTvGodnessGet = finder.findRequiredViewAsType(source, R.id.tv_godness_get, "field 'mTvGodnessGet'", TextView.class);
    target.mTvGodnessNeedDetail = finder.findRequiredViewAsType(source, R.id.tv_godness_need_detail, "field 'mTvGodnessNeedDetail'", TextView.class);
    target.mTvGodnessNeed = finder.findRequiredViewAsType(source, R.id.tv_godness_need, "field 'mTvGodnessNeed'", TextView.class);
    target.mTvToGet = finder.findRequiredViewAsType(source, R.id.tv_to_get, "field 'mTvToGet'", TextView.class);
    target.mIvPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    // The listener captures the constructor's final target, not this.target, so only removing it
    // in unbind() stops calls into the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_get, "method 'onViewClicked'");
    viewTvToGet = view;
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
    // A second unbind() lands here, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvGodnessGetDetail = null;
    target.mTvGodnessGet = null;
    target.mTvGodnessNeedDetail = null;
    target.mTvGodnessNeed = null;
    target.mTvToGet = null;
    target.mIvPhoto = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvToGet.setOnClickListener(null);
    viewTvToGet = null;

    this.target = null;
  }
}

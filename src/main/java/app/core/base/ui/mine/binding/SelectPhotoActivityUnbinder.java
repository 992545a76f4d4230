/*
 * Connects SelectPhotoActivity's layout to its fields. The constructor stores six required views
 * on the target, among them a PhotoView from the chrisbanes PhotoView library. It sends clicks on
 * the return image, the check layout and the right-hand text to target.onViewClicked(View).
 * unbind() nulls the fields and removes the three listeners; a second call throws
 * IllegalStateException.
 */
package app.core.base.ui.mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.github.chrisbanes.photoview.PhotoView;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.SelectPhotoActivity;

/**
 * Binds the views and click handlers of SelectPhotoActivity; unbind() clears them and may run only once.
 */
public class SelectPhotoActivityUnbinder<T extends SelectPhotoActivity> implements Unbinder {
  public T target;

  private View viewIvReturn;
  private View viewLayoutCheck;
  private View viewTvRight;

  public SelectPhotoActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    // R.id.photo must be a PhotoView in the layout; any other view type makes this lookup throw.
    target.mPhoto = finder.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", PhotoView.class);
    target.mIvCheck = finder.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    // Clicks are taken on layout_check, not on iv_check, which is bound only as a field.
    target.mLayoutCheck = finder.findRequiredViewAsType(source, R.id.layout_check, "field 'mLayoutCheck'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the three click sources is also a typed field of the target. The listener views are
    // kept separately here so unbind() can still reach them after those fields are nulled.
    view = finder.findRequiredView(source, R.id.layout_check, "method 'onViewClicked'");
    viewLayoutCheck = view;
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
    // target doubles as the bound flag, so this check stops the fields and listeners from being
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mPhoto = null;
    target.mIvCheck = null;
    target.mLayoutCheck = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewLayoutCheck.setOnClickListener(null);
    viewLayoutCheck = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}

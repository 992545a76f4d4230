/*
 * Binds the return icon, title text, title icon and right text of a GuardianActivity via a
 * ButterKnife Finder. A tap on the return icon, debounced, calls the activity's no-argument
 * onViewClicked(). unbind() undoes this once and throws on repeat.
 */
package app.mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.GuardianActivity;

/**
 * Binds the views and click handlers of GuardianActivity; unbind() clears them and may run only once.
 */
public class GuardianUnbinder<T extends GuardianActivity> implements Unbinder {
  public T target;

  private View viewIvReturn;

  public GuardianUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    // iv_return is resolved twice, once as the mIvReturn field and once for the click. The binder
    // keeps the second result so it can detach the listener even after mIvReturn is nulled in
    // unbind().
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view p0 is not passed on; only this one view is bound to the handler here.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mIvTitle = null;
    target.mTvRight = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}

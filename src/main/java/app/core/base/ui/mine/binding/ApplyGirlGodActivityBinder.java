/*
 * Connects ApplyGirlGodActivity's layout to its fields. The constructor looks up eight required
 * views, including a GifImageView and a RelativeLayout, and stores them on the target. It routes
 * clicks on the return image to target.onClick(View). unbind() nulls those fields, detaches the
 * click listener and throws if called a second time.
 */
package app.core.base.ui.mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.ApplyGirlGodActivity;
import pl.droidsonroids.gif.GifImageView;

/**
 * Binds the views and click handlers of ApplyGirlGodActivity; unbind() clears them and may run only once.
 */
public class ApplyGirlGodActivityBinder<T extends ApplyGirlGodActivity> implements Unbinder {
  public T target;

  private View viewIvReturn;

  public ApplyGirlGodActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvApplyGod = finder.findRequiredViewAsType(source, R.id.tv_apply_god, "field 'mTvApplyGod'", TextView.class);
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    // iv_top1_bg must be a GifImageView from the android-gif-drawable library in the layout. A
    // plain ImageView there makes this lookup throw.
    target.mIvTop1Bg = finder.findRequiredViewAsType(source, R.id.iv_top1_bg, "field 'mIvTop1Bg'", GifImageView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    // tv_right is bound as a field only. No listener is set on it here, so taps on it reach the
    // activity only through a listener the activity adds itself.
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    viewIvReturn = view;
    // The return image is the only click source of this binding, so onClick always receives that
    // view from here.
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

    target.mIvTitle = null;
    target.mTvTitle = null;
    target.mIvTitleRight = null;
    target.mTvApplyGod = null;
    target.mIvReturn = null;
    target.mIvTop1Bg = null;
    target.mRlLayout = null;
    target.mTvRight = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}

/*
 * Binds seven views of a PhotoActivity via a ButterKnife Finder: the return icon, title, right
 * text, a relative layout, a ViewPagerFixed pager, the bottom banner layout and the dot container.
 * Debounced clicks on the return icon and right text go to onViewClicked(View) with the tapped
 * view. The two listeners are separate instances but call the same handler. unbind() clears all of
 * it once.
 */
package app.mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.PhotoActivity;
import com.melvovia.siyue.widget.ViewPagerFixed;

/**
 * Binds the views and click handlers of PhotoActivity; unbind() clears them and may run only once.
 */
public class PhotoBinding<T extends PhotoActivity> implements Unbinder {
  public T target;

  /**
   * Both clicked views also have activity fields (mIvReturn, mTvRight), but those are nulled at
   * the start of unbind(), so the binder keeps its own references for removing the listeners.
   */
  private View viewIvReturn;
  private View viewTvRight;

  public PhotoBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    // The view at R.id.viewPager is cast to ViewPagerFixed. A different widget at that id makes
    // the finder throw during construction, before any listener is attached.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerFixed.class);
    target.mBannerBottomView = finder.findRequiredViewAsType(source, R.id.banner_bottom_view, "field 'mBannerBottomView'", RelativeLayout.class);
    target.mDotContainer = finder.findRequiredViewAsType(source, R.id.dot_container, "field 'mDotContainer'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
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

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlLayout = null;
    target.mViewPager = null;
    target.mBannerBottomView = null;
    target.mDotContainer = null;
    // Listeners are cleared after the fields; each removal also frees the target reference
    // captured by the anonymous listener.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}

/*
 * Connects PkMarketActivity to its layout. Four required views go into the activity's fields, and
 * the back icon and right-hand text each get a debounced listener that passes the tapped view to
 * onViewClicked(View). The two clicked views are kept in private fields so unbind() can remove
 * their listeners before it clears target. After that, calling unbind() again throws
 * IllegalStateException.
 */
package app.core.common.config.binding.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.ranking.activity.PkMarketActivity;
import com.melvovia.siyue.widget.LazyViewPager;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;

/**
 * Binds the views and click handlers of PkMarketActivity; unbind() clears them and may run only once.
 */
public class PkMarketActivityUnbinder<T extends PkMarketActivity> implements Unbinder {
  public T target;

  private View viewIvReturn;
  private View viewTvRight;

  public PkMarketActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mVpContainer = finder.findRequiredViewAsType(source, R.id.vp_container, "field 'mVpContainer'", LazyViewPager.class);
    target.mPkIndicator = finder.findRequiredViewAsType(source, R.id.pk_indicator, "field 'mPkIndicator'", MagicIndicator.class);
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    // iv_return and tv_right are each looked up twice, once typed for a field and once for the
    // listener. Both listeners call one method, so onViewClicked must tell them apart by the view
    // it receives.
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

    target.mTvRight = null;
    target.mVpContainer = null;
    target.mPkIndicator = null;
    target.mIvReturn = null;
    // Detaching matters because each listener holds the activity through the constructor's final
    // parameter, not through this.target.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}

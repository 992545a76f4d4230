/*
 * Binds DynamicPromotionHistoryActivity's title, MagicIndicator tab strip, LazyViewPager and
 * AudioTopView to the layout. It also forwards back-icon clicks to a no-argument onViewClicked.
 * The constructor does the lookups and throws if any id is absent. unbind() clears the fields and
 * the listener, and a second call throws.
 */
package app.mine.binding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.DynamicPromotionHistoryActivity;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;
import com.melvovia.siyue.widget.LazyViewPager;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;

/**
 * Binds the views and click handlers of DynamicPromotionHistoryActivity; unbind() clears them and may run only once.
 */
public class ActivityUnbinder<T extends DynamicPromotionHistoryActivity> implements Unbinder {
  public T target;

  /**
   * The only click target. It is not stored on the target, so this field is the binder's sole
   * handle for removing its listener.
   */
  private View viewIvReturn;

  public ActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mCommentTab = finder.findRequiredViewAsType(source, R.id.comment_tab, "field 'mCommentTab'", MagicIndicator.class);
    target.mOrderViewpager = finder.findRequiredViewAsType(source, R.id.order_viewpager, "field 'mOrderViewpager'", LazyViewPager.class);
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since the handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the listener field below would otherwise already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mCommentTab = null;
    target.mOrderViewpager = null;
    target.mTopAudioView = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}

/*
 * Connects NoteExchangeHistoryActivity's layout to its MagicIndicator tab strip and LazyViewPager,
 * and sends return-button clicks to target.onViewClicked(). unbind() nulls both fields, removes
 * the listener and throws if run twice.
 */
package app.core.base.ui.mine.binding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.NoteExchangeHistoryActivity;
import com.melvovia.siyue.widget.LazyViewPager;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;

/**
 * Binds the views and click handlers of NoteExchangeHistoryActivity; unbind() clears them and may run only once.
 */
public class ExchangeHistoryBinder<T extends NoteExchangeHistoryActivity> implements Unbinder {
  public T target;

  private View viewIvReturn;

  public ExchangeHistoryBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The MagicIndicator field is read from R.id.sw_main_top, so that id must hold a
    // MagicIndicator in this screen's layout, or binding throws.
    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.sw_main_top, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mTrendViewpager = finder.findRequiredViewAsType(source, R.id.trend_viewpager, "field 'mTrendViewpager'", LazyViewPager.class);
    // The return button has no field on the target; viewIvReturn is the only reference unbind()
    // has for detaching it.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mTrendViewpager = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}

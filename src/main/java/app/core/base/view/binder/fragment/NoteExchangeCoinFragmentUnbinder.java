/*
 * Looks up the tab indicator and lazy view pager of NoteExchangeCoinFragment in source and stores
 * them in the fragment's fields. unbind() sets both back to null and then clears target, after
 * which another call throws IllegalStateException. No click listeners are attached, so unbind()
 * has nothing to detach.
 */
package app.core.base.view.binder.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.fragment.NoteExchangeCoinFragment;
import com.melvovia.siyue.widget.LazyViewPager;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;

/**
 * Binds the views and click handlers of NoteExchangeCoinFragment; unbind() clears them and may run only once.
 */
public class NoteExchangeCoinFragmentUnbinder<T extends NoteExchangeCoinFragment> implements Unbinder {
  public T target;

  public NoteExchangeCoinFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mCommentTab = finder.findRequiredViewAsType(source, R.id.comment_tab, "field 'mCommentTab'", MagicIndicator.class);
    target.mOrderViewpager = finder.findRequiredViewAsType(source, R.id.order_viewpager, "field 'mOrderViewpager'", LazyViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommentTab = null;
    target.mOrderViewpager = null;

    this.target = null;
  }
}

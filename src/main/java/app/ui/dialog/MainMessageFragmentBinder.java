/*
 * Binds four required views of the message fragment to its fields and sets a debouncing click
 * listener on the add icon that calls the fragment's no-argument onViewClicked. The add icon's
 * view is also kept privately so unbind can remove its listener; unbind nulls every bound field
 * and then target, after which a second call throws IllegalStateException.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.fragment.MainMessageFragment;
import com.melvovia.siyue.widget.LazyViewPager;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;

public class MainMessageFragmentBinder<T extends MainMessageFragment> implements Unbinder {
    public T target;

  private View viewIvAdd;

  public MainMessageFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.sw_main_top, "field 'mMagicIndicator'", MagicIndicator.class);
    View view;
    // The description string names both the field and the method, so a missing iv_add view
    // produces an error mentioning each binding that needs it.
    view = finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = finder.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mMessageViewpager = finder.findRequiredViewAsType(source, R.id.message_viewpager, "field 'mMessageViewpager'", LazyViewPager.class);
    target.mLlLayout = finder.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mIvAdd = null;
    target.mMessageViewpager = null;
    target.mLlLayout = null;

    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;

    this.target = null;
  }
}

/*
 * Wires the main fragment's views: four required views are assigned to its fields, and the city
 * text and the title filter icon both get debouncing click listeners that call
 * target.onViewClicked with the clicked view, so the fragment tells them apart by the view passed
 * in. Both clicked views are kept in private fields so unbind can detach their listeners before
 * dropping all references.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.fragment.MainFragment;
import com.melvovia.siyue.widget.LazyViewPager;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;

public class MainFragmentBinder<T extends MainFragment> implements Unbinder {
    public T target;

  private View viewTvCity;

  private View viewIvTitleFilter;

  public MainFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.sw_main_top, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mLayoutContainer = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", LinearLayout.class);
    View view;
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the raw view is also needed for the click listener.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
    viewTvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPagerContainer = finder.findRequiredViewAsType(source, R.id.vp_container, "field 'mViewPagerContainer'", LazyViewPager.class);
    view = finder.findRequiredView(source, R.id.iv_title_filter, "method 'onViewClicked'");
    viewIvTitleFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mLayoutContainer = null;
    target.mTvCity = null;
    target.mViewPagerContainer = null;

    // Removing the listeners matters because each one holds target; left attached, a surviving
    // view would keep the fragment reachable.
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;
    viewIvTitleFilter.setOnClickListener(null);
    viewIvTitleFilter = null;

    this.target = null;
  }
}

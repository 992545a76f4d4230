/*
 * Binds MainActivity's container and its five bottom tabs. The constructor stores six required
 * views in the activity's fields and gives each tab a debounced listener that passes the tapped
 * tab to onTabClicked(View). The tab views are also kept privately, so unbind() can strip their
 * listeners after clearing the activity's fields. Clearing target at the end makes a second
 * unbind() throw IllegalStateException.
 */
package app.core.common.ui.main.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.activity.MainActivity;

/**
 * Binds the views and click handlers of MainActivity; unbind() clears them and may run only once.
 */
public class MainActivityBinder<T extends MainActivity> implements Unbinder {
  public T target;

  private View viewTvTabHome;
  private View viewTvTabTrend;
  private View viewTvTabMsg;
  private View viewTvTabRank;
  private View viewTvTabMine;

  public MainActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // fl_main_container is bound as a field only; no listener is attached to it.
    target.mFlMainContainer = finder.findRequiredViewAsType(source, R.id.fl_main_container, "field 'mFlMainContainer'", FrameLayout.class);
    target.mTvTabHome = finder.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'mTvTabHome'", TextView.class);
    target.mTvTabTrend = finder.findRequiredViewAsType(source, R.id.tv_tab_trend, "field 'mTvTabTrend'", TextView.class);
    target.mTvTabMsg = finder.findRequiredViewAsType(source, R.id.tv_tab_msg, "field 'mTvTabMsg'", TextView.class);
    target.mTvTabRank = finder.findRequiredViewAsType(source, R.id.tv_tab_rank, "field 'mTvTabRank'", TextView.class);
    target.mTvTabMine = finder.findRequiredViewAsType(source, R.id.tv_tab_mine, "field 'mTvTabMine'", TextView.class);
    // Each tab id is fetched twice, typed for its field and untyped for its listener. All five
    // listeners call the same method, so onTabClicked has to pick the tab from the view it
    // receives.
    view = finder.findRequiredView(source, R.id.tv_tab_home, "method 'onTabClicked'");
    viewTvTabHome = view;
    // The debouncing listener ignores a tap that lands before the previous tap's posted re-enable
    // has run. So two quick taps, even on two different tabs, reach onTabClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_trend, "method 'onTabClicked'");
    viewTvTabTrend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_msg, "method 'onTabClicked'");
    viewTvTabMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_rank, "method 'onTabClicked'");
    viewTvTabRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_mine, "method 'onTabClicked'");
    viewTvTabMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlMainContainer = null;
    target.mTvTabHome = null;
    target.mTvTabTrend = null;
    target.mTvTabMsg = null;
    target.mTvTabRank = null;
    target.mTvTabMine = null;
    // Each listener holds the activity through the final constructor parameter, so leaving it on a
    // tab view would keep the activity reachable from that view.
    viewTvTabHome.setOnClickListener(null);
    viewTvTabHome = null;
    viewTvTabTrend.setOnClickListener(null);
    viewTvTabTrend = null;
    viewTvTabMsg.setOnClickListener(null);
    viewTvTabMsg = null;
    viewTvTabRank.setOnClickListener(null);
    viewTvTabRank = null;
    viewTvTabMine.setOnClickListener(null);
    viewTvTabMine = null;

    // Setting target to null last turns any later unbind() into an IllegalStateException.
    this.target = null;
  }
}

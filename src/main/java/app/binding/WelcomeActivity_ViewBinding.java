/*
 * Binds WelcomeActivity's banner, skip and time texts and container layout to its fields. Both the
 * skip and time texts call target.onViewClicked(v) with the clicked view, so the activity tells
 * them apart by the view it receives. Each listener is debounced, so rapid repeated taps are
 * ignored until it re-enables. unbind clears the four fields, detaches both listeners and releases
 * target, and it may run only once.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.activity.WelcomeActivity;
import com.melvovia.siyue.widget.convenientbanner.ConvenientBanner;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  public T target;

  private View skipView;

  private View timeView;

  public WelcomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // mWelcomeBanner must be a ConvenientBanner. Because it is bound before the clickable views, a
    // missing banner fails construction before any listener is set.
    target.mWelcomeBanner = finder.findRequiredViewAsType(source, R.id.welcome_banner, "field 'mWelcomeBanner'", ConvenientBanner.class);
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onViewClicked'");
    target.mTvSkip = finder.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onViewClicked'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutContainer = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWelcomeBanner = null;
    target.mTvSkip = null;
    target.mTvTime = null;
    target.mLayoutContainer = null;

    skipView.setOnClickListener(null);
    skipView = null;
    timeView.setOnClickListener(null);
    timeView = null;

    this.target = null;
  }
}

/*
 * Binds WelcomeActivity's sibling screen, WebViewActivity: its title bar texts, a LinearLayout and
 * the right icon go to fields, and two clicks are hooked. The right icon calls
 * target.onViewClicked() and the return icon calls target.onClick(), each with no argument and
 * through a debouncing listener. The return icon has no field on the target and is held only in
 * returnView so unbind can remove its listener. unbind nulls four fields, detaches both listeners
 * and releases target, and a second call throws.
 */
package app.ui.common.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.common.WebViewActivity;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  public T target;

  private View returnView;

  private View titleRightView;

  public WebViewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLayout = finder.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'mIvTitleRight' and method 'onViewClicked'");
    target.mIvTitleRight = finder.castView(view, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // This lookup only checks that iv_return exists; there is no cast because no field receives
    // the view.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvRight = null;
    target.mTvTitle = null;
    target.mLayout = null;
    target.mIvTitleRight = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}

package com.app.common.ui.mine.binding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.fragment.AuthSampleFragment;

/**
 * Binds the views and click handlers of AuthSampleFragment; unbind() clears them and may run only once.
 */
public class AuthSampleFragmentBinder<T extends AuthSampleFragment> implements Unbinder {
  public T target;

  private View viewIvReturn;
  private View viewIvCaptureAuth;

  public AuthSampleFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_capture_auth, "method 'onViewClicked'");
    viewIvCaptureAuth = view;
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

    target.mTvTitle = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewIvCaptureAuth.setOnClickListener(null);
    viewIvCaptureAuth = null;

    this.target = null;
  }
}

package com.app.common.ui.mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.fragment.AuthUploadFragment;

/**
 * Binds the views and click handlers of AuthUploadFragment; unbind() clears them and may run only once.
 */
public class AuthUploadFragmentBinder<T extends AuthUploadFragment> implements Unbinder {
  public T target;

  private View viewIvReturn;
  private View viewTvRight;
  private View viewIvUploadAuth;
  private View viewBtnReCapture;

  public AuthUploadFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvSample = finder.findRequiredViewAsType(source, R.id.iv_sample, "field 'mIvSample'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvSelf = finder.findRequiredViewAsType(source, R.id.iv_self, "field 'mIvSelf'", ImageView.class);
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
    view = finder.findRequiredView(source, R.id.iv_upload_auth, "method 'onViewClicked'");
    viewIvUploadAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_re_capture, "method 'onViewClicked'");
    viewBtnReCapture = view;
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

    target.mIvSample = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mIvSelf = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvUploadAuth.setOnClickListener(null);
    viewIvUploadAuth = null;
    viewBtnReCapture.setOnClickListener(null);
    viewBtnReCapture = null;

    this.target = null;
  }
}

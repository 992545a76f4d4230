package app.video.bind;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.video.activity.BeautyAuthActivity;

/**
 * Binds the views and click handlers of BeautyAuthActivity; unbind() clears them and may run only once.
 */
public class ActivityUnbinder<T extends BeautyAuthActivity> implements Unbinder {
  public T target;

  private View viewTvBack;
  private View viewBtnCancel;
  private View viewBtnOk;
  private View viewBtnPreView;
  private View viewIvBtSwitchCam;

  public ActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mBtnCancel = finder.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    target.mBtnOk = finder.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    target.mBtnPreView = finder.findRequiredViewAsType(source, R.id.btn_pre_view, "field 'mBtnPreView'", Button.class);
    target.mIvPreView = finder.findRequiredViewAsType(source, R.id.iv_pre_view, "field 'mIvPreView'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pre_view, "method 'onViewClicked'");
    viewBtnPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bt_switch_cam, "method 'onViewClicked'");
    viewIvBtSwitchCam = view;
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

    target.mBtnCancel = null;
    target.mBtnOk = null;
    target.mBtnPreView = null;
    target.mIvPreView = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnPreView.setOnClickListener(null);
    viewBtnPreView = null;
    viewIvBtSwitchCam.setOnClickListener(null);
    viewIvBtSwitchCam = null;

    this.target = null;
  }
}

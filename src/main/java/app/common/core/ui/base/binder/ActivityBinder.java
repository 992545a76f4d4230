/*
 * Binds RechargeActivity to its layout: nine views are looked up by id into the activity's fields,
 * then four views get debounced click listeners whose references the binder keeps. The back arrow
 * calls the no-argument onViewClicked, while the Alipay row, the WeChat row and the right-hand
 * title text share onViewClicked(View), which tells them apart by the view passed in. unbind
 * clears fields and listeners and then the target, so it may run only once. All lookups are
 * required and throw when the layout lacks an id.
 */
package app.common.core.ui.base.binder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.order.activity.RechargeActivity;

/**
 * Binds the views and click handlers of RechargeActivity; unbind() clears them and may run only once.
 */
public class ActivityBinder<T extends RechargeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to refuse a second call.
   */
  public T target;

  /**
   * References to the four clickable views, held so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View viewIvBack;
  private View viewLayoutAlipay;
  private View viewLayoutWxpay;
  private View viewTvRight;

  public ActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The string argument only labels the error thrown when the id is missing; it does not affect
    // binding.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mRcvRecharge = finder.findRequiredViewAsType(source, R.id.rcv_recharge, "field 'mRcvRecharge'", RecyclerView.class);
    target.mLayoutNative = finder.findRequiredViewAsType(source, R.id.ll_native_layout, "field 'mLayoutNative'", LinearLayout.class);
    target.mFlWechatH5Layout = finder.findRequiredViewAsType(source, R.id.fl_wechat_h5_layout, "field 'mFlWechatH5Layout'", FrameLayout.class);
    target.mFlAliH5Layout = finder.findRequiredViewAsType(source, R.id.fl_ali_h5_layout, "field 'mFlAliH5Layout'", FrameLayout.class);
    target.mLayoutWxpay = finder.findRequiredViewAsType(source, R.id.layout_wxpay, "field 'mLayoutWxpay'", LinearLayout.class);
    target.mLayoutAlipay = finder.findRequiredViewAsType(source, R.id.layout_alipay, "field 'mLayoutAlipay'", LinearLayout.class);
    target.mLlLayout = finder.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
    // iv_back has no field of its own; it is looked up solely for its click.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back arrow uses the overload without a view, unlike the three below.
        target.onViewClicked();
      }
    });
    // layout_alipay, layout_wxpay and tv_right were already stored as fields above; these second
    // lookups return the same views and only add listeners.
    view = finder.findRequiredView(source, R.id.layout_alipay, "method 'onViewClicked'");
    viewLayoutAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so the shared handler can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_wxpay, "method 'onViewClicked'");
    viewLayoutWxpay = view;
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind after unbind lands here, since the last step below nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRcvRecharge = null;
    target.mLayoutNative = null;
    target.mFlWechatH5Layout = null;
    target.mFlAliH5Layout = null;
    target.mLayoutWxpay = null;
    target.mLayoutAlipay = null;
    target.mLlLayout = null;
    // Detaching before dropping the reference keeps a view that outlives this binder from calling
    // back into a finished activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLayoutAlipay.setOnClickListener(null);
    viewLayoutAlipay = null;
    viewLayoutWxpay.setOnClickListener(null);
    viewLayoutWxpay = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    // Cleared last, so a failure partway through leaves target set and the check above still
    // passes on retry.
    this.target = null;
  }
}

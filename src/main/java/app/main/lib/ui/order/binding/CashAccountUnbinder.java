/*
 * Binds CashAlipayActivity's account form to its layout. That covers nine fields, among them a
 * title bar, two EditTextWithDel inputs for name and account, and a completion button. Clicks on
 * the back icon and the complete button go to onViewClicked. The constructor fetches each view by
 * id and throws on any missing one. unbind() nulls the nine fields, removes both listeners and
 * refuses a second call.
 */
package app.main.lib.ui.order.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.order.activity.CashAlipayAccountActivity;
import com.melvovia.siyue.widget.EditTextWithDel;

/**
 * Binds the views and click handlers of CashAlipayAccountActivity; unbind() clears them and may run only once.
 */
public class CashAccountUnbinder<T extends CashAlipayAccountActivity> implements Unbinder {
  public T target;

  /**
   * Listener-owning views tracked by the binder itself, so removing them in unbind() does not
   * depend on the target's fields.
   */
  private View viewIvReturn;
  private View viewBtnComplete;

  public CashAccountUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // iv_return and btn_complete are each fetched twice: once typed into a target field and once
    // as a plain View for its listener. Both references point at the same view.
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mEdtAlipayName = finder.findRequiredViewAsType(source, R.id.edt_alipay_name, "field 'mEdtAlipayName'", EditTextWithDel.class);
    target.mTvAccount = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mEdtAlipayAccount = finder.findRequiredViewAsType(source, R.id.edt_alipay_account, "field 'mEdtAlipayAccount'", EditTextWithDel.class);
    target.mBtnComplete = finder.findRequiredViewAsType(source, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // DebouncingOnClickListener suppresses a click that follows another too closely, so a
        // quick double tap reaches onViewClicked only once.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    viewBtnComplete = view;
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
    // unbind() can run only once; target doubles as the flag that says the bindings are live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mIvTitleRight = null;
    target.mTvRight = null;
    target.mTvName = null;
    target.mEdtAlipayName = null;
    target.mTvAccount = null;
    target.mEdtAlipayAccount = null;
    target.mBtnComplete = null;
    // Removing the listeners drops each view's captured reference to target.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;

    this.target = null;
  }
}

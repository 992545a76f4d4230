/*
 * Binds CashSuccessActivity to its layout: seven views are looked up by id into the activity's
 * fields, covering cash type, account, amount, fee, actual amount, the title and the complete
 * button. Debounced click listeners go on the return arrow and the complete button, both routed to
 * onViewClicked(View). unbind clears fields and listeners, then the target, so it runs only once.
 */
package app.common.core.ui.order.binder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.order.activity.CashSuccessActivity;

/**
 * Binds the views and click handlers of CashSuccessActivity; unbind() clears them and may run only once.
 */
public class CashSuccessUnbinder<T extends CashSuccessActivity> implements Unbinder {
  /**
   * Non-null until unbind nulls it; unbind reads that to reject a repeat.
   */
  public T target;

  /**
   * Kept so unbind can detach listeners without relying on the activity's fields, which it nulls
   * first.
   */
  private View viewIvReturn;
  private View viewBtnComplete;

  public CashSuccessUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvCashType = finder.findRequiredViewAsType(source, R.id.tv_cash_type, "field 'mTvCashType'", TextView.class);
    target.mTvCashAccount = finder.findRequiredViewAsType(source, R.id.tv_cash_account, "field 'mTvCashAccount'", TextView.class);
    target.mTvCashMoney = finder.findRequiredViewAsType(source, R.id.tv_cash_money, "field 'mTvCashMoney'", TextView.class);
    target.mTvCashFee = finder.findRequiredViewAsType(source, R.id.tv_cash_fee, "field 'mTvCashFee'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mCashActual = finder.findRequiredViewAsType(source, R.id.cash_actual, "field 'mCashActual'", TextView.class);
    // btn_complete is bound both as this field and, below, as a click target; both lookups return
    // one view.
    target.mBtnComplete = finder.findRequiredViewAsType(source, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
    // The return arrow has no field; it is fetched only to receive a click.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clicks reach the same handler with their view, so it must branch on the view's id.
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
    // Thrown on a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCashType = null;
    target.mTvCashAccount = null;
    target.mTvCashMoney = null;
    target.mTvCashFee = null;
    target.mTvTitle = null;
    target.mCashActual = null;
    target.mBtnComplete = null;
    // Detaching first means views that outlive the binder no longer call into the activity.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;

    // Cleared last, after every field and listener has been released.
    this.target = null;
  }
}

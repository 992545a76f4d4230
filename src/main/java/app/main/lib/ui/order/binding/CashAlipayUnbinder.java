/*
 * Binds CashAlipayActivity's withdrawal screen: fourteen fields plus six clickable views. The
 * fields cover the title bar, the cash-rule text, the total and available balance labels, the
 * amount EditText, the account row and add-account row with their icons, and the apply button. All
 * six clickable views pass themselves to onViewClicked, so the activity branches on which one
 * fired. Lookups happen in the constructor and throw if any id is missing. unbind() reverses every
 * field and listener and may run only once.
 */
package app.main.lib.ui.order.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.order.activity.CashAlipayActivity;

/**
 * Binds the views and click handlers of CashAlipayActivity; unbind() clears them and may run only once.
 */
public class CashAlipayUnbinder<T extends CashAlipayActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared only by unbind().
   */
  public T target;

  /**
   * Each of the six clickable views is also a target field. It is tracked here too so unbind() can
   * remove its listener after the fields are nulled.
   */
  private View viewIvReturn;
  private View viewLayoutAddAccount;
  private View viewLayoutAlipayAccount;
  private View viewBtnApplyCash;
  private View viewTvRight;
  private View viewCashRule;

  public CashAlipayUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing id throws with the quoted description naming the field, leaving the fields
    // assigned before it already set on target.
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mCashRule = finder.findRequiredViewAsType(source, R.id.cash_rule, "field 'mCashRule'", TextView.class);
    target.mTvTotalBal = finder.findRequiredViewAsType(source, R.id.tv_total_bal, "field 'mTvTotalBal'", TextView.class);
    target.mTvCashAvailable = finder.findRequiredViewAsType(source, R.id.tv_cash_available, "field 'mTvCashAvailable'", TextView.class);
    target.mCashEdt = finder.findRequiredViewAsType(source, R.id.cash_edt, "field 'mCashEdt'", EditText.class);
    // Both account rows are RelativeLayouts that act as click targets themselves, not just through
    // their icons.
    target.mLayoutAlipayAccount = finder.findRequiredViewAsType(source, R.id.layout_alipay_account, "field 'mLayoutAlipayAccount'", RelativeLayout.class);
    target.mIvAlipay = finder.findRequiredViewAsType(source, R.id.iv_alipay, "field 'mIvAlipay'", ImageView.class);
    target.mTvAlipayAccount = finder.findRequiredViewAsType(source, R.id.tv_alipay_account, "field 'mTvAlipayAccount'", TextView.class);
    target.mLayoutAddAccount = finder.findRequiredViewAsType(source, R.id.layout_add_account, "field 'mLayoutAddAccount'", RelativeLayout.class);
    target.mIvAddAccount = finder.findRequiredViewAsType(source, R.id.iv_add_account, "field 'mIvAddAccount'", ImageView.class);
    target.mBtnApplyCash = finder.findRequiredViewAsType(source, R.id.btn_apply_cash, "field 'mBtnApplyCash'", Button.class);
    // Listener order does not matter, since all six forward to the same handler.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add-account and existing-account rows both route to onViewClicked; the activity tells
    // them apart by the view passed in.
    view = finder.findRequiredView(source, R.id.layout_add_account, "method 'onViewClicked'");
    viewLayoutAddAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_alipay_account, "method 'onViewClicked'");
    viewLayoutAlipayAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_apply_cash, "method 'onViewClicked'");
    viewBtnApplyCash = view;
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
    view = finder.findRequiredView(source, R.id.cash_rule, "method 'onViewClicked'");
    viewCashRule = view;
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
    // A null target means this binder was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mIvTitleRight = null;
    target.mTvRight = null;
    target.mCashRule = null;
    target.mTvTotalBal = null;
    target.mTvCashAvailable = null;
    target.mCashEdt = null;
    target.mLayoutAlipayAccount = null;
    target.mIvAlipay = null;
    target.mTvAlipayAccount = null;
    target.mLayoutAddAccount = null;
    target.mIvAddAccount = null;
    target.mBtnApplyCash = null;
    // Each listener captures the final target parameter, so until it is removed the view keeps the
    // activity reachable.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewLayoutAddAccount.setOnClickListener(null);
    viewLayoutAddAccount = null;
    viewLayoutAlipayAccount.setOnClickListener(null);
    viewLayoutAlipayAccount = null;
    viewBtnApplyCash.setOnClickListener(null);
    viewBtnApplyCash = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewCashRule.setOnClickListener(null);
    viewCashRule = null;

    this.target = null;
  }
}

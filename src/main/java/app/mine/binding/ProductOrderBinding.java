/*
 * Binds the product order screen with ButterKnife. The constructor fills seventeen view fields on
 * the activity from source and attaches debounced click listeners to four of them: the
 * confirm-exchange button, the add-address icon, the return icon and the address layout. Each of
 * these forwards to its own no-argument handler on the activity. Those four views are also kept in
 * private fields, because unbind, which may run only once, must detach their listeners after
 * nulling the activity's view fields.
 */
package app.mine.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.ProductOrderActivity;

public class ProductOrderBinding<T extends ProductOrderActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which reads it to detect a repeated call.
   */
  public T target;

  /**
   * Each of the four private View handles mirrors one clicked view, so unbind can call
   * setOnClickListener(null) on it without going through the activity's fields.
   */
  private View ensureExchangeView;

  private View addAddressView;

  private View returnView;

  private View layoutAddressView;

  public ProductOrderBinding(final T target, Finder finder, Object source) {
    View view;
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvProduct = finder.findRequiredViewAsType(source, R.id.iv_product, "field 'mIvProduct'", ImageView.class);
    target.mTvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvProductPrice = finder.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mTvProductPrice'", TextView.class);
    target.mTvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    // Found as a plain View, then cast to Button for the activity field. A missing id or a wrong
    // type throws from the Finder with the quoted description, and the constructor stops there
    // with the earlier fields already assigned.
    view = finder.findRequiredView(source, R.id.btn_ensure_exchange, "field 'mBtnEnsureExchange' and method 'onEnsureExchangeClicked'");
    target.mBtnEnsureExchange = finder.castView(view, R.id.btn_ensure_exchange, "field 'mBtnEnsureExchange'", Button.class);
    ensureExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnsureExchangeClicked();
      }
    });
    // The add-address icon and the address layout bound further down are separate click targets,
    // routed to onAddAddress and onLayoutAddAddress respectively.
    view = finder.findRequiredView(source, R.id.iv_add_address, "field 'mIvAddAddress' and method 'onAddAddress'");
    target.mIvAddAddress = finder.castView(view, R.id.iv_add_address, "field 'mIvAddAddress'", ImageView.class);
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onMIvReturnClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvReturnClicked();
      }
    });
    // These header and contact views are display only and get no listener, so unbind only nulls
    // them.
    target.mTvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mIvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mTvPersonName = finder.findRequiredViewAsType(source, R.id.tv_person_name, "field 'mTvPersonName'", TextView.class);
    target.mTvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_address, "field 'mLayoutAddress' and method 'onLayoutAddAddress'");
    // The address view is cast to LinearLayout, unlike the RelativeLayout used for the address row
    // on the edit screen; the layout must declare this id with a compatible type or the cast
    // throws.
    target.mLayoutAddress = finder.castView(view, R.id.layout_address, "field 'mLayoutAddress'", LinearLayout.class);
    layoutAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutAddAddress();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvProduct = null;
    target.mTvProductName = null;
    target.mTvProductPrice = null;
    target.mTvNum = null;
    target.mBtnEnsureExchange = null;
    target.mIvAddAddress = null;
    target.mIvReturn = null;
    target.mTvBack = null;
    target.mIvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mRlLayout = null;
    target.mTvPersonName = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mLayoutAddress = null;

    // Removing the listeners releases the anonymous classes that captured target; nulling the
    // handles afterwards leaves this binding holding no views.
    ensureExchangeView.setOnClickListener(null);
    ensureExchangeView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;

    this.target = null;
  }
}

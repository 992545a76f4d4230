/*
 * Fills each annotated view field of an OrderDetailDialog.Builder from the inflated layout passed
 * as source, and wires the close button to the builder's onViewClicked. The constructor does every
 * lookup at once, so each listed id must exist in the layout with the stated view type. unbind
 * reverses this by nulling those fields and detaching the one click listener, and it may be called
 * only once.
 */
package com.melvovia.siyue.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;

public class OrderDetailDialog$Builder_ViewBinding<T extends OrderDetailDialog.Builder> implements Unbinder {
  public T target;

  /**
   * Keeps the close view so that unbind can remove the listener it received. It is the only view
   * in this binding that gets a listener.
   */
  private View view2131297057;

  public OrderDetailDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // text names the field in that failure message.
    target.mIvPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvOrderType = finder.findRequiredViewAsType(source, R.id.tv_order_type, "field 'mTvOrderType'", TextView.class);
    target.mTvOrderCoin = finder.findRequiredViewAsType(source, R.id.tv_order_coin, "field 'mTvOrderCoin'", TextView.class);
    target.mTvTargetId = finder.findRequiredViewAsType(source, R.id.tv_target_id, "field 'mTvTargetId'", TextView.class);
    target.mTvOrderType1 = finder.findRequiredViewAsType(source, R.id.tv_order_type1, "field 'mTvOrderType1'", TextView.class);
    // The should-pay field is looked up by the tv_order_coin1 id, and its label mTvTextShouldText
    // by tv_text_coin1. Renaming these ids means changing both the annotations and these lookups.
    target.mTvOrderShouldFee = finder.findRequiredViewAsType(source, R.id.tv_order_coin1, "field 'mTvOrderShouldFee'", TextView.class);
    target.mTvOrderServiceFee = finder.findRequiredViewAsType(source, R.id.tv_order_service_fee, "field 'mTvOrderServiceFee'", TextView.class);
    target.mTvRealFee = finder.findRequiredViewAsType(source, R.id.tv_real_fee, "field 'mTvRealFee'", TextView.class);
    target.mTvOrderTime = finder.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvOrderNum = finder.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvOrderRemark = finder.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'mTvOrderRemark'", TextView.class);
    target.mDialogContent = finder.findRequiredViewAsType(source, R.id.dialog_content, "field 'mDialogContent'", LinearLayout.class);
    // The close view is looked up once and serves both as the mIvClose field and as the click
    // source, so the description names both uses.
    View view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    view2131297057 = view;
    // DebouncingOnClickListener filters out clicks that arrive right after one it accepted, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLayoutCustomerId = finder.findRequiredViewAsType(source, R.id.layout_customer_id, "field 'mLayoutCustomerId'", LinearLayout.class);
    target.mTvTextShouldText = finder.findRequiredViewAsType(source, R.id.tv_text_coin1, "field 'mTvTextShouldText'", TextView.class);
    target.mTvTextRealFee = finder.findRequiredViewAsType(source, R.id.tv_text_real_fee, "field 'mTvTextRealFee'", TextView.class);
    target.mLayoutRemark = finder.findRequiredViewAsType(source, R.id.layout_remark, "field 'mLayoutRemark'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPhoto = null;
    target.mTvOrderType = null;
    target.mTvOrderCoin = null;
    target.mTvTargetId = null;
    target.mTvOrderType1 = null;
    target.mTvOrderShouldFee = null;
    target.mTvOrderServiceFee = null;
    target.mTvRealFee = null;
    target.mTvOrderTime = null;
    target.mTvOrderNum = null;
    target.mTvOrderRemark = null;
    target.mDialogContent = null;
    target.mIvClose = null;
    target.mLayoutCustomerId = null;
    target.mTvTextShouldText = null;
    target.mTvTextRealFee = null;
    target.mLayoutRemark = null;

    // Removing the listener drops the anonymous listener's reference to the builder, so the view
    // no longer keeps the builder reachable.
    view2131297057.setOnClickListener(null);
    view2131297057 = null;

    this.target = null;
  }
}

/*
 * Shows one bill record in a dialog. Callers give a Builder the data bean with setData, may call
 * setCancelable, and then call create or show. create inflates the layout, binds the builder's
 * view fields through ButterKnife and fills them from the bean, and it keeps the dialog so the
 * close button can dismiss it. The text, sign and colour of the amounts depend on billType, coin
 * and serviceFee.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.DialogOrderDetailBean;

import app.share.StringUtils;
import app.ui.image.ImageLoader;

public class OrderDetailDialog extends Dialog {
    public OrderDetailDialog(Context context) {
        super(context);
    }

    public OrderDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each create builds a new dialog and rebinds the view fields, so mDialog and the fields
     * always refer to the latest dialog.
     */
    public static class Builder {

        private Context mContext;
        private DialogOrderDetailBean data;
        /**
         * Defaults to true, so without a setCancelable call the back key can cancel the dialog.
         */
        private boolean cancelable = true;
        private OrderDetailDialog mDialog;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setData(DialogOrderDetailBean data) {
            this.data = data;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * data must have been set first, because every field read below dereferences it.
         */
        private void initView(LayoutInflater inflater, OrderDetailDialog dialog) {
            View dialogView = inflater.inflate(R.layout.dialog_order_detail, null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(cancelable);
            dialog.setContentView(dialogView);
            // Binding fills the annotated fields below, and every later line in this method uses
            // them.
            ButterKnife.bind(this, dialogView);
            ImageLoader.loadCircle(mContext, data.photo, mIvPhoto);
            mTvOrderType.setText(data.description);
            mTvOrderType1.setText(data.billTypeText);
            String unitString = mContext.getString(R.string.hb_unit);
            // billType 1 replaces the currency suffix taken from the hb_unit string with the
            // literal 小纸条 label.
            if (data.billType==1){
                unitString = "小纸条";
            }
            String money = StringUtils.formatNumber(data.coin) + unitString;
            // shouldPay is the gross amount. For example, coin 10 plus serviceFee 2 gives 12 for
            // the should-be row, while coin alone feeds the real row.
            double shouldPay = data.coin + data.serviceFee;
            String shouldFee = StringUtils.formatNumber(shouldPay) + unitString;
            String serviceFee = StringUtils.formatNumber(data.serviceFee) + unitString;

            // For billType 1 the int cast truncates the three amounts toward zero instead of
            // formatting them, so 3.7 shows as 3 and -2.5 as -2.
            if (data.billType == 1) {
                money = (int) data.coin + unitString;
                shouldFee = (int) shouldPay + unitString;
                serviceFee = (int) data.serviceFee + unitString;
            }
            // A coin of zero or less counts as spending: the amount gets no added prefix, turns
            // grey and is labelled 实际支出 (actual spending). A positive coin gets a '+' prefix,
            // turns green and is labelled 实际收入 (actual income).
            if (data.coin<=0)
            {
                mTvOrderCoin.setText(money);
                mTvRealFee.setText(money);
                mTvOrderCoin.setTextColor(mContext.getResources().getColor(R.color.main_text_grey));
                mTvRealFee.setTextColor(mContext.getResources().getColor(R.color.main_text_grey));
                mTvTextRealFee.setText("实际支出: ");
            }else{
                mTvOrderCoin.setText("+" + money);
                mTvRealFee.setText("+" + money);
                mTvOrderCoin.setTextColor(mContext.getResources().getColor(R.color.main_text_green));
                mTvRealFee.setTextColor(mContext.getResources().getColor(R.color.main_text_green));
                mTvTextRealFee.setText("实际收入: ");
            }
            // An empty or null customerId hides the whole customer row instead of showing a blank
            // value.
            if (TextUtils.isEmpty(data.customerId)) {
                mLayoutCustomerId.setVisibility(View.GONE);
            } else {
                mTvTargetId.setText(data.customerId);
                mLayoutCustomerId.setVisibility(View.VISIBLE);
            }
            // The should-be row follows the same sign rule but tests shouldPay. For example, coin
            // -10 with serviceFee 12 gives 2, so the real row shows grey spending while the
            // should-be row shows green income.
            if (shouldPay<=0)
            {
                mTvOrderShouldFee.setText(shouldFee);
                mTvOrderShouldFee.setTextColor(mContext.getResources().getColor(R.color.main_text_grey));
                mTvTextShouldText.setText("应该支出: ");
            }else{
                mTvOrderShouldFee.setText("+" + shouldFee);
                mTvOrderShouldFee.setTextColor(mContext.getResources().getColor(R.color.main_text_green));
                mTvTextShouldText.setText("应该收入: ");
            }
            mTvOrderServiceFee.setText(serviceFee);
            mTvOrderTime.setText(StringUtils.formatTime(data.createTime));
            mTvOrderNum.setText(data.associatedSerialNo);
            // An empty or null remark shows 无 (none).
            if (TextUtils.isEmpty(data.remark)) {
                mTvOrderRemark.setText("无");
            } else {
                mTvOrderRemark.setText(data.remark);
            }
        }


        /**
         * Overwrites mDialog, so onViewClicked dismisses whichever dialog this builder created
         * last.
         */
        public OrderDetailDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mDialog = new OrderDetailDialog(mContext, R.style.Dialog);
            initView(inflater, mDialog);
            return mDialog;
        }

        /**
         * Runs create and then Dialog.show. Callers that must adjust the dialog before it appears
         * should call create instead.
         */
        public OrderDetailDialog show() {
            OrderDetailDialog dialog = create();
            dialog.show();
            return dialog;
        }

        @BindView(R.id.iv_photo)
        public ImageView mIvPhoto;
        @BindView(R.id.tv_order_type)
        public TextView mTvOrderType;
        @BindView(R.id.tv_order_coin)
        public TextView mTvOrderCoin;
        @BindView(R.id.tv_target_id)
        public TextView mTvTargetId;
        @BindView(R.id.tv_order_type1)
        public TextView mTvOrderType1;
        @BindView(R.id.tv_order_coin1)
        public TextView mTvOrderShouldFee;
        @BindView(R.id.tv_order_service_fee)
        public TextView mTvOrderServiceFee;
        @BindView(R.id.tv_real_fee)
        public TextView mTvRealFee;
        @BindView(R.id.tv_order_time)
        public TextView mTvOrderTime;
        @BindView(R.id.tv_order_num)
        public TextView mTvOrderNum;
        @BindView(R.id.tv_order_remark)
        public TextView mTvOrderRemark;
        @BindView(R.id.dialog_content)
        public LinearLayout mDialogContent;
        @BindView(R.id.iv_close)
        public ImageView mIvClose;
        @BindView(R.id.layout_customer_id)
        public LinearLayout mLayoutCustomerId;
        @BindView(R.id.layout_remark)
        public LinearLayout mLayoutRemark;
        @BindView(R.id.tv_text_coin1)
        public TextView mTvTextShouldText;
        @BindView(R.id.tv_text_real_fee)
        public TextView mTvTextRealFee;

        /**
         * Only iv_close is routed here, and the switch ignores any other id. create must have run
         * first so that mDialog is set.
         */
        @OnClick({R.id.iv_close})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    mDialog.dismiss();
                    break;
            }
        }
    }
}

/*
 * Shows a bottom sheet for recharging a given amount with one of two payment methods. A Builder
 * takes the context and amount, a PayDialogListener is set on it, and show(price) builds and shows
 * the sheet. Tapping a method row marks it selected by toggling its indicator, and the recharge
 * button passes the price to aliPay or wxPay according to which indicator is visible. The static
 * mBuilder links the latest Builder to the class and is cleared when that Builder's dialog is
 * dismissed.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvovia.siyue.R;

public class PayDialog extends Dialog {

    /**
     * Each Builder constructor overwrites this, so it holds only the most recently built Builder
     * and its Context, until a dialog built by that Builder is dismissed.
     */
    public static Builder mBuilder;

    /**
     * Both methods receive the price string unchanged. Which one runs depends only on the
     * indicator state at the moment the recharge button is pressed.
     */
    public interface PayDialogListener {
        void aliPay(String price);
        void wxPay(String price);
    }

    public PayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {


        private Context mContext;

        private PayDialogListener mPayDialogListener;
        private String price;

        public Builder(Context context,String money) {
            this.price=money;
            this.mContext = context;
            mBuilder = this;
        }

        /**
         * The price parameter, not the field set in the constructor, is what the sheet shows and
         * what the listener receives.
         */
        private PayDialog create(String price) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 创建自定义样式dialog
            PayDialog dialog = new PayDialog(mContext, R.style.dialog_bottom_full);
            Window window = dialog.getWindow();
            // Bottom gravity, zero decor padding and MATCH_PARENT width together make the sheet
            // span the full width along the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            View layout = window.getDecorView();
            layout.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            View dialogView = inflater.inflate(R.layout.dialog_rechage, null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            //alipay_sel
            View aliIv = dialogView.findViewById(R.id.iv_alipay_sel);
            //wxpay_sel
            View wechatIv = dialogView.findViewById(R.id.iv_wxpay_sel);
            //充值金额
            TextView moneyText = dialogView.findViewById(R.id.tv_recharge_money);
            //充值花瓣数
            TextView flowerText = dialogView.findViewById(R.id.tv_recharge_flower);

            // With price 30 the amount line reads 30 followed by the txt_rmb_unit string, and the
            // same 30 fills the format argument of txt_recharge_flower_cnt.
            moneyText.setText(price + mContext.getString(R.string.txt_rmb_unit));
            flowerText.setText(String.format(mContext.getString(R.string.txt_recharge_flower_cnt), price));

            // The two rows are mutually exclusive: each one shows its own indicator and hides the
            // other.
            dialogView.findViewById(R.id.rl_ali_pay_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aliIv.setVisibility(View.VISIBLE);
                    wechatIv.setVisibility(View.GONE);
                }
            });
            dialogView.findViewById(R.id.rl_wx_pay_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aliIv.setVisibility(View.GONE);
                    wechatIv.setVisibility(View.VISIBLE);
                }
            });
            dialogView.findViewById(R.id.btn_to_recharge).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Alipay is chosen only when its indicator is visible; in every other state
                    // wxPay is called. setPayDialogListener must have been called before the
                    // button is pressed.
                    if (aliIv.getVisibility() == View.VISIBLE) {
                        mPayDialogListener.aliPay(price);
                    } else {
                        mPayDialogListener.wxPay(price);
                    }
                }
            });
            dialog.setContentView(dialogView);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Comparing against Builder.this leaves mBuilder untouched when a newer
                    // Builder has already replaced it, so dismissing an older dialog does not
                    // clear the newer reference.
                    if (mBuilder == Builder.this) {
                        mBuilder = null;
                    }
                }
            });
            return dialog;
        }

        public Builder setPayDialogListener(PayDialogListener payDialogListener) {
            this.mPayDialogListener = payDialogListener;
            return this;
        }

        public PayDialog show(String price) {
            PayDialog dialog = create(price);
            dialog.show();
            return dialog;
        }
    }
}

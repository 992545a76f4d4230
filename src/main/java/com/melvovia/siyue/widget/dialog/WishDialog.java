/*
 * Builds a bottom dialog that shows a wish gift, with its image, name, price, wish text, title and
 * a send button. Builder setters store the gift bean, title, button text, button state and click
 * listener. create then inflates the layout, fills it from those values, and attaches it to a new
 * WishDialog. The send button reports taps to the positive listener, passing the dialog that
 * create built.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.WishGiftBean;

import app.ui.image.ImageLoader;

public class WishDialog extends Dialog {
    public WishDialog(@NonNull Context context) {
        super(context);
    }

    public WishDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * Defaults to true, and no setter here changes it, so the dialog can always be cancelled
         * by back or an outside tap.
         */
        private boolean cancelable = true;
        private WishDialog mDialog;
        private WishGiftBean wishGiftBean;
        private String wishTitle;
        /**
         * Defaults to false, so without setBtnState the send button is disabled and unselected.
         */
        private boolean mCanClick;
        private String mBtnText;

        public Builder(Context context) {
            this.context = context;
        }

        private View getView(int layoutRes) {
            View view = View.inflate(context, layoutRes, null);
            // With no gift bean, the raw layout is returned with no fields filled and no click
            // listener.
            if (wishGiftBean != null) {
                ImageView ivGift = view.findViewById(R.id.iv_gift);
                WishGiftBean.WishGiftDot wishGiftDot = wishGiftBean.giftDto;
                ImageLoader.loadSafe(context, wishGiftDot.giftUrl, ivGift);
                TextView tvGiftName = view.findViewById(R.id.tv_gift_name);
                TextView tvGiftPrice = view.findViewById(R.id.tv_gift_price);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                TextView tvWishInfo = view.findViewById(R.id.tv_wish_info);

                TextView btnSendWishGift = view.findViewById(R.id.btn_send_wish_gift);
                btnSendWishGift.setSelected(true);
                btnSendWishGift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mDialog is assigned in create before getView runs, so the listener
                        // receives the dialog being built, reported as BUTTON_POSITIVE.
                        positiveListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
                tvTitle.setText(this.wishTitle);
                tvWishInfo.setText(this.wishGiftBean.wishTell);
                tvGiftName.setText(wishGiftDot.giftName);
                // The price is joined with a fixed unit suffix; for example, a price of 520 shows
                // as "520 心币".
                tvGiftPrice.setText(wishGiftDot.giftPrice + " 心币");
                // Setting both flags keeps the button's look (selected) and its clickability
                // (enabled) in step with the state passed to setBtnState.
                btnSendWishGift.setSelected(mCanClick);
                btnSendWishGift.setEnabled(mCanClick);
                btnSendWishGift.setText(mBtnText);
            }
            return view;
        }

        public WishDialog create() {
            // Each call replaces mDialog, so the click listener always targets the most recently
            // created dialog.
            mDialog = new WishDialog(context, R.style.dialog_bottom_full);

            View view = getView(R.layout.dialog_wish_layout);

            mDialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(view);
            return mDialog;
        }

        public Builder setPositiveButton(
                DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder initWishBean(WishGiftBean wishGiftBean) {
            this.wishGiftBean = wishGiftBean;
            return this;
        }

        public Builder wishTitle(String strTitle) {
            this.wishTitle = strTitle;
            return this;
        }

        public Builder setBtnState(boolean canClick) {
            this.mCanClick = canClick;
            return this;
        }

        public Builder setBtnText(String btnText) {
            this.mBtnText = btnText;
            return this;
        }

        /**
         * Builds a new dialog on each call through create, then shows it and returns it.
         */
        public WishDialog show() {
            WishDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}

/*
 * Shows a gift-preview dialog sized to 70% of screen width and 60% of screen height, with the
 * gift's name, price and image, and calls OnGiftSendListener when the send button is tapped. A new
 * dialog is built on every show, replacing the reference to any earlier one.
 */
package app.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.base.ui.dialog.CustomDialog2;
import app.share.SystemUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.GiftBean;

public class GiftShopDialog {

    private CustomDialog2 dialog;

    public void show(Activity activity, OnGiftSendListener listener, final GiftBean giftBean) {
        dialog = new CustomDialog2.Builder(activity)
                .setSize((int) (SystemUtils.getScreenWidth() * 0.7), (int) (SystemUtils.getScreenHeight() * 0.6))
                .setViewLayout(R.layout.dialog_gift_shop)
                .withBackground(R.drawable.sp_gift_shop)
                .setViewClickListener(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDialog().dismiss();
                    }
                })
                .setViewClickListener(R.id.btn_send_gift, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Send notifies only when a listener is set, and closes the dialog in both
                        // cases.
                        if (listener != null) {
                            listener.onSendGift(giftBean);
                        }
                        getDialog().dismiss();
                    }
                })
                .setViewText(R.id.tv_gift_name, giftBean.getGiftName())
                .setViewText(R.id.tv_gift_price, (int) Float.parseFloat(giftBean.giftPrice) + activity.getString(R.string.petal))
                .show();
        ImageView ivGiftShow = dialog.findView(R.id.iv_gift_show);
        // The image is loaded only after show, into the inflated view, with ic_gift_preload passed
        // to loadWithError.
        ImageLoader.loadWithError(activity, ImageUrlHelper.orEmpty(giftBean.giftUrl), R.drawable.ic_gift_preload, ivGiftShow);
    }

    private CustomDialog2 getDialog() {
        return dialog;
    }

    public interface OnGiftSendListener {
        void onSendGift(GiftBean giftBean);
    }
}

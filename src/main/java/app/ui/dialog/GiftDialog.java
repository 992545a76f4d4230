/*
 * Shows a bottom-anchored, full-width gift sheet without background dimming, whose body is a
 * GiftPanel view inserted into the layout's container, and relays the panel's pay and
 * gift-selected events to the caller's listener. The dialog and panel are created only on the
 * first show; later calls re-show the same dialog, so the gift list and listener passed then are
 * not used.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.base.ui.dialog.CustomDialog2;
import app.ui.gift.GiftPanel;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.GiftBean;

import java.util.List;

public class GiftDialog {

  private CustomDialog2 dialog;
  private Context context;

  public interface OnGiftActionListener {
    void onGiftSelected(GiftBean giftBean, String personId);

    void onPay();
  }

  public void show(Context context, List<GiftBean> existsGiftBeans, OnGiftActionListener listener) {
    this.context = context;
    if (dialog == null) {
      dialog = new CustomDialog2.Builder(context)
          .setSize(-1, -2)
          .setViewLayout(R.layout.dialog_gift)
          .setViewClickListener(R.id.tv_gift_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              getDialog().dismiss();
            }
          })
          .setViewClickListener(R.id.tv_gift_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The pay button notifies the listener and then closes the sheet, whereas the
              // panel's own onPay below forwards without closing it.
              listener.onPay();
              getDialog().dismiss();
            }
          })
          .setDimEnabled(false)
          .setFullWidth()
          .atBottom()
          .show();

      GiftPanel giftPanel = new GiftPanel();
      giftPanel.setOnGiftListener(new GiftPanel.OnGiftListener() {
        @Override
        public void onPay() {
          if (listener != null) {
            listener.onPay();
          }
        }

        @Override
        public void onGiftSelected(GiftBean giftBean, String personId) {
          if (listener != null) {
            listener.onGiftSelected(giftBean, personId);
          }
        }
      });

      // The panel's view is built from the gift list of this first call and added to the container
      // only once.
      View giftView = giftPanel.createView(context, existsGiftBeans);

      FrameLayout layoutGiftContainer = dialog.findView(R.id.fl_gift_container);
      layoutGiftContainer.addView(giftView);
    } else {
      dialog.show();
    }

  }

  public void dismiss2() {
    if (dialog!=null && dialog.isShowing()){
      dialog.dismiss();
    }
  }

  private CustomDialog2 getDialog() {
    return dialog;
  }
}

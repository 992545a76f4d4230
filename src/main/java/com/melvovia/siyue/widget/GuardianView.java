/*
 * A badge view whose click, in a SkinActivity, opens a confirmation dialog for a guardian gift.
 * The gift's image, price and the target's sex come from the locally stored gift record.
 * Confirming sends the gift through the activity's API service, then reports the result with a
 * toast or a payment-result message. Success also posts a refresh event on the RxBus.
 */
package com.melvovia.siyue.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.GiftBean;
import com.melvovia.siyue.module.bean.GiftChatBean;
import com.melvovia.siyue.module.bean.SendGiftReq;
import com.melvovia.siyue.module.event.GuardianRefreshEvent;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.widget.dialog.GuardianDialog;

import app.base.secure.ToastUtils;
import app.data.remote.observer.HttpObserver;
import app.db.DbManager;
import app.share.SystemUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

/**
 * The guardian badge of a profile: a tap offers to buy the user a guardian charm (gift "38").
 * showGuardian asks for confirmation with the charm's price and sends it on OK.
 */
public class GuardianView extends ImageView {
    private static final String GUARD_GIFT_ID = "38";

    public GuardianView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The user this badge guards, and their sex ("1" is male). */
    public void initData(final String targetId, final String sex) {
        // The click does nothing unless the view's context is a SkinActivity, since the dialog and
        // the request both need that activity.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof SkinActivity) {
                    showGuardian((SkinActivity) getContext(), targetId, sex);
                }
            }
        });
    }

    /**
     * Static, so it can be used without a badge view.
     */
    public static void showGuardian(final SkinActivity activity, final String targetId, String sex) {
        final GiftBean gift = DbManager.getInstance().getGiftById(GUARD_GIFT_ID);
        // If the gift is not in the local database, no dialog is shown.
        if (gift == null) {
            return;
        }
        GuardianDialog.Builder builder = new GuardianDialog.Builder(activity).setUrl(gift.giftUrl);
        builder.setPrice(gift.getGiftPrice());
        builder.setSex(sex);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the request starts.
                dialog.dismiss();
                sendGuardGift(activity, targetId, gift);
            }
        }).show();
    }

    private static void sendGuardGift(final SkinActivity activity, String targetId, GiftBean gift) {
        // Adding the subscription to the activity's disposables lets the activity dispose of it.
        // The request body is the SendGiftReq turned into a map, with the current customer as
        // sender.
        activity.addDisposable(activity.apiService.sendChatGift(SystemUtils.objectToMap(
                new SendGiftReq(targetId, gift.getGiftId(), MsApplication.customerId)))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<GiftChatBean>(activity, false) {
                    @Override
                    public void onError(ApiException e) {
                        // Runs the observer's default error handling first, then shows the payment
                        // result using the error's code and message.
                        super.onError(e);
                        SystemUtils.showPayResult(activity, e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(GiftChatBean data) {
                        ToastUtils.show(activity.getString(R.string.txt_send_succ));
                        // Other views listening for this event can reload their guardian state.
                        RxBus.getDefault().post(new GuardianRefreshEvent());
                    }
                }));
    }
}

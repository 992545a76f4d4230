/*
 * Shows one avatar pendant and lets the user apply it or buy it. A Builder takes a SkinActivity
 * and a ChoiceListBean; create inflates the layout, binds the view fields, and fills in the title,
 * preview, price and expiry from the bean. The set button then applies the pendant, asks for
 * confirmation and buys it, or does nothing, depending on chargeType and pendantStatus. Each
 * successful request shows a toast, posts a PendantEvent on RxBus and dismisses the dialog.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.ChoiceListBean;
import com.melvovia.siyue.module.bean.PendantBuyBean;
import com.melvovia.siyue.module.bean.PendantEvent;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.util.SpanUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

public class PendantDialog extends Dialog {
    public PendantDialog(Context context) {
        super(context);
    }

    public PendantDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Needs a SkinActivity because requests go through its apiService and are registered with its
     * addDisposable.
     */
    public static class Builder {
        public static final String TAG = "Builder";
        private SkinActivity context;
        private ChoiceListBean data;
        private PendantDialog mDialog;

        public Builder(SkinActivity context) {
            this.context = context;
        }

        /**
         * Rewrites data.price in place as a whole number, so 12.9 becomes 12 both here and for any
         * other holder of the bean. A price that is not a number makes parseDouble throw, and a
         * null bean fails here.
         */
        public Builder setData(ChoiceListBean data) {
            this.data = data;
            data.price=""+(int)Double.parseDouble(data.price);
            return this;
        }


        /**
         * setData must be called first, because every line below reads data. mDialog is
         * overwritten on each call and is the dialog that the click handlers dismiss.
         */
        public PendantDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mDialog = new PendantDialog(context, R.style.Dialog);
            View dialogView = inflater.inflate(R.layout.dialog_pendant, null);
            mDialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ButterKnife.bind(this, dialogView);

            mDialogTitle.setText(data.pendantNickname);
            mPhoto.setPhotoAndPendant(data.photoUrl, data.photoPendantUrl);
            // chargeType 1 shows the VIP-free label, and any other type shows the whole-number
            // price per month in 心币.
            if (data.chargeType == 1) {
                mTvPrice.setText("VIP免费");
            }else {
                mTvPrice.setText(data.price + "心币/月");
            }
            // pendantStatus 1 hides the set button, and onViewClicked also returns early for that
            // status.
            if (data.pendantStatus == 1) {
                mTvSet.setVisibility(View.GONE);
            }


            // The expiry line appears only for chargeType 2 with a status other than 0. For
            // example, chargeType 2 with status 2 shows using_time filled with expirationTime.
            if (data.chargeType == 2 && data.pendantStatus != 0) {
                mTvTime.setText(context.getString(R.string.using_time, data.expirationTime));
                mTvTime.setVisibility(View.VISIBLE);
            } else {
                mTvTime.setVisibility(View.GONE);
            }


            mDialog.setContentView(dialogView);
            return mDialog;
        }


        public PendantDialog show() {
            PendantDialog dialog = create();
            dialog.show();
            return dialog;
        }


        @BindView(R.id.dialog_title)
        public TextView mDialogTitle;
        @BindView(R.id.photo)
        public PhotoWithPendantView mPhoto;
        @BindView(R.id.tv_price)
        public TextView mTvPrice;
        @BindView(R.id.tv_set)
        public TextView mTvSet;
        @BindView(R.id.tv_time)
        public TextView mTvTime;

        /**
         * Outcomes by case: chargeType 1 or 2 with status 1 does nothing. chargeType 1 with any
         * other status, or chargeType 2 with status 2, calls updatePhotoPendant. chargeType 2 with
         * any other status asks before buying. Any other chargeType does nothing.
         */
        @OnClick({R.id.tv_set})
        public void onViewClicked() {
            LogUtils.print(TAG, "data.id = " + data.id);
            if (data.chargeType == 1) {
                //免费
                if (data.pendantStatus == 1) {
                    return;
                }
                // This observer overrides only onNext, so failures are left to HttpObserver. On
                // success the toast, the PendantEvent post and the dismiss happen in that order.
                context.addDisposable(context.apiService.updatePhotoPendant(data.id)
                        .compose(RxSchedulers.io())
                        .compose(RxSchedulers.main())
                        .subscribeWith(new HttpObserver<PendantBuyBean>(context) {
                            @Override
                            public void onNext(PendantBuyBean pendantBuyBean) {
                                ToastUtils.show("头像挂件设置成功");
                                RxBus.getDefault().post(new PendantEvent());
                                mDialog.dismiss();
                            }
                        }));

            } else if (data.chargeType == 2) {
                if (data.pendantStatus == 1) {
                    return;
                }
                // Status 2 on a paid pendant calls updatePhotoPendant directly with no purchase
                // prompt, the same call the free path makes.
                if (data.pendantStatus == 2) {
                    context.addDisposable(context.apiService.updatePhotoPendant(data.id)
                            .compose(RxSchedulers.io())
                            .compose(RxSchedulers.main())
                            .subscribeWith(new HttpObserver<PendantBuyBean>(context) {
                                @Override
                                public void onNext(PendantBuyBean pendantBuyBean) {
                                    ToastUtils.show("头像挂件设置成功");
                                    RxBus.getDefault().post(new PendantEvent());
                                    mDialog.dismiss();
                                }
                            }));
                } else {

                    //付费
                    SpanUtils spanUtils = new SpanUtils()
                            .append("是否花费")
                            .setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                            .append(data.price + "心币")
                            .setForegroundColor(context.getResources().getColor(R.color.main_red))
                            .append("购买")
                            .setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                            .append(data.pendantNickname)
                            .setForegroundColor(context.getResources().getColor(R.color.main_red))
                            .append("头像挂件1个月的使用权")
                            .setForegroundColor(context.getResources().getColor(R.color.main_text_black));
                    // The prompt built above alternates black and red segments, so the price and
                    // the pendant name stand out. With price 12 and name X it reads
                    // 是否花费12心币购买X头像挂件1个月的使用权.
                    DialogUtils.showConfirmDialog(context, spanUtils.create(),
                            context.getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The confirmation closes before the purchase request starts,
                                    // while the pendant dialog stays open until the purchase
                                    // succeeds.
                                    dialogInterface.dismiss();
                                    context.addDisposable(context.apiService.buyPhotoPendant(data.id)
                                            .compose(RxSchedulers.io())
                                            .compose(RxSchedulers.main())
                                            .subscribeWith(new HttpObserver<PendantBuyBean>(context) {
                                                @Override
                                                public void onError(ApiException e) {
                                                    // Calling super keeps HttpObserver's own error
                                                    // handling; showPayResult then receives the code and
                                                    // display message of the failed purchase.
                                                    super.onError(e);
                                                    SystemUtils.showPayResult(context, e.getCode(), e.getDisplayMessage());
                                                }

                                                @Override
                                                public void onNext(PendantBuyBean pendantBuyBean) {
                                                    ToastUtils.show("头像挂件设置成功");
                                                    RxBus.getDefault().post(new PendantEvent());
                                                    mDialog.dismiss();
                                                }
                                            }));
                                }
                            },
                            context.getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Cancelling the purchase closes both the confirmation and the
                                    // pendant dialog.
                                    dialogInterface.dismiss();
                                    mDialog.dismiss();
                                }
                            });
                }

            }

        }

        /**
         * Close always dismisses the dialog from the latest create, whatever state the pendant is
         * in.
         */
        @OnClick({R.id.iv_close})
        public void onCloseClicked() {
            mDialog.dismiss();
        }
    }


}

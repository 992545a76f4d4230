package app.common.core.util.pay;

import android.app.Activity;

import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.http.exception.ApiException;

import app.data.remote.ApiService;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Buys a commodity: creates the order on the server for the chosen way to pay, then hands it to
 * the payment. Payment is billing and its SDKs are not here: the payment answers unpaid, unless
 * a test has called setTestPaid(true).
 */
public class PayHelper {
    public static final int PAY_MODE_ALIPAY = 1;
    public static final int PAY_MODE_WECHAT = 2;
    /** The payment's code for a payment that did not go through. */
    public static final String CODE_UNPAID = "4000";

    private static boolean testPaid;

    /** For tests only: whether payments are answered as paid. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public static class PayBuilder {
        private Activity activity;
        private ApiService dataManager;
        private long goodsId;
        private String price;
        private PayCallback payCallback;
        private Disposable order;

        public PayBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public PayBuilder setDataManager(ApiService dataManager) {
            this.dataManager = dataManager;
            return this;
        }

        public PayBuilder setGoodsId(long goodsId) {
            this.goodsId = goodsId;
            return this;
        }

        public PayBuilder setPrice(String price) {
            this.price = price;
            return this;
        }

        public PayBuilder setPayCallback(PayCallback payCallback) {
            this.payCallback = payCallback;
            return this;
        }

        /** Pays for goodsId with Alipay (PAY_MODE_ALIPAY) or WeChat (PAY_MODE_WECHAT). */
        public void pay(int payMode) {
            Flowable<? extends HttpResponse<?>> request = payMode == PAY_MODE_WECHAT
                    ? dataManager.createWxOrder(goodsId) : dataManager.createAlipayOrder(goodsId);
            order = request.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<HttpResponse<?>>() {
                        @Override
                        public void accept(HttpResponse<?> response) {
                            if (payCallback == null || activity == null || activity.isFinishing()) {
                                return;
                            }
                            if (response.getCode() != 0) {
                                payCallback.onFailed(String.valueOf(response.getCode()));
                            } else if (testPaid) {
                                payCallback.onSuccess();
                            } else {
                                payCallback.onFailed(CODE_UNPAID);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            if (payCallback != null) {
                                payCallback.onFailed(String.valueOf(ApiException.from(e).getCode()));
                            }
                        }
                    });
        }

        /** Drops the screen and callback and stops an order request still running. */
        public void release() {
            if (order != null) {
                order.dispose();
            }
            activity = null;
            payCallback = null;
        }
    }
}

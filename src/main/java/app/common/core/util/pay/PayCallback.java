package app.common.core.util.pay;

/** The outcome of a payment; onFailed gets the payment's error code ("6001": cancelled). */
public interface PayCallback {
    void onSuccess();

    void onFailed(String code);
}

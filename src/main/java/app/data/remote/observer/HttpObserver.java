package app.data.remote.observer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.melvovia.siyue.module.http.exception.ApiException;

import app.base.secure.ToastUtils;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * The subscriber of API and bus streams: a Disposable that callers hand to addDisposable. Given
 * a screen it shows a loading dialog while the request runs. Any error arrives in
 * onError(ApiException), which by default closes the dialog and shows the message as a toast;
 * a caller that overrides it without super does both itself when it wants them.
 */
public abstract class HttpObserver<T> extends DisposableSubscriber<T> {
    private final Context context;
    private final boolean showToast;
    private final boolean showDialog;
    private ProgressDialog dialog;

    /** No dialog; errors are toasted. */
    public HttpObserver() {
        this(null, true, false);
    }

    /** A loading dialog over this screen while the request runs; errors are toasted. */
    public HttpObserver(Context context) {
        this(context, true, true);
    }

    public HttpObserver(Context context, boolean showDialog) {
        this(context, true, showDialog);
    }

    public HttpObserver(Context context, boolean showToast, boolean showDialog) {
        this.context = context;
        this.showToast = showToast;
        this.showDialog = showDialog;
    }

    @Override
    protected void onStart() {
        if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        super.onStart();
    }

    @Override
    public void onError(Throwable e) {
        onError(ApiException.from(e));
    }

    public void onError(ApiException e) {
        closeDialog();
        if (showToast) {
            ToastUtils.show(e.getDisplayMessage());
        }
    }

    @Override
    public void onComplete() {
        closeDialog();
    }

    /** Dismisses the loading dialog, if one is showing. */
    public void closeDialog() {
        if (dialog != null) {
            if (dialog.isShowing() && !((Activity) context).isFinishing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}

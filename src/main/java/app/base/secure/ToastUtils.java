/*
 * Shows toasts. showToast(Context, String) shows one right away with the given context on the
 * calling thread. Every other public method goes through toast, which uses
 * MsApplication.getInstance() and runs on the main thread. The String overloads show a short
 * toast, and the int overloads look up a string resource first. showLong is the only method that
 * shows a long toast.
 */
package app.base.secure;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.melvovia.siyue.app.MsApplication;

public class ToastUtils {
    public static void showToast(Context context,String str) {
        // Toast.makeText needs a thread with a Looper, so this overload must be called from such a
        // thread.
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows text as a toast over the app, from any thread (it is posted to the main thread). An
     * empty or null text shows nothing.
     */
    private static void toast(final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MsApplication.getInstance(), text, duration).show();
            }
        };
        // On the main thread the toast shows at once instead of waiting for the next pass of the
        // message loop.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            // From any other thread, the toast is posted to a Handler bound to the main looper.
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    private static void toastRes(int resId) {
        // getString runs on the calling thread, so an unknown id throws
        // Resources.NotFoundException before anything is posted.
        toast(MsApplication.getInstance().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        toastRes(resId);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(int resId) {
        toastRes(resId);
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showShortToast(String msg) {
        show(msg);
    }

    /**
     * Only the duration differs here; showSuccess, showWarning, showError and the other names
     * below all show the same short toast.
     */
    public static void showLong(String msg) {
        toast(msg, Toast.LENGTH_LONG);
    }

    public static void showText(String msg) {
        show(msg);
    }

    public static void showTip(String msg) {
        show(msg);
    }

    public static void showTips(String msg) {
        show(msg);
    }

    public static void showHint(String msg) {
        show(msg);
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showMessageToast(String msg) {
        show(msg);
    }

    public static void showToastMessage(String msg) {
        show(msg);
    }

    public static void showAppToast(String msg) {
        show(msg);
    }

    public static void showSuccess(String msg) {
        show(msg);
    }

    public static void showWarning(String msg) {
        show(msg);
    }

    public static void showError(String msg) {
        show(msg);
    }

    public static void showErrorToast(String msg) {
        show(msg);
    }

    /**
     * showRes and the three resource methods after it call toastRes, exactly like show(int).
     */
    public static void showRes(int resId) {
        toastRes(resId);
    }

    public static void showToastRes(int resId) {
        toastRes(resId);
    }

    public static void showTextRes(int resId) {
        toastRes(resId);
    }

    public static void showMessageRes(int resId) {
        toastRes(resId);
    }
}

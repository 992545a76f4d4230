package app.base.secure;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Shows str as a short toast; call it from a thread with a Looper, normally the main thread.
     */
    public static void showToast(Context context,String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}

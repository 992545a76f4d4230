package app.share;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * App-wide helpers that need the application; setup(application) is called once at start.
 */
public class AppUtils {
    private static AppUtils instance;
    private final Application application;

    private AppUtils(Application application) {
        this.application = application;
    }

    public static void setup(Application application) {
        instance = new AppUtils(application);
    }

    public static AppUtils getInstance() {
        return instance;
    }

    /** The inviter's share id: the one the install brought in, else the packaged one, else "". */
    public String getShareId() {
        String shareId = SpHelper.getInstance(application).getString("app_share_id", "");
        return TextUtils.isEmpty(shareId) ? ChannelUtils.getShareId(application) : shareId;
    }

    /** Puts text on the clipboard under label. */
    public void copyToClipboard(String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    public void copyText(String label, String text) {
        copyToClipboard(label, text);
    }
}

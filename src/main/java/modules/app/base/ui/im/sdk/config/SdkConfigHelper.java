package modules.app.base.ui.im.sdk.config;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.io.File;

/**
 * The IM SDK's options: its storage folder and the notification of new messages. With no entrance
 * activity set, a notification opens the app at its launcher.
 */
public class SdkConfigHelper {
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, "nim").getAbsolutePath();
    }

    public static SDKOptions getSdkOptions(Context context) {
        SDKOptions options = new SDKOptions();
        options.sdkStorageRootPath = getAppCacheDir(context);
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationSmallIconId = context.getApplicationInfo().icon;
        options.statusBarNotificationConfig = config;
        return options;
    }
}

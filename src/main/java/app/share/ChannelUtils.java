package app.share;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The distribution channel this build was packaged for, from the application's meta-data.
 */
public class ChannelUtils {

    /** The meta-data "CHANNEL", or "default" when the package names none. */
    public static String getChannel(Context context) {
        String channel = metaData(context, "CHANNEL");
        return channel == null || channel.isEmpty() ? "default" : channel;
    }

    /** The store that installed the app (its installer package), or "" when unknown. */
    public static String getMarketChannel(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** The inviter's share id packaged into the build (meta-data "SHARE_ID"), or "". */
    public static String getShareId(Context context) {
        String shareId = metaData(context, "SHARE_ID");
        return shareId == null ? "" : shareId;
    }

    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

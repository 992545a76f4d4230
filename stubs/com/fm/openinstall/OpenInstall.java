// Stand-in for OpenInstall (a vendor jar, not served): install parameters come from a run (installData).
package com.fm.openinstall;

import android.content.Context;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    /** The parameters the install link carried, as JSON; empty when installed without a link. */
    public static String installData = "";
    public static String channel = "";
    private static boolean inited;

    public static void init(Context context) {
        inited = true;
    }

    public static void getInstall(AppInstallAdapter adapter) {
        adapter.onInstall(new AppData(channel, installData));
    }
}

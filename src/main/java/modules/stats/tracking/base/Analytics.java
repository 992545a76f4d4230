package modules.stats.tracking.base;

import android.content.Context;

import com.melvovia.siyue.util.MsNativeUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.share.ChannelUtils;

/**
 * Statistics (Umeng). init(Context) only pre-initialises, which Umeng allows before the privacy
 * consent; the SDK itself starts in MsApplication.initAppSdks. init() turns on automatic page
 * statistics.
 */
public class Analytics {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        UMConfigure.preInit(context, MsNativeUtils.youmengAppKey(), ChannelUtils.getChannel(context));
    }

    public static void init() {
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}

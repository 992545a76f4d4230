// Stand-in for the Qiyu (NetEase) customer-service SDK (not served by any registry), written from its callers.
package com.qiyukf.unicorn.ysfkit.unicorn.api;

import android.content.Context;

import com.qiyukf.unicorn.ysfkit.unicorn.api.event.EventProcessFactory;

/** The service can't be reached here: init keeps what the app hands in. */
public class Unicorn {
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static EventProcessFactory eventFactory;

    public static void init(Context context, UnicornImageLoader loader, YSFOptions ysfOptions, EventProcessFactory factory) {
        imageLoader = loader;
        options = ysfOptions;
        eventFactory = factory;
    }

    public static boolean isInit() {
        return options != null;
    }
}

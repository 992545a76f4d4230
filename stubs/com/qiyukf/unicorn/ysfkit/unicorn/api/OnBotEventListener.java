// Stand-in for the Qiyu (NetEase) customer-service SDK (not served by any registry), written from its callers.
package com.qiyukf.unicorn.ysfkit.unicorn.api;

import android.content.Context;

public abstract class OnBotEventListener {
    /** Returns true when the app opened the url itself. */
    public boolean onUrlClick(Context context, String url) {
        return false;
    }
}

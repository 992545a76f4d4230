// Stand-in for the Qiyu (NetEase) customer-service SDK (not served by any registry), written from its callers.
package com.qiyukf.unicorn.ysfkit.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {
    void onEvent(T event, Context context);
}

// Stand-in for the Qiyu (NetEase) customer-service SDK (not served by any registry), written from its callers.
package com.qiyukf.unicorn.ysfkit.unicorn.api.event;

public interface EventProcessFactory {
    /** The app's handler of an SDK event type, or null for the SDK's own handling. */
    UnicornEventBase eventOf(int eventType);
}

// Stand-in for the Qiyu (NetEase) customer-service SDK (not served by any registry), written from its callers.
package com.qiyukf.unicorn.ysfkit.unicorn.api;

import android.content.Context;

public class YSFOptions {
    public UICustomization uiCustomization;
    public OnMessageItemClickListener onMessageItemClickListener;
    public OnBotEventListener onBotEventListener;
    public QuickEntryListener quickEntryListener;
    public boolean isPullMessageFromServer;
    public boolean isMixSDK;

    public interface OnMessageItemClickListener {
        void onURLClicked(Context context, String url);
    }
}

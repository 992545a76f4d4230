// Stand-in for the Sobot customer-service SDK (not served by any registry): the members the app calls.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

/** The service's chat screen can't be reached here: a chat started is only kept in lastChat. */
public class SobotApi {
    public static String appKey;
    public static Information lastChat;

    public static void initSobotSDK(Context context, String appkey, String partnerid) {
        appKey = appkey;
    }

    public static void startSobotChat(Context context, Information info) {
        lastChat = info;
    }
}

package com.melvovia.siyue.ui.msg.nim.msg;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A message inside a running call: msgType "0" system text, "1" chat, "2" gift, "3" call over,
 * "4" to "6" call events; details ride in the message's remote extension.
 */
public class LiveAttachment implements MsgAttachment {
    public String msgType;
    public String msgText;

    public LiveAttachment(String msgType, String msgText) {
        this.msgType = msgType;
        this.msgText = msgText;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}

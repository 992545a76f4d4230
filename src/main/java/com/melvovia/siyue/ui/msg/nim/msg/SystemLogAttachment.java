package com.melvovia.siyue.ui.msg.nim.msg;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Log exchange between apps: msgType "1" asks for call logs (targetId and logDay in the remote
 * extension), "3" asks for version and system info; "2" and "4" carry the answers in msgText.
 */
public class SystemLogAttachment implements MsgAttachment {
    public String msgType;
    public String msgText;

    public SystemLogAttachment(String msgType, String msgText) {
        this.msgType = msgType;
        this.msgText = msgText;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}

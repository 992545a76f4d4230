/*
 * Holds a tips line as a type tag plus its text. toJson builds a new Gson on each call and writes
 * both public fields, whatever the send flag.
 */
package com.melvovia.siyue.ui.msg.nim.msg;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * The local-only tips line of a chat (the "chat_config_tips" text).
 */
public class IMTipsAttachment implements MsgAttachment {
    public String msgType;
    public String msgText;

    public IMTipsAttachment(String msgType, String msgText) {
        this.msgType = msgType;
        this.msgText = msgText;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}

package com.melvovia.siyue.ui.msg.nim.msg;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * The local-only card at the top of a chat: the partner's latest dynamic, or, when there is none,
 * the partner's chat theme (chatThem). dynamicId is empty for a theme card.
 */
public class DynamicAttachment implements MsgAttachment {
    public String dynamicText;
    public String dynamicId;
    public String dynamicCreateDate;
    public String dynamicImage;
    public String chatThem;
    public int sex;

    public DynamicAttachment(String dynamicText, String dynamicId, String dynamicCreateDate, String dynamicImage, int sex) {
        this.dynamicText = dynamicText;
        this.dynamicId = dynamicId;
        this.dynamicCreateDate = dynamicCreateDate;
        this.dynamicImage = dynamicImage;
        this.sex = sex;
    }

    public DynamicAttachment(String chatThem, int sex) {
        this.chatThem = chatThem;
        this.sex = sex;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}

package com.melvovia.siyue.ui.msg.nim.msg;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A gift sent in a chat; the trade details (tradeType, recCnt, sendCnt, tradeId) ride in the
 * message's remote extension.
 */
public class GiftAttachment implements MsgAttachment {
    public String giftName;
    public String giftId;
    public String giftPrice;
    public String giftStatus;
    public String giftUrl;
    public String giftText;

    public GiftAttachment(String giftName, String giftId, String giftPrice, String giftStatus, String giftUrl, String giftText) {
        this.giftName = giftName;
        this.giftId = giftId;
        this.giftPrice = giftPrice;
        this.giftStatus = giftStatus;
        this.giftUrl = giftUrl;
        this.giftText = giftText;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}

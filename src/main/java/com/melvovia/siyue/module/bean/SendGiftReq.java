package com.melvovia.siyue.module.bean;

public class SendGiftReq {
    public String targetId;
    public String giftId;
    public String customerId;
    public String sessionId;
    public String content;

    public SendGiftReq(String targetId, String giftId, String customerId) {
        this.targetId = targetId;
        this.giftId = giftId;
        this.customerId = customerId;
    }

    /**
     * A gift sent during a call, with the message that goes with it.
     */
    public SendGiftReq(String targetId, String giftId, String content, String customerId) {
        this.targetId = targetId;
        this.giftId = giftId;
        this.content = content;
        this.customerId = customerId;
    }
}

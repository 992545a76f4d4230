/*
 * Holds one gift notice on a dynamic: trade id, image, gift name, both customers' ids and
 * nicknames, and a long showTime.
 */
package com.melvovia.siyue.module.bean;

public class NoticeGift {
    public int giftTradeId;
    public String giftImage;
    public int dynamicId;
    public String fromCustomerId;
    public String fromCustomerNickname;
    public String toCustomerNickname;
    public String toCustomerId;
    public String giftName;
    public long showTime;
}

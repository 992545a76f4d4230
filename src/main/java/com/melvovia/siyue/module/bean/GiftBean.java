/*
 * Holds one gift's fields, all as strings, including price and animation time. Getters exist only
 * for name, id, price and url; the other fields are read directly.
 */
package com.melvovia.siyue.module.bean;

public class GiftBean {
    public String giftName;
    public String giftId;
    public String giftPrice;
    public String giftStatus;
    public String giftUrl;
    public String giftAniTime;
    public String giftAniStatus;

    public String getGiftName() {
        return giftName;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public String getGiftUrl() {
        return giftUrl;
    }
}

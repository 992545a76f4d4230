/*
 * One wish: a nested WishGiftDot gift whose url, name, price and id are all strings, plus wishTell
 * text and a wishGiftId.
 */
package com.melvovia.siyue.module.bean;

public class WishGiftBean {
    public WishGiftDot giftDto;
    public String wishTell;
    public String wishGiftId;

    public static class WishGiftDot {
        public String giftUrl;
        public String giftName;
        public String giftPrice;
        public String giftId;
    }
}

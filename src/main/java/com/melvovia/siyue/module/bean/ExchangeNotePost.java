/*
 * Collects an exchange request through plain setters: quantity and address id as ints, product id
 * as a String; each starts at 0 or null.
 */
package com.melvovia.siyue.module.bean;

public class ExchangeNotePost {
    public int exchangeNum;
    public int addressId;
    public String productId;

    public void setExchangeNum(int exchangeNum) {
        this.exchangeNum = exchangeNum;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}

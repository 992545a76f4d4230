/*
 * Holds one trade's amounts as strings, with giftNumber kept as a double.
 */
package com.melvovia.siyue.module.bean;

public class GiftTradeBean {
    public String amt;
    public String giftPrice;
    public String tradeId;
    public String serveFee;
    public double giftNumber;
}

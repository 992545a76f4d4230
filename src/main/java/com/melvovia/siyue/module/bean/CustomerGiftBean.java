/*
 * Image URL, gift name and gift count, all held as strings.
 */
package com.melvovia.siyue.module.bean;

public class CustomerGiftBean {
    public String imgUrl;
    public String giftName;
    public String giftCount;
}

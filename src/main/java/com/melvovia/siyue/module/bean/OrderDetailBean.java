/*
 * Holds bill details; serviceFee here is an int, unlike the double in DialogOrderDetailBean.
 */
package com.melvovia.siyue.module.bean;

public class OrderDetailBean {
    public String customerId;
    public String billHeadViewImageUrl;
    public int serviceFee;
    public String remarks;
    public String billTypeText;
}

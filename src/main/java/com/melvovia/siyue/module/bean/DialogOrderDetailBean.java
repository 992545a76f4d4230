/*
 * Holds one bill's details: serial number, coin and service fee as doubles, a long creation time,
 * and the bill type as both int and text.
 */
package com.melvovia.siyue.module.bean;

public class DialogOrderDetailBean {
    public String associatedSerialNo;
    public double coin;
    public String description;
    public long createTime;
    public int billType;
    public String customerId;
    public String photo;
    public double serviceFee;
    public String remark;
    public String billTypeText;
}

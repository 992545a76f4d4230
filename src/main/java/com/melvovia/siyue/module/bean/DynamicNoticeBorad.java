/*
 * Holds one notice: a data string, sender and receiver ids and nicknames, and an int dynamic id.
 */
package com.melvovia.siyue.module.bean;

public class DynamicNoticeBorad {
    public String data;
    public String fromCustomerId;
    public String fromCustomerNickname;
    public String toCustomerId;
    public String toCustomerNickname;
    public int dynamicId;
}

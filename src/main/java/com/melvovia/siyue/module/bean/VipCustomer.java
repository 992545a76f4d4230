/*
 * VIP data: a status string, an int grade and a pendant image URL.
 */
package com.melvovia.siyue.module.bean;

public class VipCustomer {
    public String vipStatus;
    public int vipGrade;
    public String vipPhotoPendantUrl;
}

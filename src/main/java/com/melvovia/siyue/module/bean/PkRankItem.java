/*
 * One rank row: customer, sex, photo and VipCustomer, with win, lose and ratio kept as strings.
 */
package com.melvovia.siyue.module.bean;

public class PkRankItem {
    public String customerId;
    public String nickName;
    public int sex;
    public String winNum;
    public String loseNum;
    public String winRatio;
    public String photo;
    public VipCustomer vipCustomerRes;
}

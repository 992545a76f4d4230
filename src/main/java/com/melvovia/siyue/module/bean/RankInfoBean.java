/*
 * Profile data for one ranked customer; sex and vipStatus are strings while vipGrade is an int, so
 * compare them accordingly.
 */
package com.melvovia.siyue.module.bean;

public class RankInfoBean {
    public String customerId;
    public String nickName;
    public String photo;
    public String sex;
    public LabelCustomer labelCustomerResDto;
    public String vipStatus;
    public int vipGrade;
    public String vipPhotoPendantUrl;
    public String birthday;
    public String signature;
}

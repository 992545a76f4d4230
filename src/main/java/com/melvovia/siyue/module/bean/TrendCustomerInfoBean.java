/*
 * Profile of one customer where customerId, age and sex are ints, unlike several other beans here
 * that keep them as strings.
 */
package com.melvovia.siyue.module.bean;

public class TrendCustomerInfoBean {
    public int customerId;
    public String remark;
    public String nickName;
    public int age;
    public int sex;
    public String photo;
    public String vipPhotoPendantUrl;
    public String currentCity;
    public String signature;
    public LabelCustomer labelCustomerResDto;
    public String vipStatus;
    public int vipGrade;
}

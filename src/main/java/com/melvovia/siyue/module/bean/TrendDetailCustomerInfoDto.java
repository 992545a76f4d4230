/*
 * A shorter customer profile with int customerId, sex and age; it has no currentCity or signature
 * field.
 */
package com.melvovia.siyue.module.bean;

public class TrendDetailCustomerInfoDto {
    public int customerId;
    public String remark;
    public String nickName;
    public String photo;
    public String vipPhotoPendantUrl;
    public String vipStatus;
    public int vipGrade;
    public LabelCustomer labelCustomerResDto;
    public int sex;
    public int age;
}

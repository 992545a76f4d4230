/*
 * One remarked user: profile, age, VIP data and label, plus the remark text and its time.
 */
package com.melvovia.siyue.module.bean;

public class MarkInfoBean {

    public String age;
    public String customerId;
    public String nickName;
    public String photo;
    public String remark;
    public String remarkTime;
    public String sex;
    public int vipGrade;
    public String vipStatus;
    public String vipPhotoPendantUrl;
    public LabelCustomer labelCustomerResDto;   // 标签信息

}

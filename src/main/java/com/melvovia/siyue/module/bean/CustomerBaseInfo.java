/*
 * A relation string plus a customer view with id, sex, nickname, photo, fee string, label and VIP
 * status, grade and pendant URL.
 */
package com.melvovia.siyue.module.bean;

public class CustomerBaseInfo {
    public CustomerInfoViewDto customerInfoViewDto;
    public String relation;

    public static class CustomerInfoViewDto {
        public String sex;
        public String nickName;
        public String vipStatus;
        public int vipGrade;
        public LabelCustomer labelCustomerResDto;
        public String videoCollectFees;
        public String photo;
        public String vipPhotoPendantUrl;
        public String customerId;
    }
}

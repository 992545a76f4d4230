/*
 * One page of access-list entries, each with a visitor's id, nickname, photo, sex, dates, follow
 * flag, label and VIP display data, plus a lastPageType int.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class AccessListBean {
    public List<MyAccessListBean> myAccessList;
    public int lastPageType;

    public static class MyAccessListBean {
        public String customerId;
        public String nickName;
        public boolean isFollow;
        public String birthday;
        public String date;
        public int sexType;
        public String photo;
        public String vipPhotoPendantUrl;
        public String vipStatus;
        public int vipGrade;
        public LabelCustomer labelCustomerResDto;
        /**
         * accessId is an int while customerId is a String, so the two ids are not interchangeable.
         */
        public int accessId;
    }
}

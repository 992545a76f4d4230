/*
 * One page of visitor entries with an int lastPageType. Each DataBean holds profile fields, a date
 * string and a LabelCustomer, and keeps sex as a string.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class VisitedBean {
    public int lastPageType;
    public List<DataBean> data;

    public static class DataBean {
        public String customerId;
        public String nickName;
        public String photo;
        public String vipPhotoPendantUrl;
        public String birthday;
        public String sex;
        public String date;
        public String vipStatus;
        public int vipGrade;
        public LabelCustomer labelCustomerResDto;
    }
}

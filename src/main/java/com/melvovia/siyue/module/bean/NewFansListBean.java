/*
 * Page of new followers, each with profile, relation, VIP and label data, plus a page type to pass
 * with the next request.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class NewFansListBean {

    public int lastPageType; // 下一次上拉刷新传入
    public List<MyNewFansItemListBean> myNewFansItemList;

    public static class MyNewFansItemListBean {
        public String birthday;
        public String customerId;
        public String nickName;
        public String photo;
        public int relation;
        /**
         * sex is an int here, unlike the String sex in the other user beans.
         */
        public int sex;
        public String updateTime;
        public int vipGrade;
        public String vipPhotoPendantUrl;
        public String vipStatus;
        public LabelCustomer labelCustomerResDto;   // 标签信息

    }
}

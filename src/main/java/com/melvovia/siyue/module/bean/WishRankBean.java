/*
 * Ranking of wish achievements: one's own ranking and count as strings, and a list where each row
 * pairs a CustomerInfoEntity with its wishAchieveNumber string.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class WishRankBean {
    public String myRanking;
    public String myWishAchieveNumber;
    public List<WishRankListBean> wishRankingList;

    /**
     * Has the same fields as WatchListBean.CustomerCommonViewDto but is a separate type, so the
     * two are not interchangeable.
     */
    public static class CustomerInfoEntity {
        public String customerId;
        public String nickName;
        public String photo;
        public LabelCustomer labelCustomerResDto;
        public String vipStatus;
        public int vipGrade;
        public String sex;
        public String vipPhotoPendantUrl;
        public String age;
        public String signature;
    }

    public static class WishRankListBean {
        public CustomerInfoEntity customerCommonViewDto;
        public String wishAchieveNumber;
    }
}

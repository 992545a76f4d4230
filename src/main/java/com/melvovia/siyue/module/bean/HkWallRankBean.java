/*
 * Lists wall ranking rows; each holds a customer's id, name, birthday, photo, sex, VIP data and a
 * long wallNum.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class HkWallRankBean {
    public List<WallRankListBean> wallRankList;

    public static class WallRankListBean {
        public String nickName;
        public String birthday;
        public long wallNum;
        public VipCustomer vipCustomer;
        public int sexType;
        public String photo;
        public String customerId;
    }
}

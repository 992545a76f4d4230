/*
 * A user's VIP state, flower value and expiry, plus a list pairing each VIP grade with a flower
 * value.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class MyVipBean {

    public String vipStatus;
    public int vipGrade;
    public double flowerValue;
    public String nickName;
    public String photo;
    public String vipIconUrl;
    public String vipPhotoPendantUrl;
    public String vipExpireTime;        // 过期时间

    public List<VipGradeListBean> vipGradeList;


    public static class VipGradeListBean {
        public int vipGrade;
        /**
         * This is an int, while the outer flowerValue is a double, so fractional values survive
         * only at the top level.
         */
        public int flowerValue;
    }
}

/*
 * Holds one notice: trade id, int showTime, gift image, the receiver's nickname and id, a message,
 * and the receiver's VIP status and grade.
 */
package com.melvovia.siyue.module.bean;

public class NoticeBoardBean {
    public String tradeId;
    public int showTime;
    public String giftImage;
    public String gainCustomerNickname;
    public VipInfo gainVipCustomerRes;
    public String message;
    public String gainCustomerId;

    public static class VipInfo {
        public String vipStatus;
        public int vipGrade;
    }
}

/*
 * Describes one reward entry: a nested CustomerInfo profile, money amounts as doubles, popup and
 * fulfil texts, and int status, countdown and remaining-count values. CustomerInfo keeps age, sex
 * and fees as strings but vipGrade as an int.
 */
package com.melvovia.siyue.module.bean;

public class RewardBean {
    public CustomerInfo customerInfoDto;
    public double rewardMoney;
    public String rewardRule;
    public String delPopupText;
    public String updatePopupText;
    public String updateFulfillText;
    public String delFulfillText;
    public int onlineStatus;
    public int takeEffectCountDown;
    public int rewardStatus;
    public int updateSurplusNum;
    public double beEffectiveRewardMoney;
    public String monthVideoNumber;
    public String rewardRuleUrl;

    public static class CustomerInfo {
        public String sex;
        public String photo;
        public String vipPhotoPendantUrl;
        public String age;
        public String nickName;
        public String currentCity;
        public String videoCollectFees;
        public String customerId;
        public String remarkName;
        public String signature;
        public String vipStatus;
        public int vipGrade;
    }
}

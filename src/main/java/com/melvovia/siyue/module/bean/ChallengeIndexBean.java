/*
 * A list of challenge entries with a price string, two double showTime values and a rules URL
 * string. Each entry pairs the challenging and challenged sides, each with its own id, nickname,
 * sex, photo, double coin and VIP data. Status, challenge id, and winner and loser ids come as
 * strings.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class ChallengeIndexBean {
    public List<ChallengeIndexListBean> challengeIndexList;
    public String challengePrice;
    public double showTime1;
    public double showTime2;
    public String pkPlayRulerUrl;

    public static class ChallengeIndexListBean {
        public String challengeCustomerId;
        public String challengeNickName;
        public String beChallengeCustomerId;
        public String beChallengeNickName;
        public int challengeStatus;
        public String winCustomerId;
        public String lostCustomerId;
        public String challengeId;
        public double challengeCoin;
        public double beChallengeCoin;
        public int challengeSex;
        public int beChallengeSex;
        public String challengePhoto;
        public String beChallengePhoto;
        public VipCustomer challengeVipCustomerRes;
        public VipCustomer beChallengeVipCustomerRes;
    }
}

/*
 * Holds both sides of one challenge: the ids, nick names, sex, photos, coin amounts and
 * VipCustomer records of challenger and challenged, plus two long times and a message. clone makes
 * a shallow copy.
 */
package com.melvovia.siyue.module.bean;

public class PkItem implements Cloneable {
    public String challengeCustomerId;
    public String challengeNickName;
    public String beChallengeCustomerId;
    public String beChallengeCustomerNickName;
    public long currentTime;
    public long matchExpireTimeStamp;
    public int challengeSex;
    public int beChallengeSex;
    public String challengePhoto;
    public String beChallengePhoto;
    public String message;
    public double challengeCoin;
    public double beChallengeCoin;
    public VipCustomer challengeVipCustomerRes;
    public VipCustomer beChallengeVipCustomerRes;

    @Override
    public PkItem clone() {
        try {
            // The copy shares the same VipCustomer objects, so changing one through the clone
            // changes the original's too.
            return (PkItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable because PkItem implements Cloneable; wrapping it keeps clone free of
            // checked exceptions.
            throw new AssertionError(e);
        }
    }
}

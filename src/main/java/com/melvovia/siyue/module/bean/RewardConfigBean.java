/*
 * Holds one URL string, rewardIncomeCalcUrl, and nothing else.
 */
package com.melvovia.siyue.module.bean;

public class RewardConfigBean {
    public String rewardIncomeCalcUrl;
}

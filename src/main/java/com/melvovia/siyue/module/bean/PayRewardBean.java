/*
 * Holds one amount, payRewardMoney, kept as a string rather than a number.
 */
package com.melvovia.siyue.module.bean;

public class PayRewardBean {
    public String payRewardMoney;
}

/*
 * Holds two int switch types and three URL strings in public fields.
 */
package com.melvovia.siyue.module.bean;

public class PayConfigBean {
    public int aliPaySwitchType;
    public int wxPaySwitchType;
    public String buyUrl;
    public String aliPayBugUrl;
    public String wxPayBuyUrl;
}

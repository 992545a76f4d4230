/*
 * Plain data holder with three public string fields and no behaviour.
 */
package com.melvovia.siyue.ui.mine.module;

public class ChangePwdBean {

    public  String isImprove;
    public  String token;
    public  String customerId;
}

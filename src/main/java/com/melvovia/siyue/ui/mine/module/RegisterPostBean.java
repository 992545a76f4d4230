/*
 * Plain data holder with four public string fields and no behaviour.
 */
package com.melvovia.siyue.ui.mine.module;

public class RegisterPostBean {

    public  String isImprove;
    public  String token;
    public  String customerId;
    public  String hktc;
}

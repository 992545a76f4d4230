/*
 * Holds a haveAppliedReregistered flag, false by default, and a showMsg text.
 */
package com.melvovia.siyue.module.bean;

public class DeRegisterInfoBean {
    public boolean haveAppliedReregistered;
    public String showMsg;
}

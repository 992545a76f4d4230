/*
 * Capital-account data. gains caps a withdrawal, gainsBal is the shown total, and list holds the
 * bound accounts.
 */
package com.melvovia.siyue.ui.order.module;

import java.util.List;

public class CashAlipayResponse {
    public double gains;
    public String customerPhoneCheckStatus;
    public String cashRuleUrl;
    public double gainsBal;
    public List<CashAccount> list;
}

package com.melvovia.siyue.ui.order.module;

public class CashAccount {
    public int isBank;
    public String accountName;
    public String accountNo;
    // The bank a withdrawal to this account names (wallet/v2/withdraw bankCode).
    public String bankCode;
}

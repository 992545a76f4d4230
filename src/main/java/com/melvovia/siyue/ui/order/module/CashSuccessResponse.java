/*
 * Withdrawal result. withdrawCheckStatus "1" opens the success screen with the withdraw details;
 * otherwise withdrawCheckStatusText is shown. It is Serializable so it can travel as an Intent
 * extra.
 */
package com.melvovia.siyue.ui.order.module;

import java.io.Serializable;

public class CashSuccessResponse implements Serializable {
    public Withdraw withdraw;
    public String withdrawCheckStatus;
    public String withdrawCheckStatusText;

    public static class Withdraw implements Serializable {
        public String bankName;
        public String accountNo;
        public String price;
        public String serviceCharge;
        public String realPrice;
    }
}

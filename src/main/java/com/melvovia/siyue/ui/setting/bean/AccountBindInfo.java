/*
 * Holds four public String fields with no methods or checks.
 */
package com.melvovia.siyue.ui.setting.bean;

public class AccountBindInfo {

    public String accountType;
    public String isBinding;
    public String otherId;
    public String otherName;
}

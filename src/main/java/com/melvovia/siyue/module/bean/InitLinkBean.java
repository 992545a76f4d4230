/*
 * Agreement links plus default male and female avatar icons.
 */
package com.melvovia.siyue.module.bean;

public class InitLinkBean {
    public String privacyClauseUrl;
    public String userAgreementUrl;
    public String icDefaultBoy;   // 默认头像图标(男)
    public String icDefaultGirl;
}

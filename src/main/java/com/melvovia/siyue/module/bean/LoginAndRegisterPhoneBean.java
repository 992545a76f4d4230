/*
 * Login result: a token, the customer id, a profile-complete flag and an entry flag.
 */
package com.melvovia.siyue.module.bean;

public class LoginAndRegisterPhoneBean {
    public String token;        // 登录token
    public String customerId;   // 用户id
    public String isImprove; // 是否完善
    public String hktc; // 会客堂：1-进入，0-不进入
}

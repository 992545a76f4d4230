package com.melvovia.siyue.module.db;

/**
 * A signed-in account kept on the device by DbManager, one record per customerId. updateTime
 * (ms) orders the records: the newest one is the current user and the login form's suggestion.
 */
public class UserBean {
    public String customerId;
    public String phoneNum;
    public String pwd; // 记住密码时保存，否则为空
    public String sex;
    public String token;
    public String tokenIm;
    public long updateTime;
}

/*
 * Holds one invited user's id, photo, nickname, user number and registration date.
 */
package com.melvovia.siyue.ui.share.module;

public class MyInvitedPerson {

    public String customerId;
    public String photo;
    public String nickName;//受邀请人姓名
    public String no;//用户编号
    public String registerDate;//受邀请人注册日期
}

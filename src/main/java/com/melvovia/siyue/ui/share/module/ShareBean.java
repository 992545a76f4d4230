/*
 * Holds a photo, a reward amount and an invite count, all kept as strings.
 */
package com.melvovia.siyue.ui.share.module;

public class ShareBean {
    public String photo;
    public String reward;//	奖励金额
    public String number; //	邀请人数
}

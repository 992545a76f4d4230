/*
 * Holds four display text strings, each null until assigned.
 */
package com.melvovia.siyue.module.bean;

public class GroupIMTipsBean {
    public String bottomCopyWriting;
    public String sendAllTips;
    public String sendAppointTips;
    public String contentCopyWriting;
}

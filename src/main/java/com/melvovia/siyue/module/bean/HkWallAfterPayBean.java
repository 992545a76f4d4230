/*
 * Wraps one HkWallItemBean under wallCurrent, which is null until assigned.
 */
package com.melvovia.siyue.module.bean;

public class HkWallAfterPayBean {
    public HkWallItemBean wallCurrent;
}

/*
 * Holds one int privateStatus, the same shape as SecrecySettingBean.
 */
package com.melvovia.siyue.module.bean;

public class WatchSettingBean {
    public int privateStatus;
}

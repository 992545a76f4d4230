/*
 * Holds one int, privateStatus; no value range is enforced here.
 */
package com.melvovia.siyue.module.bean;

public class SecrecySettingBean {
    public int privateStatus;
}

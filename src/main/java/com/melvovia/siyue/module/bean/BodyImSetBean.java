/*
 * Holds one int switch status value and nothing else.
 */
package com.melvovia.siyue.module.bean;

public class BodyImSetBean {
    public int tapechatSwitchStatus;
}

/*
 * Holds one boolean flag, ableToStick, which is false until assigned.
 */
package com.melvovia.siyue.module.bean;

public class CustomerPermissionBean {
    public boolean ableToStick;
}

/*
 * Wraps a single IMAPIUserBean in its info field.
 */
package com.melvovia.siyue.module.bean;

public class UserIMBeanInfo {
    public IMAPIUserBean info;
}

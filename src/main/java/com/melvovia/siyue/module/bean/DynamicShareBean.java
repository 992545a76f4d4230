/*
 * Holds one url string, which is null until the field is assigned.
 */
package com.melvovia.siyue.module.bean;

public class DynamicShareBean {
    public String url;
}

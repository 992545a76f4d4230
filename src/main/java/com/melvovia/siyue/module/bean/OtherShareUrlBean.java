/*
 * Carries a single url string in one public field, set directly.
 */
package com.melvovia.siyue.module.bean;

public class OtherShareUrlBean {
    public String url;
}

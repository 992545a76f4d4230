/*
 * Holds a single URL string, vipRankUrl.
 */
package com.melvovia.siyue.module.bean;

public class VipConfigBean {
    public String vipRankUrl;
}

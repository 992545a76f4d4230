/*
 * Record of one login: ids, create and update times, country, province and city, login type,
 * device details, app version and coordinates.
 */
package com.melvovia.siyue.module.bean;

public class LastLoginBean {

    public int id;
    public long createTime;
    public long updateTime;
    public int customerId;
    public String loginIp;
    public String loginCountry;
    public String loginProvince;
    public String loginCity;
    public int loginType;
    public String deviceId;
    public String deviceModel;
    public int appVersion;
    public int deviceType;
    public double longitude;  // 端传给后台
    public double latitude;  // 端传给后台
}

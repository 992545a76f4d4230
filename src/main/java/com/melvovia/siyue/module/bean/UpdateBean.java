/*
 * Update info: two flags, a version name and int code, an APK URL and log text.
 */
package com.melvovia.siyue.module.bean;

public class UpdateBean {
    public boolean updateFlag;
    public String appver;
    public String apkUrl;
    public int versionCode;
    public boolean isForceUpdate;
    public String updateLog;
}

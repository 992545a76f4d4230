/*
 * Session number, int process type, error message and image check result string.
 */
package com.melvovia.siyue.module.bean;

public class CheckResultBean {
    public String sessionNo;
    public int videoPornProcessType;
    public String errorMsg;
    public String imagePornCheckRes;
}

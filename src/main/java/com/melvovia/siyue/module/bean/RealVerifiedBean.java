/*
 * Holds a realName and an idCard string, both public fields.
 */
package com.melvovia.siyue.module.bean;

public class RealVerifiedBean {
    public String realName;
    public String idCard;
}

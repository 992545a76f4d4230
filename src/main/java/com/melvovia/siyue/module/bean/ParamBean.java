/*
 * Pairs one key string with one value string, both public fields.
 */
package com.melvovia.siyue.module.bean;

public class ParamBean {
    public String key;
    public String value;
}

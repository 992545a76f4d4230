/*
 * Holds one token string in a public field, null until set.
 */
package com.melvovia.siyue.module.bean;

public class TokenBean {
    public String token;
}

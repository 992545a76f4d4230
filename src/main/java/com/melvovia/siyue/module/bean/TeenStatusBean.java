/*
 * Holds a single int status field, which defaults to zero when unset.
 */
package com.melvovia.siyue.module.bean;

public class TeenStatusBean {
    public int status;
}

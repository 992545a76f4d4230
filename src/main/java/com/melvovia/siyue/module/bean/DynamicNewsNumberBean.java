/*
 * Holds one int count, newsNumber, which is 0 until assigned.
 */
package com.melvovia.siyue.module.bean;

public class DynamicNewsNumberBean {
    public int newsNumber;
}

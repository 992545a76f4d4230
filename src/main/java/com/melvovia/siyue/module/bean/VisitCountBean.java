/*
 * Holds one int newVisitCount, zero until set.
 */
package com.melvovia.siyue.module.bean;

public class VisitCountBean {
    public int newVisitCount;
}

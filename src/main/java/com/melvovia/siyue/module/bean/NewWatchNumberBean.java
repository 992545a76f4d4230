/*
 * Holds a total and a watch count as ints.
 */
package com.melvovia.siyue.module.bean;

public class NewWatchNumberBean {
    public int total;
    public int watchNumber;
}

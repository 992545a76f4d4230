/*
 * Holds one int number, which is 0 until assigned.
 */
package com.melvovia.siyue.module.bean;

public class FollowNumBean {
    public int number;
}

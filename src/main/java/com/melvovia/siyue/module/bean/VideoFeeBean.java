/*
 * Holds one price, kept as a string, not a number.
 */
package com.melvovia.siyue.module.bean;

public class VideoFeeBean {
    public String price;
}

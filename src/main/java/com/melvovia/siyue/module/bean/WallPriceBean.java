/*
 * Holds one price, helpPrice, as a string field.
 */
package com.melvovia.siyue.module.bean;

public class WallPriceBean {
    public String helpPrice;
}

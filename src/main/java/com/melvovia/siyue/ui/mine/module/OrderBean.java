/*
 * Plain data holder with one public string field and no behaviour.
 */
package com.melvovia.siyue.ui.mine.module;

public class OrderBean {

    public String orderInfo;
}

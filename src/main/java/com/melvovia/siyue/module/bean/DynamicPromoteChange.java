/*
 * Pairs an int dynamic id with a String order number; the constructor sets both.
 */
package com.melvovia.siyue.module.bean;

public class DynamicPromoteChange {
    public int dynamicId;
    public String orderNo;

    public DynamicPromoteChange(int dynamicId, String orderNo) {
        this.dynamicId = dynamicId;
        this.orderNo = orderNo;
    }
}

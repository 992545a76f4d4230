/*
 * Pairs an int gift id with a long dynamic id, both set by the constructor.
 */
package com.melvovia.siyue.module.bean;

public class DynamicGiftDto {
    public int giftId;
    public long dynamicId;

    public DynamicGiftDto(int giftId, long dynamicId) {
        this.giftId = giftId;
        this.dynamicId = dynamicId;
    }
}

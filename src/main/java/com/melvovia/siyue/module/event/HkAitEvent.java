/*
 * Carries a boxed Integer customerId, which may be null, and a nickName.
 */
package com.melvovia.siyue.module.event;

public class HkAitEvent {
    public Integer customerId;
    public String nickName;

    public HkAitEvent(Integer customerId, String nickName) {
        this.customerId = customerId;
        this.nickName = nickName;
    }
}

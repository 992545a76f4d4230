/*
 * Carries one targetId, set through its only constructor.
 */
package com.melvovia.siyue.module.bean;

public class RefreshMsgEvent {
    public String targetId;

    public RefreshMsgEvent(String targetId) {
        this.targetId = targetId;
    }
}
